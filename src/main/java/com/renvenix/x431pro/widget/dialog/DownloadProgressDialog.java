/*
 * Shows a download progress dialog whose setters can be called from any thread, because each
 * update is posted to the target view's message queue. The dismiss override asks the user whether
 * to skip the download while skipOnDismiss is true. The answer reaches the subclass through
 * onSkipChoice. finishProgress turns the prompt off. dismissDialog and dismissWithChoice call the
 * base dismiss directly, so they never trigger the prompt.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/**
 * 带进度条的进度对话框
 */
public abstract class DownloadProgressDialog extends BaseDialog {
	ProgressBar progressBar;
	TextView stateTextView;
	private View contentView;

	private Context context;

	/**
	 * While true, dismiss asks about skipping before onSkipChoice runs. finishProgress clears it.
	 */
	public boolean skipOnDismiss = true;

	public DownloadProgressDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.soft_download);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_progress_dialog, null);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.pb_progress_item);
		stateTextView = (TextView) contentView
				.findViewById(R.id.tv_state_item);
	}

	@Override
	public final View createContentView() {
		return contentView;
	}

	/**
	 * 设置ProgressBar进度条Drawable
	 * 
	 * @param resId
	 */
	public final void setProgressDrawable(final int resId) {
		if (progressBar != null)
			progressBar.post(new Runnable() {
				@Override
				public void run() {
					progressBar.setProgressDrawable(getContext().getResources()
							.getDrawable(resId));
				}
			});
	}

	/**
	 * 设置进度条进度
	 * 
	 * @param progress
	 */
	public final void setProgress(final int progress) {
		if (progressBar != null)
			progressBar.post(new Runnable() {
				@Override
				public void run() {
					progressBar.setProgress(progress);
				}
			});
	}

	/**
	 * 设置等待状态文本内容
	 * 
	 * @param resId
	 *            资源ID
	 */
	public final void setStateText(final int resId) {
		if (stateTextView != null)
			stateTextView.post(new Runnable() {
				@Override
				public void run() {
					stateTextView.setText(resId);
				}
			});
	}

	public final void setStateTextColor(final int resId) {
		if (stateTextView != null)
			stateTextView.post(new Runnable() {
				@Override
				public void run() {
					stateTextView.setTextColor(getContext().getResources()
							.getColor(resId));
				}
			});
	}

	/**
	 * Receives true when the user chose Yes to skip the download, and false for No. It is called
	 * only from dismissWithChoice.
	 */
	public abstract void onSkipChoice(boolean hasSkipChoice);

	public boolean isCompleted;

	/**
	 * Marks the download as over, so closing no longer asks about skipping.
	 */
	public final void finishProgress() {
		isCompleted = true;
		skipOnDismiss = false;
	}

	public final void showResult() {
		// Confirming goes through dismissDialog rather than dismiss, so closing the result never
		// shows the skip prompt.
		setPositiveButton(R.string.btn_confirm, false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
	}

	ConfirmDialog skipDialog;

	@Override
	public void dismiss() {
		// The progress dialog is closed first. The prompt is then a separate ConfirmDialog, shown
		// only when skipping is still possible and no prompt is already on screen, which keeps
		// repeated dismiss calls from stacking prompts.
		super.dismiss();
		if (skipOnDismiss
				&& (skipDialog == null || !skipDialog.isShowing())){
			skipDialog = new ConfirmDialog(context,R.string.skip_soft_download_tip, (byte) 0);
			skipDialog.applyButtonBackground(2);
			skipDialog.setNegativeButton(R.string.no , false , new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					skipDialog.dismiss();
					dismissWithChoice(false);
				}
			});
			skipDialog.setPositiveButton(R.string.yes, true, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					skipDialog.dismiss();
					dismissWithChoice(true);
				}
			});
			// The prompt cannot be cancelled, so the user must press Yes or No and onSkipChoice is
			// always reached.
			skipDialog.setCancelable(false);
			skipDialog.show();
		}
	}

	/**
	 * Calls the base dismiss, not this class's override, so choosing an answer cannot open the
	 * prompt a second time.
	 */
	public final void dismissWithChoice(boolean b) {
		super.dismiss();
		onSkipChoice(b);
	}

	public final void dismissDialog(){
		super.dismiss();
	}

	public final void dismissSkipDialog() {
		if(skipDialog != null && skipDialog.isShowing()) {
			skipDialog.dismiss();
		}
	}
}
