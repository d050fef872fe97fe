package com.renvenix.im.listener;

/** Told when the number of unread chat messages changes. */
public interface UnreadCountListener {
	void onUnreadCountChanged(int count, int... more);
}
