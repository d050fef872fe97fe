package com.renvenix.x431pro.activity.WebRemote.session;

import android.app.Activity;

/** The web remote diagnosis session: the activity that hosts its page. */
public class WebRemoteSession {
	public static final WebRemoteSession instance = new WebRemoteSession();

	public Activity hostActivity;
}
