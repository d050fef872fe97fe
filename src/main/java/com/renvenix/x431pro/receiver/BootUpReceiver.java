/*
 * Starts the welcome screen as a new task when this receiver fires, unless MainActivity is the
 * base activity of a recently running task. If MainActivity does not resolve through the package
 * manager, the task scan is skipped and the welcome screen is started anyway.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WelcomeActivity;

import java.util.Iterator;
import java.util.List;

public class BootUpReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isTop = false;
		Intent intentLaunch = new Intent(context, MainActivity.class);
		ComponentName cpnLaunchActivity = intentLaunch
				.resolveActivity(context.getPackageManager());
		if (cpnLaunchActivity != null) {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(10);
			Iterator<ActivityManager.RunningTaskInfo> it = runningTasks
					.iterator();
			while (it.hasNext()) {
				ActivityManager.RunningTaskInfo task = it.next();
				if (task.baseActivity.equals(cpnLaunchActivity)) {
					isTop = true;
					break;
				}
			}
		}
		if (!isTop) {
			Log.d("pengzhe", "start app.");
			Intent mediaIntent = new Intent(context, WelcomeActivity.class);
			// A receiver's context has no activity task of its own, so starting an activity from
			// it needs NEW_TASK.
			mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mediaIntent);
		}

	}

}
