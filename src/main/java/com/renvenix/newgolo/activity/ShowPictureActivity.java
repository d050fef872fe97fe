/*
 * Shows one picture from a chat conversation full-screen and lets the user step through the
 * conversation's other pictures. On creation a PicLoadAsyn task reads the serialized message list
 * and the start position from the launching Intent and filters it down to picture entries. It then
 * resolves the current picture from a local file, then from a SharedPreferences cache keyed by
 * thumbnail path, and otherwise by downloading it. During a download a PrgThreadTask polls a
 * shared counter and posts percentages to the UI-thread handler that drives the progress bar. The
 * showNext/showPrevious callbacks move pictureIndex and start a new load only while no progress
 * bar is visible.
 */
package com.renvenix.newgolo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.image.MessageObj;
import com.renvenix.golo3.message.R;
import com.renvenix.golo3.view.ImageTouchView;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Tool.BitmapTool;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.utils.ScreenManager;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity implements ImageTouchView.ImageTouchListener {
	private static final String TAG = "ShowPictureActivity";

	/**
	 * Intent extra keys: the serialized List<ChatMessage> of the conversation, and the index of
	 * the tapped message in that list rather than in the picture list.
	 */
	private static final String EXTR_DATA = "BUNDLE";
	private static final String EXTR_POSITION = "IMAGEPOSITION";
	/**
	 * Handler codes: MSG_SET_PROGRESS carries the percentage in arg1, and MSG_SHOW_PROGRESS resets
	 * the bar to 0 and makes it visible.
	 */
	private static final int MSG_SET_PROGRESS = 0x01;
	private static final int MSG_SHOW_PROGRESS = 0x02;

	private Context mContext;
	private ImageTouchView mPicture;
	private TextView mCount;
	private ProgressBar mRoundProgressView;
	/**
	 * Picture-only entries built from the conversation; together with pictureIndex it is written
	 * from PicLoadAsyn's background thread.
	 */
	private List<MessageObj> messages;
	private int pictureIndex;
	private PrgThreadTask progressAsync;

	/**
	 * Built on the main thread, so handleMessage runs there and the polling thread can update the
	 * ProgressBar through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_PROGRESS:
				mRoundProgressView.setProgress(msg.arg1);
				break;
			case MSG_SHOW_PROGRESS:
				mRoundProgressView.setProgress(0);
				mRoundProgressView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getInstance().push(ShowPictureActivity.this);
		setContentView(R.layout.show_image_detail);
		mContext = this;
		initView();
		loadPicture();
	}

	private void loadPicture() {
		PicLoadAsyn loadAsyn = new PicLoadAsyn();
		loadAsyn.execute(true);
	}

	private void initView() {
		mPicture = (ImageTouchView) findViewById(R.id.show_picture_detail_info);
		mPicture.setOnImageTouchListener(this);
		mCount = (TextView) findViewById(R.id.show_picture_count);
		mRoundProgressView = (ProgressBar) findViewById(R.id.download_progressbar);
	}

	@Override
	protected void onDestroy() {
		// Ends the polling loop so it stops posting to this activity's handler after destruction.
		if (progressAsync != null) {
			progressAsync.stopThread();
		}
		ScreenManager.getInstance().pop(ShowPictureActivity.this);
		super.onDestroy();
	}

	/**
	 * 获取消息中的图片列表
	 * 
	 * @param data:当前会话记录
	 * @param msgs:用于接收会话中包含的图片列表
	 * @param position:当前消息在会话记录中的位置
	 * @return 当前消息在图片列表中的下标，不是图片时返回 -1
	 */
	public int getPictureList(List<ChatMessage> data, List<MessageObj> msgs,
			int position) {
		// For example, types [text, picture, picture] with position 2 give msgs two entries and
		// return 1, while position 0 (text) returns -1.
		int mpos = -1;
		for (int i = 0; i < data.size(); i++) {
			// 3: 图片消息
			if (data.get(i).getType() == ChatMessage.TYPE_PICTURE) {
				MessageObj mesObj = new MessageObj();
				mesObj.setFilePath(data.get(i).getPath());
				mesObj.setId(data.get(i).getItemId());
				mesObj.setUri(data.get(i).getURL());
				mesObj.setThumbPath(data.get(i).getThumbPath());
				mesObj.setThumb(data.get(i).getThumb());
				msgs.add(mesObj);
				if (i == position) {
					mpos = msgs.size() - 1;
				}
			}
		}
		return mpos;
	}

	private void startProgress(BitmapTool.PInteger pIt) {
		// Queued before the thread starts, so the bar is reset and shown before any percentage
		// arrives; while it is visible, navigation is blocked.
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		progressAsync = new PrgThreadTask(pIt);
		progressAsync.start();
	}

	@Override
	public void showNext() {
		// Advances only when the list exists, the current picture is not the last, and no download
		// is running.
		if (messages != null && (pictureIndex != messages.size() - 1)
				&& (mRoundProgressView.getVisibility() != View.VISIBLE)) {
			pictureIndex++;
			Log.i(TAG, "pictureIndex:" + pictureIndex);
			PicLoadAsyn loadAsyn = new PicLoadAsyn();
			loadAsyn.execute(false);
		}
	}

	@Override
	public void showPrevious() {
		if ((pictureIndex != 0)
				&& (mRoundProgressView.getVisibility() != View.VISIBLE)) {
			pictureIndex--;
			Log.i(TAG, "pictureIndex:" + pictureIndex);
			PicLoadAsyn loadAsyn = new PicLoadAsyn();
			loadAsyn.execute(false);
		}
	}

	@Override
	public void onShortClick() {
	}

	@Override
	public void onLongClick() {
	}

	private class PrgThreadTask extends Thread {
		private boolean stop;
		private BitmapTool.PInteger pInteger;

		public PrgThreadTask(BitmapTool.PInteger pIt) {
			pInteger = pIt;
		}

		public void stopThread() {
			stop = true;
		}

		/**
		 * Checks every 100 ms until stopThread. For example, progress 512 of length 2048 posts 25;
		 * a length of 0 posts nothing, which avoids dividing by zero.
		 */
		public void run() {
			while (!stop) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (pInteger.length.intValue() > 0) {
					int currentProgress = (int) ((float) pInteger.progress.intValue()
							/ (float) pInteger.length.intValue() * 100);
					Message msg = new Message();
					msg.what = MSG_SET_PROGRESS;
					msg.arg1 = currentProgress;
					mHandler.sendMessage(msg);
				}
			}
			Log.i(TAG, "PrgAsyncTask exit");
		}
	}

	private class PicLoadAsyn extends AsyncTask<Boolean, String, Bitmap> {
		@Override
		protected void onProgressUpdate(String... values) {
			// Here publishProgress carries the "n/total" counter text, not download progress.
			mCount.setText(values[0] == null ? "" : values[0]);
		}

		@Override
		protected Bitmap doInBackground(Boolean... params) {
			// 列表 第一次
			if (params[0]) {
				// 从activity中获取图片消息列表，当前显示图片的位置
				Intent intent = getIntent();
				List<ChatMessage> data = (List<ChatMessage>) intent
						.getSerializableExtra(EXTR_DATA);
				// The true flag is passed only by the first load from onCreate; later loads reuse
				// messages and only change pictureIndex.
				int position = intent.getIntExtra(EXTR_POSITION, -1);
				Log.i(TAG,"data:"+(data==null?"null":data.size())+", position:"+position);
				// With no list in the Intent, null reaches onPostExecute, which shows the
				// load-failure toast.
				if (data == null) {
					return null;
				}
				// 获取组装后的图片列表
				messages = new ArrayList<MessageObj>();
				pictureIndex = getPictureList(data, messages, position);
			}
			// 显示当前图片位置
			publishProgress((pictureIndex + 1) + "/" + messages.size());
			// 如果本地有图片，显示本地图片
			String localPath = messages.get(pictureIndex).getFilePath();
			Log.i(TAG, "localPath:" + localPath);
			// Lookup order is the local file path, then the cached download path, then a network
			// download.
			if (!TextUtils.isEmpty(localPath)) {
				return BitmapTool.decodeSdcard(mContext, localPath);
			} else {
				// 如果缓存有图片，显示缓存图片
				SharedPreferences imageInfo = getSharedPreferences(
						"messageImage", MODE_PRIVATE);
				String thumbPath = messages.get(pictureIndex).getThumbPath();
				// The cache maps a thumbnail path to the file path of an earlier download.
				String value = imageInfo.getString(thumbPath, null);
				Log.i(TAG, "getThumbPath() value:" + value);
				if (!TextUtils.isEmpty(value)) {
					return BitmapTool.decodeSdcard(mContext, value);
				} else {
					//否则下载图片
					String loginUid = GoloApplication.getUserId_2();
					String pUri = messages.get(pictureIndex).getUri();
					BitmapTool.PInteger it = new BitmapTool.PInteger();
					// Runs off the UI thread, but it only posts to the handler and starts a
					// thread, so no view is touched here.
					startProgress(it);
					Log.i(TAG, "pUri:" + pUri + ", loginUid:" + loginUid);
					// Blocks while filling `it`, which the polling thread reads; a non-null result
					// is a file path that gets decoded.
					String tmpValue = BitmapTool.getImageFromWebUri(pUri,
							loginUid, it);
					Log.i(TAG, "tmpValue:" + tmpValue);
					// Storing the path under the thumbnail path lets the next view of this picture
					// skip the download.
					if (tmpValue != null) {
						imageInfo
								.edit()
								.putString(
										messages.get(pictureIndex).getThumbPath(),
										tmpValue).commit();
						return BitmapTool.decodeSdcard(mContext, tmpValue);
					} else {
						return null;
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread whatever the outcome; hiding the bar and stopping the poller
			// here is what re-enables showNext/showPrevious.
			if (result != null) {
				mPicture.setImageBitmap(result);
			} else {
				Toast.makeText(mContext,
						mContext.getString(R.string.show_pic_loadfail),
						Toast.LENGTH_SHORT).show();
			}
			mRoundProgressView.setVisibility(View.GONE);
			if (progressAsync != null) {
				progressAsync.stopThread();
			}
		}
	}

}
