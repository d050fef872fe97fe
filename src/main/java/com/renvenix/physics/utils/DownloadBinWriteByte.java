/*
 * Sends one command to the connector and blocks the calling thread until the reply is signalled
 * through the Bridge or 5000 ms pass, whichever comes first.
 */
package com.renvenix.physics.utils;

import com.renvenix.physics.impl.IPhysics;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/** Writes one command and waits until the reader puts its reply or the wait runs out. */
public class DownloadBinWriteByte implements Runnable {
	private static final int MAX_WAIT = 5000;
	private Bridge mBridge;
	private byte[] mOrder;
	private IPhysics mIPhysics;

	public DownloadBinWriteByte(Bridge bridge, byte[] order, IPhysics iPhysics) {
		mBridge = bridge;
		mOrder = order;
		mIPhysics = iPhysics;
	}

	@Override
	public void run() {
		mIPhysics.setBridge(mBridge);
		OutputStream out = mIPhysics.getOutputStream();
		if (out == null) {
			return;
		}
		Timer timer = new Timer();
		mIPhysics.setTimer(timer);
		// After MAX_WAIT ms the timer clears the command and releases getData, so a reply that
		// never comes holds the caller at most that long.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mIPhysics.setCommand("");
				mBridge.putData();
			}
		}, MAX_WAIT);
		try {
			out.write(mOrder);
		} catch (IOException e) {
			// On a failed write the timer is cancelled and nothing waits.
			timer.cancel();
			return;
		}
		// Blocks until putData comes from the reader or the timer; an interrupt also ends the
		// wait.
		mBridge.getData();
	}
}
