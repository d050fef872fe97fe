/*
 * Holds static state that all subclasses share: one single-thread executor, so queued jobs run one
 * at a time in the order submitted, plus the application context, the connection instance and
 * display metrics.
 */
package com.renvenix.newgolo.task;

import android.content.Context;
import android.util.DisplayMetrics;

import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Xmpp.XConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 *         异步任务
 */
public abstract class MessageTask {
	/** 线程池 */
	protected static ExecutorService threadPool = Executors
			.newSingleThreadExecutor();
	/**
	 * Read once when the class loads, and the display metrics below dereference it, so it must be
	 * set before this class is first used.
	 */
	protected static Context context = GoloApplication.context;
	protected static XConnection connection = XConnection.getInstance();
	protected static DisplayMetrics display = context.getResources()
			.getDisplayMetrics();
}
