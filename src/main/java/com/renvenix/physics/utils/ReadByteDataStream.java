/*
 * Reassembles length-prefixed frames from a byte input stream and hands each complete frame, as a
 * hex string, to IPhysics through setCommand. run loops on a blocking read and appends what
 * arrives to fullBuffer. It drops bytes in front of the 55aaf8f0 header, and once the header,
 * length field and payload are buffered, it emits one frame and keeps the rest for the next pass.
 * write sends directly on the output stream, and a failed read or write broadcasts
 * DeviceConnectLost.
 */
package com.renvenix.physics.utils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import android.content.Context;
import android.content.Intent;

import com.renvenix.physics.impl.IPhysics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class ReadByteDataStream implements Runnable {

	private InputStream mInStream;
	private OutputStream mOutStream;
	private IPhysics mIPhysics;

	public ReadByteDataStream(IPhysics iPhysics, InputStream inStream,
			OutputStream outStream) {
		mInStream = inStream;
		mOutStream = outStream;
		mIPhysics = iPhysics;
		
	}

    /**
     * Bytes received but not yet emitted. totalLength starts at 7 (six header bytes plus one
     * trailing byte) and gains the frame's length field once per frame.
     */
    private byte[] fullBuffer = new byte[0];
	private int flag=0;
	private int totalLength = 7;
	private int length   = 0;

	public void run() {
		byte[] buffer = new byte[1024];
		boolean more = false;
		while (true) {
			try {
				// When the previous pass left bytes behind a frame, the read is skipped so those
				// bytes are parsed before blocking again.
				int bytes = more ? 0 : mInStream.read(buffer);
				more = false;
				if (bytes < 0) {
					throw new IOException("end of stream");
				}
				byte[] ontBuffer = ByteHexHelper.cutOutByte(buffer,bytes);
				
				if( (null != fullBuffer) && fullBuffer.length > 0 ){
					byte[] bugBuffer = ByteHexHelper.getMergeBytes(fullBuffer,ontBuffer);
					 // clean old data
					fullBuffer = null;
				    fullBuffer = bugBuffer;
				}else{
					fullBuffer = ontBuffer;
				}
				String order = ByteHexHelper.bytesToHexString(fullBuffer);
				
				
				// drop any bytes in front of the frame header
				int sites = order.indexOf("55aaf8f0");
				// Trims only when the header appears after the start of the buffer; if the header
				// is missing, the buffer stays as it is.
				if (order.length() > 8 && sites > 0) {
					order = order.substring(sites);
					fullBuffer = ByteHexHelper.hexStringToBytes(order);
				}
				flag=order.length()/2;
				if (flag >=1 && order.substring(0, 2).equalsIgnoreCase("55")) {
					if (flag >= 2 && order.substring(2, 4).equalsIgnoreCase("aa")) {  
						if (flag >= 6) {  
						  // Hex characters 8 to 11 are the fifth and sixth bytes, the frame's
						  // length field.
						  length = ByteHexHelper.intPackLength(order.substring(8, 12)); 
						 // The length is added only while totalLength is still 7, so passes over a
						 // partial frame don't grow the target again. Example: a length of 3 gives
						 // totalLength 10, and the first 20 hex characters are emitted once ten
						 // bytes are buffered.
						 if(totalLength==7){
							 totalLength+=length;			 
				        }
					    if(flag>=totalLength) {			 
							
							if(mIPhysics!=null){
							    mIPhysics.setCommand(ByteHexHelper.bytesToHexString(fullBuffer).substring(0, totalLength*2));
							    mIPhysics.setCommand_wait(false);
							}
							// Resets for the next frame and keeps any bytes read past this
							// frame in the buffer, which are handled before the next read.
			                fullBuffer = Arrays.copyOfRange(fullBuffer, totalLength, fullBuffer.length);
			                more = fullBuffer.length > 0;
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
				connectionLost();
				break;
			}
		}
	}

	/**
	 * Synchronized so that writes made through this method don't interleave. A failure broadcasts
	 * the same lost-connection notice as a failed read.
	 */
	public synchronized void write(byte[] buffer) {
		try {
			mOutStream.write(buffer);
			mIPhysics.setCommand_wait(false);
		} catch (IOException e) {
			connectionLost();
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


	private void connectionLost() {
		if(mIPhysics!=null){
			Context context =mIPhysics.getContext();
			context.sendBroadcast(new Intent("DeviceConnectLost"));
		}
	}
}
