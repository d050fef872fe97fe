/*
 * Reads the input stream on its own thread and splits it into frames that start with 55 aa and
 * carry a length in bytes four and five. Each complete frame is handed to the IPhysics as a hex
 * command, the bridge is told to take it, and any timer is cancelled. Leftover bytes stay buffered
 * for the next frame.
 */
package com.renvenix.physics.utils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.physics.impl.IPhysics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 读取接收到的字节流信息
 */
public class DownloadBinReadByte implements Runnable {
    private InputStream mInStream;
    private OutputStream mOutStream;
    /**
     * Holds received bytes not yet consumed as a frame, so a frame split over several reads is
     * rebuilt.
     */
    private byte[] fullBuffer = new byte[] {};
    private int flag = 0;
    /**
     * Expected frame size in bytes: seven header bytes plus the payload length, set back to 7
     * after each frame so the length is added only once.
     */
    private int totalLength = 7;
    private int length=0;
    private IPhysics mIPhysics;
    
    public DownloadBinReadByte(IPhysics IPhysics,InputStream btINStream, OutputStream btOutStream) {
        this.mInStream = btINStream;
        this.mOutStream = btOutStream;
        this.mIPhysics=IPhysics;
    }

    public void run() {
        byte[] buffer = new byte[1024];
        int bytes;
        boolean more = false;
        
        while (true) {
            try {
                // When bytes remain after a frame was taken, skip the blocking read and parse the
                // buffer again so a queued frame is handled at once.
                bytes = more ? 0 : mInStream.read(buffer);
                more = false;
                if (bytes < 0) {
                    throw new IOException("end of stream");
                }
                byte[] temp= ByteHexHelper.cutOutByte(buffer, bytes);
                if (fullBuffer!=null&&fullBuffer.length>0) {
                    byte[] fullTemp=ByteHexHelper.getMergeBytes(fullBuffer, temp);
                    fullBuffer=null;
                    fullBuffer=fullTemp;
                }else{
                    fullBuffer=temp;
                }
                String hex=ByteHexHelper.bytesToHexString(fullBuffer);
                int headerStartIndex=hex.indexOf("55aaf8f0");
                // Drops bytes before the header; a header at index 0 needs no trim, and a missing
                // header leaves the buffer as is.
                if (hex.length()>8&&headerStartIndex>0) {
					hex=hex.substring(headerStartIndex);
					fullBuffer=ByteHexHelper.hexStringToBytes(hex);
				}
                flag=hex.length()/2;
				if (flag>=1) {
					if (hex.substring(0,2).equalsIgnoreCase("55")&&flag>=2) {
						if (hex.substring(2,4).equalsIgnoreCase("aa")&&flag>=6) {
							// For example, a length field of 3 makes totalLength 10, and the frame
							// is taken once 10 bytes are buffered.
							length=ByteHexHelper.intPackLength(hex.substring(8, 12));
							if (totalLength==7) {
								totalLength+=length;
							}
							if (flag>=totalLength) {
								if (mIPhysics!=null) {
									mIPhysics.setCommand(ByteHexHelper.bytesToHexString(fullBuffer).substring(0,totalLength*2));
									mIPhysics.getBridge().putData();
									if (mIPhysics.getTimer()!=null) {
										mIPhysics.getTimer().cancel();
									}
								}
								// Keeps the bytes after the frame and resets the counters for the
								// next one.
								fullBuffer=Arrays.copyOfRange(fullBuffer, totalLength, fullBuffer.length);
								more=fullBuffer.length>0;
								totalLength=7;
								length=0;
								flag=0;
							}
						}
					}
				}
                flag=0;
                buffer = new byte[1024];
            } catch (IOException e) {
                break;
            }
        }
    }    
    public void write(byte[] buffer) {
        try {
            mOutStream.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void cancel() {
        try {
            mInStream.close();
            mOutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
