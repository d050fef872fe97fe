/*
 * Drives a request/response protocol over SetupWifiUtil's socket to open a device's Wi-Fi and to
 * set or query its password. sendCommand frames each request with header, addresses, length, a
 * running counter, command type, data and an XOR checksum. Replies arrive on a dedicated looper
 * thread through ReadHandler, are decoded by parserValue, and are reported as result codes to the
 * handler given to setHandler. startConnected opens the socket and starts the reader and a
 * once-per-second liveness checker, which a generation counter retires when a newer connection
 * starts.
 */
package com.renvenix.physics.wifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class SetupWifiUtilHelper {
	private static SetupWifiUtilHelper mInstance = null;

	public final byte[] HEAD_BYTE = { (byte) 0x55, (byte) 0xAA };

	public final byte CLIENT_BYTE = (byte) 0xF8;
	public final byte GOLO_BYTE = (byte) 0xF0;

	public final byte SEND_CLIENT_TO_GOLO = 0x2F;
	public final byte RECEIVER_GOLO_TO_CLIENT = 0x6F;
	public final byte CHILD_OPEN_WIFI = 0x01;
	public final byte CHILD_SET_WIFI_PASSWORD = 0x02;
	public final byte CHILD_UPDATE_WIFI_PASSWORD = 0x03;
	public final byte CHILD_QUERY_WIFI_PASSWORD = 0x04;

	/**
	 * Message codes sent to the handler from setHandler. READ_COMMAND_FAIL follows repeated empty
	 * reads, and CONNECTED_INTERRUPTED follows a failed liveness probe.
	 */
	public static final int OPEN_WIFI_SUCCESS = 222;
	public static final int OPEN_WIFI_FAIL = 223;
	public static final int QUERY_WIFI_PASSWORD = 224;
	public static final int QUERY_WIFI_PASSWORD_NULL = 225;
	public static final int SET_WIFI_PASSWORD_SUCCESS = 226;
	public static final int SET_WIFI_PASSWORD_FAIL = 227;
	public static final int READ_COMMAND_FAIL = 228;
	public static final int CONNECTED_WIFI_FAIL = 229;
	public static final int CONNECTED_WIFI_SUCCESS = 230;
	public static final int SERIAL_NO_ERROR = 231;

	public static final int CONNECTED_INTERRUPTED = 232;

	private SetupWifiUtilHelper() {
	};

	public static SetupWifiUtilHelper getInstance() {
		if (mInstance == null) {
			mInstance = new SetupWifiUtilHelper();
		}
		return mInstance;
	}

	private Handler mHandler;

	private HandlerThread mReadThread = null;
	private ReadHandler mReadHandler = null;

	/**
	 * Counter placed in each request; only its low byte is sent, so it wraps every 256 requests.
	 */
	private int command_count = 0;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void startConnected() {
		// Raising the generation before connecting makes any checker thread from an earlier
		// connection leave its loop.
		mCheckGeneration++;
		if (SetupWifiUtil.getInstance().connectedGolo()) {

			startListener();

			receiverMsg(CONNECTED_WIFI_SUCCESS, null);

		} else {
			receiverMsg(CONNECTED_WIFI_FAIL, null);
		}
	}

	private void sendCommand(byte[] command_type, byte[] data) {
		// Requests carry F0 before F8; replies carry them the other way round, as parserValue
		// checks.
		byte[] client_to_golo = { GOLO_BYTE, CLIENT_BYTE };
		// The length counts the counter byte, the command type and the data. Example: openWIFI
		// with serial "AB" has 5 data bytes, so packet_length is 2 + 1 + 5 = 8 and the whole
		// command is 2 + 2 + 2 + 8 + 1 = 15 bytes.
		int packet_length = command_type.length + 1 + data.length;
		byte[] packet_length_byte = { (byte) ((packet_length >> 8) & 0xFF),
				(byte) (packet_length & 0xFF) };
		int commandLength = HEAD_BYTE.length + client_to_golo.length
				+ packet_length_byte.length + packet_length + 1;
		byte[] count = { (byte) (command_count & 0xFF) };
		byte[] command = new byte[commandLength];
		int index = 0;
		System.arraycopy(HEAD_BYTE, 0, command, index, HEAD_BYTE.length);
		index += HEAD_BYTE.length;
		System.arraycopy(client_to_golo, 0, command, index,
				client_to_golo.length);
		index += client_to_golo.length;
		System.arraycopy(packet_length_byte, 0, command, index,
				packet_length_byte.length);
		index += packet_length_byte.length;
		System.arraycopy(count, 0, command, index, count.length);
		index += count.length;
		System.arraycopy(command_type, 0, command, index, command_type.length);
		index += command_type.length;
		System.arraycopy(data, 0, command, index, data.length);
		index += data.length;

		byte xor = 0;
		// XORs every byte from the address bytes up to, but not including, the last byte, which
		// receives the result.
		for (int i = 2; i < command.length - 1; i++) {
			if (i == 2) {
				xor = command[i];
			} else {
				xor = (byte) (xor ^ command[i]);
			}
		}

		command[command.length - 1] = xor;

		SetupWifiUtil.getInstance().sendCommand(command);

		// Incremented after the send, whether or not the write succeeded.
		command_count++;
	}

	private byte[] packageData(String serialNo) {
		// The serial number is sent NUL-terminated, in the platform default charset, behind a
		// two-byte big-endian length that includes the NUL; "AB" becomes 00 03 41 42 00.
		byte[] str = (serialNo + "\0").getBytes();
		byte[] str_length = { (byte) ((str.length >> 8) & 0xFF),
				(byte) (str.length & 0xFF) };
		int dataLength = str_length.length + str.length;
		byte[] data = new byte[dataLength];
		int index = 0;
		System.arraycopy(str_length, 0, data, index, str_length.length);
		index += str_length.length;
		System.arraycopy(str, 0, data, index, str.length);
		return data;
	}

	private byte[] packageData(String serialNo, String password) {

		// Same layout as the single-field form, with the password appended as a second
		// length-prefixed, NUL-terminated field.
		byte[] str = (serialNo + "\0").getBytes();
		byte[] pwd = (password + "\0").getBytes();

		byte[] str_length = { (byte) ((str.length >> 8) & 0xFF),
				(byte) (str.length & 0xFF) };
		byte[] pwd_length = { (byte) ((pwd.length >> 8) & 0xFF),
				(byte) (pwd.length & 0xFF) };

		int dataLength = str_length.length + str.length + pwd.length
				+ pwd_length.length;

		byte[] data = new byte[dataLength];
		int index = 0;
		System.arraycopy(str_length, 0, data, index, str_length.length);
		index += str_length.length;
		System.arraycopy(str, 0, data, index, str.length);
		index += str.length;
		System.arraycopy(pwd_length, 0, data, index, pwd_length.length);
		index += pwd_length.length;
		System.arraycopy(pwd, 0, data, index, pwd.length);
		return data;
	}

	public void setWIFIPassword(String serialNo, String password) {
		// The password is sent with the update sub-command, whose reply parserValue turns into
		// SET_WIFI_PASSWORD_SUCCESS or SET_WIFI_PASSWORD_FAIL.
		byte[] command_type = { SEND_CLIENT_TO_GOLO, CHILD_UPDATE_WIFI_PASSWORD };
		byte[] data = packageData(serialNo, password);
		sendCommand(command_type, data);
	}

	public void openWIFI(String serialNo) {
		byte[] command_type = { SEND_CLIENT_TO_GOLO, CHILD_OPEN_WIFI };
		byte[] data = packageData(serialNo);
		sendCommand(command_type, data);
	}

	public void queryWIFIPassword(String serialNo) {
		byte[] command_type = { SEND_CLIENT_TO_GOLO, CHILD_QUERY_WIFI_PASSWORD };
		byte[] data = packageData(serialNo);
		sendCommand(command_type, data);
	}

	public class ReadHandler extends Handler {

		public final int RECEIVER_READ_DATA = 100;

		public ReadHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Counts consecutive empty reads. Any non-empty read resets it, and the sixth and every
		 * later empty read in a row report READ_COMMAND_FAIL.
		 */
		int readNullCount = 0;

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case RECEIVER_READ_DATA:
				byte[] readData = (byte[]) msg.obj;
				if (readData != null && readData.length > 0) {
					parserValue(readData);
					readNullCount = 0;
				} else {
					readNullCount++;
					if (readNullCount > 5) {// more than five empty reads in a row
						receiverMsg(READ_COMMAND_FAIL, null);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	private void parserValue(byte[] receiverData) {

		// Each read is parsed on its own, so a reply split across two reads is dropped, and in a
		// read holding two replies only the first is used.
		if (receiverData != null && receiverData.length >= 6
				&& receiverData[0] == (byte) 85
				&& receiverData[1] == (byte) 170
				&& receiverData[2] == CLIENT_BYTE
				&& receiverData[3] == GOLO_BYTE) {

			byte[] packet_length = { receiverData[4], receiverData[5] };

			int length = SetupWifiUtil.getInstance().byteToInt(packet_length);

			// The length must be positive and must leave at least one byte after the payload, the
			// checksum's slot.
			if (length > 0 && length < receiverData.length - 6) {
				byte[] packet_data = new byte[length];
				System.arraycopy(receiverData, 6, packet_data, 0,
						packet_data.length);
				// Payload bytes are the counter, reply type 0x6F, the sub-command and a status: 0
				// is success, 1 a wrong serial number, and any other value a failure.
				if (packet_data[1] == RECEIVER_GOLO_TO_CLIENT) {
					switch (packet_data[2]) {
					case CHILD_OPEN_WIFI:
						if (packet_data[3] == 0x00) {
							receiverMsg(OPEN_WIFI_SUCCESS, null);
						} else if (packet_data[3] == 0x01) {
							receiverMsg(SERIAL_NO_ERROR, null);
						} else {
							receiverMsg(OPEN_WIFI_FAIL, null);
						}

						break;
					case CHILD_SET_WIFI_PASSWORD:
						// A reply to the set sub-command reports nothing.
						break;
					case CHILD_UPDATE_WIFI_PASSWORD:
						if (packet_data[3] == 0x00) {
							receiverMsg(SET_WIFI_PASSWORD_SUCCESS, null);
						} else if (packet_data[3] == 0x01) {
							receiverMsg(SERIAL_NO_ERROR, null);
						} else {
							receiverMsg(SET_WIFI_PASSWORD_FAIL, null);
						}
						break;
					case CHILD_QUERY_WIFI_PASSWORD:
						if (packet_data[3] == 0x00) {
							parserWIFIPassword(packet_data);
						} else if (packet_data[3] == 0x01) {
							receiverMsg(SERIAL_NO_ERROR, null);
						} else {
							receiverMsg(QUERY_WIFI_PASSWORD_NULL, null);
						}
						break;
					}
				}
			}
		}
	}

	private void parserWIFIPassword(byte[] data) {

		// The password field is a two-byte length at payload bytes 4 and 5 followed by the text; a
		// payload shorter than six bytes reports nothing.
		if (data.length >= 6) {
			byte[] length_byte = { data[4], data[5] };
			int length = SetupWifiUtil.getInstance().byteToInt(length_byte);
			if (length > 0 && length <= data.length - 6) {
				byte[] password = new byte[length];
				System.arraycopy(data, 6, password, 0, password.length);
				String strPW = new String(password);
				// Drops the final character, the place a NUL-terminated field keeps its
				// terminator.
				strPW = strPW.substring(0, strPW.length() - 1);
				receiverMsg(QUERY_WIFI_PASSWORD, strPW);
			} else {
				receiverMsg(QUERY_WIFI_PASSWORD_NULL, null);
			}
		}
	}

	private void startListener() {

		// quit clears mReadThread, so every call makes a new looper thread and ReadHandler.
		quit();

		if (mReadThread == null) {
			mReadThread = new HandlerThread("read_thread");
			mReadThread.start();

			mReadHandler = new ReadHandler(mReadThread.getLooper());
		}

		SetupWifiUtil.getInstance().startRead(mReadHandler);
		startCheckSocketClosed();
	}

	/**
	 * Results go only to the handler given to setHandler; once close clears it, they are dropped.
	 */
	private void receiverMsg(int what, Object val) {
		Handler handler = mHandler;
		if (handler != null) {
			Message msg = handler.obtainMessage(what, val);
			handler.sendMessage(msg);
		}
	}

	private boolean isCheckSocketClosed = true;

	private volatile int mCheckGeneration = 0;

	/**
	 * Checks once per second until isCheckSocketClosed becomes false or a newer connection starts.
	 */
	private void startCheckSocketClosed() {

		isCheckSocketClosed = true;
		// The thread keeps the generation it started with and stops once startConnected raises it,
		// so only the newest connection's checker reports.
		final int generation = mCheckGeneration;

		new Thread(new Runnable() {

			@Override
			public void run() {

				while (isCheckSocketClosed && generation == mCheckGeneration) {
					boolean isClose = SetupWifiUtil.getInstance().isClosed();
					if (isClose && generation == mCheckGeneration) {
						isCheckSocketClosed = false;
						// Reported before close, because close clears mHandler and any later
						// message would be dropped.
						receiverMsg(CONNECTED_INTERRUPTED, null);
						close();
					}

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}).start();
	}

	private void quit() {
		if (mReadThread != null) {
			// Quitting the looper stops the read thread once its current read returns; messages
			// still queued are discarded.
			mReadThread.getLooper().quit();
			mReadThread = null;
			mReadHandler = null;
		}
	}

	public void close() {
		// Stops the checker first, then drops the result handler, the read thread and finally the
		// socket.
		isCheckSocketClosed = false;
		if (mHandler != null) {
			mHandler = null;
		}
		quit();
		SetupWifiUtil.getInstance().close();
	}

}
