/*
 * Shows a recording dialog whose microphone image follows input loudness. While the dialog is
 * visible, a timer polls the maximum amplitude from LaunchIMManager every 400 ms on a background
 * thread. It maps that amplitude to one of ten volume drawables and posts changed drawable ids
 * through a Handler, which sets the image. Dismissing cancels the timer, and showing again builds
 * a new one.
 */
package com.renvenix.newgolo.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.manager.LaunchIMManager;

import java.util.Timer;
import java.util.TimerTask;

public class RecordDialog extends Dialog {

	private static final String TAG = "RecordDialog";

	private MediaRecorder mRecorder;

	private static final int MSG_UPDATE_COLUMS = 1;

	private Context mContext;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private ImageView mVoiceColums;
	private int[] voiceColumIds = { R.drawable.audio_recorder_volume_0,
			R.drawable.audio_recorder_volume_1,
			R.drawable.audio_recorder_volume_2,
			R.drawable.audio_recorder_volume_3,
			R.drawable.audio_recorder_volume_4,
			R.drawable.audio_recorder_volume_5,
			R.drawable.audio_recorder_volume_6,
			R.drawable.audio_recorder_volume_7,
			R.drawable.audio_recorder_volume_8,
			R.drawable.audio_recorder_volume_9 };
	public boolean isStop;
	private int cacheId;
	private static final int SPACE = 400;// 间隔取样时间
	/**
	 * This Handler is bound to the looper of the thread that constructs the dialog. It applies
	 * image ids sent from the timer thread and skips them once dismiss has cleared the view.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATE_COLUMS) {
				if (mVoiceColums != null) {
					mVoiceColums.setImageResource(msg.arg1);
				}
			}
		}
	};

	public RecordDialog(Context context) {
		super(context);
		mContext = context;
		init(mContext);
	}

	public RecordDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init(mContext);
	}

	protected RecordDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		init(mContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = LayoutInflater.from(mContext).inflate(
				R.layout.new_dialog_record, null);
		mVoiceColums = (ImageView) v.findViewById(R.id.dialog_record_mike);
		setContentView(v);

	}

	/**
	 * A cancelled Timer cannot schedule again, so show calls this again to rebuild the timer and
	 * task after dismiss has set mTimer to null.
	 */
	private void init(Context mContext) {
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Log.i(TAG, "mUpdateMicStatusTimer start");
				updateMicStatus();
			}
		};
	}

	@Override
	public void show() {
		super.show();
		isStop = false;
		if (null == mTimer) {
			init(mContext);
		}
		// The first poll runs after 400 ms, then every 400 ms.
		mTimer.schedule(mTimerTask, SPACE, SPACE);

	}

	@Override
	public void dismiss() {
		// This is set before cancelling, so polls that start after this point send nothing.
		isStop = true;
		if (null != mTimer) {
			mTimer.cancel(); // 退出计时器
			mTimer.purge();
			mTimer = null;
		}
		mVoiceColums = null;
		super.dismiss();
	}

	public void setRecord(MediaRecorder mRecorder) {

		this.mRecorder = mRecorder;

	}

	private void updateMicStatus() {

		if (!isStop) {
			int amp = LaunchIMManager.getIntance(mContext).getMaxAmplitude();

			// This scales the amplitude to steps; for example, amp 16384 gives 163840 / 32768 = 5,
			// which selects volume_5, and 32767 gives 9.
			int ratio = ((amp * 10 / 32768));

			Log.i(TAG, "mUpdateMicStatusTimer ratio:" + ratio + ", amp:" + amp);

			int imgId = voiceColumIds[0];
			// A ratio of zero or below keeps volume_0, and 10 or more is clamped to volume_9.
			if (ratio < 10 && ratio > 0) {
				imgId = voiceColumIds[ratio];
			} else if (ratio >= 10) {
				imgId = voiceColumIds[9];
			}
			// Only a changed id is posted, so steady volume causes no repeated image updates.
			if (cacheId != imgId) {
				cacheId = imgId;
				Message msg = new Message();
				msg.what = MSG_UPDATE_COLUMS;
				msg.arg1 = imgId;
				mHandler.sendMessage(msg);
			}
		}

	}
}
