/*
 * Sends one buffer on the IPhysics output stream and arms a timeout. run writes the buffer, clears
 * the command-wait flag and starts a daemon timer. After DELAY milliseconds (8000 unless given),
 * the timer empties the buffer and sets the wait flag back to true; cancel stops a pending timer.
 */
package com.renvenix.physics.utils;

import android.util.Log;

import com.renvenix.physics.impl.IPhysics;

import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/***
 * send data
 * 
 */
public class WriteByteDataStream implements Runnable {
	public static WriteByteDataStream instance = null;
	private Timer timer;
	private String TAG = "WriteByteData";
	private OutputStream outputStream;
	private byte[] buffer;
	private IPhysics mIPhysics=null;
	private int DELAY = 8000;

	public WriteByteDataStream(byte[] buffer,int delay,IPhysics pIPhysics) {
		this.buffer = buffer;
		this.mIPhysics  = pIPhysics; 
		this.DELAY  = delay;
	}
	public WriteByteDataStream(byte[] buffer,IPhysics pIPhysics) {
		this.buffer = buffer;
		this.mIPhysics  = pIPhysics; 
	}

	/**
	 * Creates the shared object only on the first call; later calls return it and ignore their
	 * arguments.
	 */
	public static WriteByteDataStream getInstance(byte[] buffer,int delay, IPhysics pIPhysics) {
		if (instance == null) {
			instance = new WriteByteDataStream(buffer, delay,pIPhysics);
		}
		return instance;
	}
	public static WriteByteDataStream getInstance(byte[] buffer,IPhysics pIPhysics) {
		if (instance == null) {
			instance = new WriteByteDataStream(buffer,pIPhysics);
		}
		return instance;
	}
	public void cancel() {   
			if (timer != null) {
				timer.cancel();
			}
	}

	public void run() {
		outputStream  =mIPhysics.getOutputStream();
		if (outputStream != null && buffer != null) {
			try {
				outputStream.write(buffer);
				// Cancels any timer from a previous run, so only one timeout is pending at a time.
				cancel();
				timer = new Timer(true);
				timer.schedule(new MyTimerTasks(), DELAY);
				mIPhysics.setCommand_wait(false);
			} catch (Exception e) {
				Log.e(TAG, "Exception during write", e);
			}
		}
	}

	class MyTimerTasks extends TimerTask {
		@Override
		public void run() {
			buffer = new byte[1024];
			mIPhysics.setCommand_wait(true);
		}
	}
}
