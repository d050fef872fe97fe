/*
 * Asks the user for a storage tree when the fragment is first created. After a successful pick, it
 * shows a warning dialog whose confirm button starts the restore with the picked tree. Progress
 * and results reach the UI as numbered messages on a main-looper handler. The handler shows a
 * progress dialog whose cancel sets the shared cancel flag, updates its bar and percent text, and
 * shows a toast for the outcome or for a text message. The FileListener posts percent updates and
 * failure.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.FileListener;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/** Restores the backed-up diagnostic folder from a storage tree that the user picks (BackupActivity). */
public class RestoreBackupFragment extends Fragment {
	CopyProgressDialog progressDialog;
	String restoreDir;
	/**
	 * Volatile, so a percent written by the listener on one thread is visible to readers on
	 * another.
	 */
	volatile int progress;

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages can arrive after the fragment is detached; without a host activity the
			// dialog and toasts cannot be built, so those messages are dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 6:
				progressDialog = new CopyProgressDialog(getActivity());
				progressDialog.setOnCancelListener(dialog -> StorageHelper.setCancelled(true));
				progressDialog.show();
				break;
			case 4:
				if (progressDialog != null) {
					progressDialog.progressBar.setProgress(msg.arg1);
					progressDialog.getProgressText().setText(msg.arg1 + "%");
				}
				break;
			case 5:
			// Both end codes close any open progress dialog before the toast; only the message
			// text differs between them.
			case 8:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(getActivity(), msg.what == 5 ? R.string.restore_finished : R.string.restore_failed,
						Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	final FileListener restoreListener = new FileListener() {
		@Override
		public void onProgress(int percent) {
			progress = percent;
			handler.obtainMessage(4, percent, 0).sendToTarget();
		}

		@Override
		public void onFailed() {
			handler.sendEmptyMessage(8);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreDir = StoragePaths.getDiagnoseRootPath(getActivity());
		// When the fragment is re-created with saved state, the picker is not launched again, so a
		// rotation does not open a second chooser.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick does nothing, and no dialog is shown.
		if (resultCode == Activity.RESULT_OK) {
			ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.string.restore_file_warning);
			dialog.setPositiveButton(R.string.okay, true, new RestoreBackupAction(this, data.getData()));
			dialog.setNegativeButton(R.string.cancel, true, null);
			dialog.show();
		}
	}
}
