/*
 * Wraps another IPhysics and passes every call on to it, so code holding a ConnectRequest works
 * with whichever physical link it was built on. Subclasses such as BluetoothLinkManager set link
 * after construction. With no link, getters return false, "", 0 or null and setters do nothing. It
 * also holds the firmware fix flag and can close the link's streams.
 */
package com.renvenix.physics.connect;

import android.content.Context;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.Bridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

/** A link to the connector in use: hands each call on to the physical link it was made with. */
public class ConnectRequest implements IPhysics {
	/**
	 * Protected so subclasses can assign the physical link after calling super(null).
	 */
	protected IPhysics link;
	private boolean isFix;

	public ConnectRequest(IPhysics link) {
		this.link = link;
	}

	public IPhysics getLink() {
		return link;
	}

	public boolean isFix() {
		return isFix;
	}

	public void setIsFix(boolean isFix) {
		this.isFix = isFix;
	}

	/** Sets the reply slot; with notify false the reply is only stored, not broadcast. */
	public void setCommand(String command, boolean notify) {
		// Both branches store the reply in the link. With notify true the call goes through the
		// overridable setCommand, so a subclass's override runs. With notify false it goes to the
		// link directly.
		if (notify) {
			setCommand(command);
		} else if (link != null) {
			link.setCommand(command);
		}
	}

	/** Closes the streams of the link, which ends its reader. */
	public void physicalCloseDevice() {
		if (link == null) {
			return;
		}
		try {
			if (link.getOutputStream() != null) {
				link.getOutputStream().close();
			}
			if (link.getInputStream() != null) {
				link.getInputStream().close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The state is set to 0 even when closing a stream throws.
		link.setState(0);
	}

	@Override
	public boolean getCommand_wait() {
		// With no link this is false, so a loop that waits while it is true ends at once.
		return link != null && link.getCommand_wait();
	}

	@Override
	public void setCommand_wait(boolean command_wait) {
		if (link != null) {
			link.setCommand_wait(command_wait);
		}
	}

	@Override
	public void setCommand(String command) {
		if (link != null) {
			link.setCommand(command);
		}
	}

	@Override
	public String getCommand() {
		return link == null ? "" : link.getCommand();
	}

	@Override
	public void setState(int state) {
		if (link != null) {
			link.setState(state);
		}
	}

	@Override
	public int getState() {
		return link == null ? 0 : link.getState();
	}

	@Override
	public void setTimer(Timer timer) {
		if (link != null) {
			link.setTimer(timer);
		}
	}

	@Override
	public Timer getTimer() {
		return link == null ? null : link.getTimer();
	}

	@Override
	public InputStream getInputStream() {
		return link == null ? null : link.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() {
		return link == null ? null : link.getOutputStream();
	}

	@Override
	public Bridge getBridge() {
		return link == null ? null : link.getBridge();
	}

	@Override
	public void setBridge(Bridge bridge) {
		if (link != null) {
			link.setBridge(bridge);
		}
	}

	@Override
	public Context getContext() {
		return link == null ? null : link.getContext();
	}

	@Override
	public void connect(int waitSecond) {
		if (link != null) {
			link.connect(waitSecond);
		}
	}
}
