/*
 * Holds one TCP connection to the configured host and port and reads from it in a loop on a
 * caller-supplied handler. connectedGolo replaces any earlier connection. startRead posts a
 * runnable that reads once, delivers the bytes as a RECEIVER_READ_DATA message and reposts itself,
 * so reading continues on that handler's thread until close clears the handler. sendCommand writes
 * on the same socket, and isClosed probes it with urgent data.
 */
package com.renvenix.physics.wifi;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SetupWifiUtil {

	private static SetupWifiUtil mInstance = null;
	// The connector's address; the system properties "vci.host" and "vci.wifi.port" point it elsewhere.
	public final String IP_ADDRESS = System.getProperty("vci.host", "127.0.0.1");
	public final int PORT_ADDRESS = Integer.getInteger("vci.wifi.port", 4567);
	private Socket mClientSocket;
	private InputStream mIS;
	private OutputStream mOS;

	private SetupWifiUtilHelper.ReadHandler mReadHandler;

	private SetupWifiUtil() {

	}

	public static SetupWifiUtil getInstance() {
		if (mInstance == null) {
			mInstance = new SetupWifiUtil();
		}
		return mInstance;
	}

	/**
	 * 连接
	 * 
	 * @return
	 */
	public boolean connectedGolo() {
		try {
			close();
			mClientSocket = new Socket(IP_ADDRESS, PORT_ADDRESS);
			// Reads block at most ten seconds. A timeout surfaces as an IOException in
			// readRunnable, which then delivers an empty array.
			mClientSocket.setSoTimeout(10 * 1000);
			mIS = mClientSocket.getInputStream();
			mOS = mClientSocket.getOutputStream();
			return true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isClosed() {
		try {
			if (mClientSocket != null) {
				// Sending one urgent byte fails once the connection is gone, so an exception or a
				// missing socket both count as closed.
				mClientSocket.sendUrgentData(0xFF);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void startRead(SetupWifiUtilHelper.ReadHandler handler) {
		mReadHandler = handler;
		mReadHandler.post(readRunnable);
	}

	private Runnable readRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				Socket socket = mClientSocket;
				if (socket != null && !socket.isClosed()) {
					byte[] data = readData();
					SetupWifiUtilHelper.ReadHandler handler = mReadHandler;
					if (handler != null) {
						Message msg = handler
								.obtainMessage(
										handler.RECEIVER_READ_DATA, data);
						handler.sendMessage(msg);
					}
				}
			} catch (IOException e) {
				// A failed read is delivered as an empty array, so the handler counts it like any
				// other empty read.
				e.printStackTrace();
				SetupWifiUtilHelper.ReadHandler handler = mReadHandler;
				if (handler != null) {
					Message msg = handler
							.obtainMessage(
									handler.RECEIVER_READ_DATA,
									new byte[0]);
					handler.sendMessage(msg);
				}
			}
			// Reposting after every read, whether it succeeded or not, keeps the loop going;
			// clearing mReadHandler in close is what ends it.
			SetupWifiUtilHelper.ReadHandler handler = mReadHandler;
			if (handler != null) {
				handler.post(readRunnable);
			}
		}
	};

	private byte[] readData() throws IOException {
		// Reads up to 5 KiB per call. End of stream or a missing stream yields an empty array, the
		// same value a failed read produces.
		byte[] temp = new byte[5 * 1024];
		InputStream is = mIS;
		if (is != null) {
			int count = is.read(temp);
			if (count != -1) {
				byte[] bs = new byte[count];
				System.arraycopy(temp, 0, bs, 0, count);
				return bs;
			} else {
				return new byte[0];
			}
		} else {
			return new byte[0];
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 * @return
	 */
	public boolean sendCommand(byte[] data) {
		if (mOS != null) {
			try {
				mOS.write(data);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void close() {
		// Clearing the handler first stops readRunnable from reposting itself.
		if (mReadHandler != null) {
			mReadHandler = null;
		}
		if (mOS != null) {
			try {
				mOS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mOS = null;
		}
		if (mIS != null) {
			try {
				mIS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mIS = null;
		}
		if (mClientSocket != null) {
			try {
				mClientSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mClientSocket = null;
		}

	}

	public String byteToHexString(byte[] val) {
		StringBuilder sb = new StringBuilder();
		if (val != null && val.length > 0) {
			for (int i = 0; i < val.length; i++) {
				// Each byte is written in lowercase hex without padding and followed by a space,
				// so {0x05, 0xAB} gives "5 ab ".
				sb.append(Integer.toHexString(val[i] & 0xFF) + " ");
			}

		} else {
			return "";
		}
		return sb.toString();
	}

	public int byteToInt(byte[] b) {
		int n = 0;
		for (int i = 0; i < b.length; i++) {
			// Builds a big-endian value: {0x01, 0x02} gives 258. With more than four bytes, only
			// the last four remain.
			n = n << 8;
			int temp = b[i] & 0xff;
			n = n | temp;
		}
		return n;
	}

}
