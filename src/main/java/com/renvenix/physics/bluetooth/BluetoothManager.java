/*
 * Implements IPhysics over an RFCOMM socket to the connector. connect sets the state to 2 and
 * opens the socket on its own thread. On success it stores both streams, starts a
 * ReadByteDataStream thread with them and this object, sets state 3, broadcasts
 * DPUDeviceConnectSuccess and tells the owning BluetoothLinkManager. On failure it closes the
 * socket, sets state 0, broadcasts DPUDeviceConnectFail and reports the error to the owner. The
 * command slot and wait flag are volatile fields that callers poll from other threads.
 */
package com.renvenix.physics.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.Bridge;
import com.renvenix.physics.utils.ReadByteDataStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.UUID;

/** Implements IPhysics over one Bluetooth serial (RFCOMM) connection to the connector. */
public class BluetoothManager implements IPhysics {
	/**
	 * The well-known Serial Port Profile service UUID, used when the constructor gets a null UUID.
	 */
	public static final String DEFAULT_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	private Context mContext;
	private String mUuid = DEFAULT_UUID;
	private BluetoothSocket mSocket;
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	/**
	 * Volatile because it is written and read on different threads. The reply slot and wait flag
	 * are how a sender learns that an answer came back.
	 */
	private volatile String mCommand = "";
	private volatile boolean mCommandWait = true;
	private int mState = 0;
	private Bridge mBridge;
	private Timer mTimer;
	/**
	 * Set by BluetoothLinkManager and told about connect results; when it is null, only the
	 * broadcasts are sent.
	 */
	BluetoothLinkManager owner;

	public BluetoothManager() {
	}

	public BluetoothManager(Context context, String uuid) {
		mContext = context;
		if (uuid != null) {
			mUuid = uuid;
		}
	}

	public void connect(String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			onConnectFailed();
			return;
		}
		connect(adapter.getRemoteDevice(address));
	}

	/** Connects on its own thread; the state ends at 3 (connected) or 0. */
	public void connect(final BluetoothDevice device) {
		// The state is 2 while connecting, then ends at 3 or 0.
		setState(2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(mUuid));
					mSocket.connect();
					// The streams are taken before the reader starts and before state 3 is set, so
					// anyone who sees state 3 finds non-null streams.
					mInputStream = mSocket.getInputStream();
					mOutputStream = mSocket.getOutputStream();
					new Thread(new ReadByteDataStream(BluetoothManager.this, mInputStream, mOutputStream)).start();
					onConnected();
				} catch (IOException | SecurityException e) {
					// Closing on failure clears any half-opened socket and streams before the
					// failure is reported.
					close();
					onConnectFailed();
				}
			}
		}, "bt_connect").start();
	}

	public void onConnected() {
		setState(3);
		if (mContext != null) {
			mContext.sendBroadcast(new Intent("DPUDeviceConnectSuccess"));
		}
		if (owner != null) {
			owner.onConnected();
		}
	}

	private void onConnectFailed() {
		setState(0);
		if (mContext != null) {
			mContext.sendBroadcast(new Intent("DPUDeviceConnectFail"));
		}
		if (owner != null) {
			owner.onConnectError();
		}
	}

	public void close() {
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The fields are nulled even when close throws, so getOutputStream returns null
		// afterwards, and BinVersionReader then returns null without writing.
		mSocket = null;
		mInputStream = null;
		mOutputStream = null;
		setState(0);
	}

	@Override
	public boolean getCommand_wait() {
		return mCommandWait;
	}

	@Override
	public void setCommand_wait(boolean command_wait) {
		mCommandWait = command_wait;
	}

	@Override
	public void setCommand(String command) {
		mCommand = command;
	}

	@Override
	public String getCommand() {
		return mCommand;
	}

	@Override
	public void setState(int state) {
		mState = state;
	}

	@Override
	public int getState() {
		return mState;
	}

	@Override
	public void setTimer(Timer timer) {
		mTimer = timer;
	}

	@Override
	public Timer getTimer() {
		return mTimer;
	}

	@Override
	public InputStream getInputStream() {
		return mInputStream;
	}

	@Override
	public OutputStream getOutputStream() {
		return mOutputStream;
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
	public Context getContext() {
		return mContext;
	}

	@Override
	public void connect(int waitSecond) {
	}
}
