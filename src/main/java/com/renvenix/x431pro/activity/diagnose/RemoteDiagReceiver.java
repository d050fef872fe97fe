/*
 * Handles remote-diagnosis broadcasts for the five actions in filter(). ACTION_STOP sends a remote
 * stop for the current diagnose session, while ACTION_STOPPED ends it locally. Both clear the
 * remote flag even when no session exists. Any other action names the peer and serial key, falling
 * back to the current chat room and the saved key, and stores them in the static session and
 * snKey. It then enters the RemoteDiag module, unless remote diagnosis is already on.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.newgolo.data.shared.SharedPreference;
import com.renvenix.newgolo.manager.IMRemoteDiagManager;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.remote.model.RemoteSession;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** The diagnosis side of the chat's remote-diagnosis handshake: an accepted request opens the remote session, a stop ends it. */
public class RemoteDiagReceiver extends BroadcastReceiver {
	public static final String ACTION_STOP = "com.zenmeno.iDiagServive.stopRemoteDiag";
	public static final String ACTION_STOPPED = "StopRemotoDiagnose";
	public static final String ACTION_SHOW = "show_remotediag";

	/** The session that the remote page of the diagnose screen takes up, and the serial key the handshake named. */
	public static RemoteSession session;
	public static String snKey;

	private final Activity host;

	public RemoteDiagReceiver(Activity host) {
		this.host = host;
	}

	/**
	 * Registration must use this filter so that the init, start, show and both stop actions reach
	 * onReceive.
	 */
	public static IntentFilter filter() {
		IntentFilter filter = new IntentFilter(IMRemoteDiagManager.ACTION_DIAGNOSE_INIT);
		filter.addAction(IMRemoteDiagManager.ACTION_DIAGNOSE_START);
		filter.addAction(ACTION_SHOW);
		filter.addAction(ACTION_STOP);
		filter.addAction(ACTION_STOPPED);
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DiagnoseActivity diagnose = DiagnoseActivity.getCurrent();
		// Both stop actions return here, so no new session is built for them.
		if (ACTION_STOP.equals(action) || ACTION_STOPPED.equals(action)) {
			if (diagnose != null && diagnose.remoteSession != null) {
				if (ACTION_STOP.equals(action)) {
					DiagnoseManager.getInstance().sendRemoteStop(diagnose.remoteSession);
				} else {
					diagnose.finishRemote(0);
				}
			}
			MainActivity.setRemoteDiagnose(false);
			return;
		}
		// The show action uses "userId" and "serialNum"; init and start use "UserID" and "SNKey".
		String peer = intent.getStringExtra(ACTION_SHOW.equals(action) ? "userId" : "UserID");
		if (peer == null && LaunchIMManager.getIntance(context).getCurrentChatRoom() != null) {
			peer = LaunchIMManager.getIntance(context).getCurrentChatRoom().getId();
		}
		String key = intent.getStringExtra(ACTION_SHOW.equals(action) ? "serialNum" : "SNKey");
		// Without a key extra, the "REMOTE_SN_KEY" preference is used, which may itself be null.
		snKey = key != null ? key : SharedPreference.getInstance().getString(context, "REMOTE_SN_KEY");
		session = new RemoteSession(peer);
		// While remote diagnosis is already on, the new session replaces the activity's session
		// only if it already has one, and the module is not entered again.
		if (MainActivity.isRemoteDiagnose()) {
			if (diagnose != null && diagnose.remoteSession != null) {
				diagnose.remoteSession = session;
			}
			return;
		}
		DiagnoseManager.getInstance().enterDiagModule(host, "RemoteDiag", 0);
		MainActivity.setRemoteDiagnose(true);
	}
}
