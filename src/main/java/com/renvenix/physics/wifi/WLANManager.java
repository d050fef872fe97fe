/*
 * Links this app to a connector over a TCP socket and exposes it through the IPhysics interface.
 * connect() checks WiFi with NetworkUtil and, if it is up, opens the socket on a background
 * thread. It then posts a message to a dedicated HandlerThread, whose ReadHandler starts a
 * ReadByteDataStream thread on the new streams. Outgoing bytes arrive as "BluetoothSendCommand"
 * broadcasts, and each one is written by its own WriteByteDataStream thread. Text passed to
 * setCommand is kept and rebroadcast as "BluetoothReceiverCommand". The socket, streams and last
 * command are static, so every instance shares them, and getInstance keeps a single instance.
 */
package com.renvenix.physics.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.Bridge;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.NetworkUtil;
import com.renvenix.physics.utils.ReadByteDataStream;
import com.renvenix.physics.utils.WriteByteDataStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;

public class WLANManager implements IPhysics {
	// The connector's address; the system properties "vci.host" and "vci.port" point it elsewhere.
	public static String WIFI_CONNECT_ADDRESS = System.getProperty("vci.host", "127.0.0.1");
	public static int WIFI_CONNECT_PORT = Integer.getInteger("vci.port", 1234);
	/**
	 * Replaced on each connect; close() ends only the streams, not this reference.
	 */
	public static Socket wifiSocket;
	public static InputStream inputStream;
	public static OutputStream outputStream;
	public static WLANManager instance = null;
	private Context mContext;
	/**
	 * Static, so getCommand on any instance returns the last text given to setCommand on any
	 * instance.
	 */
	private static String mReadData;
	Bridge mBridge;
	Timer mTimer;
	/**
	 * 定义标识当前连接状态的常量
	 */
	// 当前没有连接
	public static final int STATE_NONE = 0;
	// 当前等待一个传入的连接
	public static final int STATE_LISTEN = 1;
	// 当前初始化一个传出的连接
	public static final int STATE_CONNECTING = 2;
	// 当前已经连接到远程设备
	public static final int STATE_CONNECTED = 3;
	/**
	 * Holds STATE_NONE at the start of each connect attempt and after quit(), and STATE_CONNECTED
	 * once both streams are open.
	 */
	private int mState;
	/*
	 * handlerThread
	 */
	private HandlerThread mReadHandlerThread = null;
	private ReadHandler mReadHandler = null;

	/**
	 * Each matching broadcast starts a separate writer thread, so several sends can run at the
	 * same time on the shared output stream.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("BluetoothSendCommand".equals(action)) {
				byte[] b = intent.getByteArrayExtra("BluetoothWriteCommand");
				// getByteArrayExtra returns null when the extra is missing, and that null is
				// passed on as is.
				WriteByteDataStream wbds = new WriteByteDataStream(b, 8000, WLANManager.this);
				Thread thread = new Thread(wbds);
				thread.start();
			}
		}
	};

	/**
	 * Starts true; this class only stores and returns it for callers of the IPhysics accessors.
	 */
	private boolean bluetooth_command_wait = true;

	/**
	 * Registering here means every instance, not only the singleton, listens for send broadcasts.
	 */
	public WLANManager(Context context) {
		this.mContext = context;
		registerBroadcast();
	}

	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BluetoothSendCommand");

