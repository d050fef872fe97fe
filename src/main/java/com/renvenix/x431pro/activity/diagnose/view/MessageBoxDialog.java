/*
 * Shows a progress dialog and a message dialog on behalf of a service and sends their cancel
 * clicks back to it. Each show call either builds and displays a new dialog or, if one of that
 * kind is on screen, posts its Bundle to a handler that rewrites the text, and for progress the
 * ratio, in place. Both dialogs share one Messenger field, which is set whenever either dialog is
 * built. closeDialog dismisses whichever dialogs are showing.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mibevik.expedition.pro.R;

/**
 * Holds at most one progress dialog and one message dialog and reuses each only while it is showing.
 */
public class MessageBoxDialog {
	
	/**
	 *  Program Progress dialog
	 */
	private ProgressDialog processDialog = null;
	
	/**
	 *  Program Message dialog
	 */
	private ProgressDialog messageDialog = null;

	/**
	 * Holds the Messenger from the latest build of either dialog; a call that only updates a
	 * showing dialog leaves it unchanged.
	 */
	private Messenger mService = null;
	
	/**
	 * Built without a Looper, so it runs on the looper of the thread that creates this object, and
	 * in-place updates to a showing dialog happen on that thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// what 0 updates the progress dialog and what 1 the message dialog, matching the codes
			// the show methods post; a missing key gives an empty string or a ratio of 0.
			switch(msg.what){
				case 0:
					Bundle pBundle = (Bundle) msg.obj;
					// The text is written both to the dialog title and to the TextView inside the
					// custom title view set at build time.
					processDialog.setTitle(pBundle.getString("MessageTitle", ""));
					((TextView) processDialog.findViewById(R.id.title)).setText(pBundle.getString("MessageTitle", ""));
					processDialog.setMessage(pBundle.getString("MessageContent", ""));
					// The ratio is measured against the max of 100, so a MessageRatio of 40 fills
					// 40 percent of the bar.
					processDialog.setProgress(pBundle.getInt("MessageRatio", 0));
					break;
				case 1:
					Bundle mBundle = (Bundle) msg.obj;
					messageDialog.setTitle(mBundle.getString("MessageTitle", ""));
					((TextView) messageDialog.findViewById(R.id.title)).setText(mBundle.getString("MessageTitle", ""));
					messageDialog.setMessage(mBundle.getString("MessageContent", ""));
					break;
			}
		}
	};
	
	/**
	 * Built anew whenever it is not showing, so it uses the current mContext and data. Also
	 * replaces mService.
	 */
	private ProgressDialog getProgerssDialog(Context mContext, Bundle data, Messenger mService){
		this.mService = mService;
		if(processDialog == null || !processDialog.isShowing()){
			processDialog = new ProgressDialog(mContext, R.style.DiagnoseProgressDialogTheme);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.progress_dialog_title, null);
			TextView title = (TextView)view.findViewById(R.id.title);
			// With null data the custom title, message and dialog title stay empty.
			if(data != null){
				title.setText(data.getString("MessageTitle", ""));
			}
			processDialog.setCustomTitle(view);
			processDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Back and outside touches do not close it; only the cancel button, which also
			// dismisses the dialog, or closeDialog does.
			processDialog.setCancelable(false);
			processDialog.setButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The field is read at click time, so the request goes to the Messenger stored
					// by the latest build; a RemoteException is only printed.
					try{
						// 5: cancel request to the service
						MessageBoxDialog.this.mService.send(android.os.Message.obtain(null, 5));
					}catch(RemoteException e){
						e.printStackTrace();
					}
				}
			});
			if(data != null){
				processDialog.setMessage(data.getString("MessageContent", ""));
				processDialog.setTitle(data.getString("MessageTitle", ""));
			}
			// A range of 0 to 100 makes MessageRatio a percentage, and a new dialog starts at 0.
			processDialog.setMax(100);
			processDialog.setProgress(0);
		}
		return processDialog;
	}
	
	/**
	 * Same rule as the progress dialog, but with no progress bar.
	 */
	private ProgressDialog getMessageDialog(Context mContext, Bundle data, Messenger mService){
		this.mService = mService;
		if(messageDialog == null || !messageDialog.isShowing()){
			messageDialog = new ProgressDialog(mContext, R.style.DiagnoseProgressDialogTheme);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mView = inflater.inflate(R.layout.progress_dialog_title, null);
			TextView mTitle = (TextView)mView.findViewById(R.id.title);
			if(data != null){
				mTitle.setText(data.getString("MessageTitle", ""));
			}
			messageDialog.setCustomTitle(mView);
			messageDialog.setCancelable(false);
			messageDialog.setButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{
						// 5: cancel request to the service
						MessageBoxDialog.this.mService.send(android.os.Message.obtain(null, 5));
					}catch(RemoteException e){
						e.printStackTrace();
					}
				}
			});
			if(data != null){
				messageDialog.setMessage(data.getString("MessageContent", ""));
				messageDialog.setTitle(data.getString("MessageTitle", ""));
			}
		}
		return messageDialog;
	}

	/**
	 * While the dialog is showing, only its text and progress are updated through the handler.
	 * Otherwise a new progress dialog is built and shown.
	 */
	public void showProgressDialog(Context mContext, Bundle data, Messenger mService){
		// Reuse depends on isShowing, so a dismissed dialog still held in the field counts as
		// none.
		if(processDialog != null && processDialog.isShowing()){
			// Only the Bundle is used here; the context and Messenger passed in this call are
			// ignored.
			mHandler.obtainMessage(0, data).sendToTarget();
		}else{
			processDialog = getProgerssDialog(mContext, data, mService);
	        processDialog.show();
		}
	}
	
	public void showMessageDialog(Context mContext, Bundle data, Messenger mService){
		if(messageDialog != null && messageDialog.isShowing()){
			// Same reuse rule as the progress dialog, with code 1 so the handler skips the
			// progress update.
			mHandler.obtainMessage(1, data).sendToTarget();
		}else{
			messageDialog = getMessageDialog(mContext, data, mService);
	        messageDialog.show();
		}
	}
	
	/**
	 * Dismisses without clearing the fields. The next show builds new dialogs.
	 */
	public void closeDialog(){
		// Each dialog is checked on its own, so either or both may be closed, and a call with
		// neither showing does nothing.
		if(messageDialog != null && messageDialog.isShowing()){
			messageDialog.dismiss();
		}
		if(processDialog != null && processDialog.isShowing()){
			processDialog.dismiss();
		}
	}
}
