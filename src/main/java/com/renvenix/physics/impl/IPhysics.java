/*
 * Declares the link the reader thread reports to: it holds the latest command, a wait flag, a
 * state number and a timer, and exposes the streams, bridge, context and connect call.
 */
package com.renvenix.physics.impl;

import android.content.Context;

import com.renvenix.physics.utils.Bridge;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

public interface IPhysics
{
	boolean getCommand_wait();
	void setCommand_wait(boolean command_wait);
	void setCommand(String command);
	String getCommand();
	void setState(int state);
	int getState();
	void setTimer(Timer timer);
	Timer getTimer();
	InputStream getInputStream();
	OutputStream getOutputStream();
	Bridge getBridge();
	void setBridge(Bridge bridge);
	Context getContext();
	public void connect(int waitSecond);
}