		// From API 33 a flag is passed so the receiver is not exported to other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, intentFilter);
		}

	}

	/**
	 * The intent action is always "BluetoothReceiverCommand"; the action argument is used only as
	 * the extra's key.
	 */
	private void setDeviceCommand(String action, String cmd) {
		Intent intent = new Intent("BluetoothReceiverCommand");
		MLog.e("bcf", "receiver command:" + cmd);
		intent.putExtra(action, cmd);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Only the context from the first call is kept; later contexts are ignored.
	 */
	public static WLANManager getInstance(Context context) {
		if (instance == null) {
			instance = new WLANManager(context);
		}
		return instance;
	}

	/**
	 * Blocks while the socket connects, which is why connect() runs it on a new thread. Any
	 * IOException, including one from closing old streams, returns false and leaves the state at
	 * STATE_NONE.
	 */
	public boolean connectWIFISocket() {
		// 用于判断是否连接
		boolean is_successful_connect = true;
		try {
			setState(STATE_NONE);
			close(); // 如果已经连接过了 此时就应该关闭流
			wifiSocket = new Socket(WIFI_CONNECT_ADDRESS, WIFI_CONNECT_PORT);
			// A read that waits 60000 ms with no data throws SocketTimeoutException instead of
			// blocking forever.
			wifiSocket.setSoTimeout(60000);
			inputStream = wifiSocket.getInputStream();
			outputStream = wifiSocket.getOutputStream();
			setState(STATE_CONNECTED); // 更改类的状态
			// Runs after both streams are assigned, so the handler sees a non-null inputStream.
			initHandlerThread(); // 处理 读取的数据
		} catch (UnknownHostException e) {
			is_successful_connect = false;
			e.printStackTrace();

		} catch (IOException e) {
			is_successful_connect = false;
			e.printStackTrace();
		}

		return is_successful_connect;
	}

	/**
	 * Nulling the fields lets ReadHandler detect a closed link and stop the read thread.
	 */
	private void close() throws IOException {
		if (outputStream != null) {
			outputStream.close();
			outputStream = null;
		}
		if (inputStream != null) {
			inputStream.close();
			inputStream = null;
		}

	}

	/**
	 * The read thread is created only once. Each call posts a message that starts one reader on
	 * the new streams.
	 */
	void initHandlerThread() {
		if (mReadHandlerThread == null) {
			mReadHandlerThread = new HandlerThread("read_bt");
			mReadHandlerThread.start();
			mReadHandler = new ReadHandler(mReadHandlerThread.getLooper());
		}
		// One message starts one reader thread; a reconnect reuses the same HandlerThread.
		mReadHandler.sendEmptyMessage(0);
	}

	/**
	 * Stops the looper but leaves the streams open; initHandlerThread creates a new thread on the
	 * next connect.
	 */
	public void quit() {
		if (mReadHandlerThread != null) {
			// Close the thread
			mReadHandlerThread.quit();
			mReadHandlerThread = null;
			mReadHandler = null;
		}
		setState(STATE_NONE);
	}

	@Override
	public void setState(int physics_state) {
		mState = physics_state;
	}

	@Override
	public int getState() {
		return mState;
	}

	@Override
	public String getCommand() {
		return mReadData;
	}

	@Override
	public void setCommand(String physics_command) {
		mReadData = physics_command;
		setDeviceCommand("BluetoothReceiverCommand", physics_command);
	}

	@Override
	public InputStream getInputStream() {
		return inputStream;
	}

	@Override
	public OutputStream getOutputStream() {
		return outputStream;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void connect(int Device_id) {
		// When WiFi is off, the system WiFi settings screen opens. FLAG_ACTIVITY_NEW_TASK is
		// required because mContext need not be an Activity.
		if (NetworkUtil.getInstance(mContext).getConnectWIFI()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The boolean result is dropped; callers learn the outcome through getState().
					connectWIFISocket();
				}
			}).start();
		} else {
			Intent intent = new Intent("android.settings.WIFI_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

		}
	}
	
	@Override
	public boolean getCommand_wait() {
		return bluetooth_command_wait;
	}

	@Override
	public void setCommand_wait(boolean Command_wait) {
		bluetooth_command_wait = Command_wait;

	}
	
	@Override
	public Bridge getBridge() {
		return mBridge;
	}

	@Override
	public void setBridge(Bridge bridge) {
		mBridge = bridge;
	}

	@Override
	public Timer getTimer() {
		return mTimer;
	}

	@Override
	public void setTimer(Timer timer) {
		mTimer = timer;
	}
	
	/**
	 * Runs on the "read_bt" thread and only starts the reader; the reading happens in the thread
	 * it starts.
	 */
	class ReadHandler extends Handler {
		byte[] dataStreamBuff;
		int dataStreamCurrTotal;
		boolean D = true;
		byte[] buffer;
		byte[] fullBuffer;
		int bytes;

		public ReadHandler(Looper looper) {
			super(looper);
			dataStreamBuff = new byte[5 * 1024];
			dataStreamCurrTotal = 0;
			buffer = new byte[1024];
			bytes = 0;
			fullBuffer = new byte[0];
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// A null stream means the link is closed or never opened, so the read thread is
				// stopped and the state is reset.
				if (inputStream == null) {
					quit();
					return;
				}
				try {
					ReadByteDataStream rbds = new ReadByteDataStream(instance,
							inputStream, outputStream);
					Thread thread = new Thread(rbds);
					thread.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e1) {
				// If starting the reader fails outright, the streams are closed so the next
				// connect starts clean.
				try {
					close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
