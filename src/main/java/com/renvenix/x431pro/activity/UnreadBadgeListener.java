/*
 * Shows the activity's remote message tip while MessageManager reports unread messages and hides
 * it otherwise.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.im.MessageManager;
import com.renvenix.im.listener.UnreadCountListener;

/**
 * 未读消息数变更的回调
 */
final class UnreadBadgeListener implements UnreadCountListener {
	private final MineModelActivity a;
	
	UnreadBadgeListener(MineModelActivity activity) {
		this.a = activity;
	}

	@Override
	public final void onUnreadCountChanged(int unt, int... more) {
		MessageManager msgMgr = MessageManager.getInstance(a.activityContext);
		// The total comes from MessageManager, so any count above 0 shows the tip.
		a.remoteMessageTip.setVisibility(msgMgr.getUnreadCount() > 0 ?
				View.VISIBLE : View.GONE);
	}
}
