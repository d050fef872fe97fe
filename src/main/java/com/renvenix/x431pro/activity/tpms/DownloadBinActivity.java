/*
 * Builds its screen in code from the intent's bin path and two version strings, and listens for
 * device connect, fail and cancel broadcasts while it lives. A click first sends the user to
 * BluetoothListActivity when TpmsManager has no device. It then needs a .bin file beside the given
 * path, and only then starts PollingThread and an asynchronous DownloadBinUpdate over that device.
 * The listener methods only post messages, and the main-thread handler turns them into view
 * changes.
 */
package com.renvenix.x431pro.activity.tpms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.tpms.TpmsManager;

import java.io.File;

/**
 * Firmware update of the TPMS tool: shows the local and the tool's versions and sends the bin
 * beside DownloadBin_Path to the tool over its link. Message 6 is a failure, 7 the end, 20 a poll.
 */
public class DownloadBinActivity extends Activity implements View.OnClickListener, OnDownloadBinListener {
	Context context;
	volatile boolean isPolling;
	boolean isUpdateSuccess;
	private String binPath;
	private TextView stateView;
	private ProgressBar progressBar;
	private Button upgradeButton;
	/**
	 * Byte counts written by the progress callback and read when message 20 is handled; volatile
	 * so the handler sees the newest values.
	 */
	private volatile long current;
	private volatile long total;
	private DeviceStatusReceiver receiver;

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				isPolling = false;
				upgradeButton.setEnabled(true);
				stateView.setText(R.string.down_state_8);
				break;
			case 7:
				isPolling = false;
				isUpdateSuccess = true;
				progressBar.setProgress(progressBar.getMax());
				stateView.setText(R.string.downloadbin_upgrade_success_hit);
				break;
			case 20:
				// No percentage is shown before the first progress report, while total is still 0.
				// With current 300 and total 1200 the bar shows 25.
				if (total > 0) {
					progressBar.setProgress((int) (current * 100 / total));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		binPath = getIntent().getStringExtra("DownloadBin_Path");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView versions = new TextView(this);
		versions.setText(getIntent().getStringExtra("DownloadBin_Ver") + " / " + getIntent().getStringExtra("DownloadBin_Dev_Ver"));
		stateView = new TextView(this);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		upgradeButton = new Button(this);
		upgradeButton.setText(R.string.downloadbin_upgrade);
		upgradeButton.setOnClickListener(this);
		layout.addView(versions);
		layout.addView(stateView);
		layout.addView(progressBar);
		layout.addView(upgradeButton);
		setContentView(layout);
		receiver = new DeviceStatusReceiver(this);
		IntentFilter filter = new IntentFilter("DPUDeviceConnectSuccess");
		filter.addAction("DPUDeviceConnectFail");
		filter.addAction("CancelTpmsgunBuletooth");
		// From Android 13 registration takes an export flag; RECEIVER_EXPORTED lets broadcasts
		// sent by other apps reach the receiver as well.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so polling stops with the screen, and the receiver registered in onCreate is
		// released.
		isPolling = false;
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		TpmsManager manager = TpmsManager.getInstance(this);
		File bin = findBin();
		// The device check comes before the file check, so without a link the list screen opens
		// even when no bin exists.
		if (manager.device == null) {
			startActivity(new Intent(this, BluetoothListActivity.class).putExtra("isTpmsgunConnect", true));
			return;
		}
		if (bin == null) {
			ToastUtils.showToast(this, R.string.downlaodbin_update_tips);
			return;
		}
		upgradeButton.setEnabled(false);
		stateView.setText(R.string.downlaodbin_update_tips);
		isPolling = true;
		new PollingThread(this).start();
		new DownloadBinUpdate(this, manager.device).updateAsync(bin.getParent(), bin.getName());
	}

	private File findBin() {
		if (binPath == null) {
			return null;
		}
		// Only the folder of binPath is searched, and the first name ending in .bin in any case is
		// taken. For a path x/fw/notes.txt, a file x/fw/TOOL.BIN is returned. The order of
		// listFiles is not fixed, and an unreadable folder gives null.
		File[] files = new File(binPath).getParentFile().listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().toLowerCase().endsWith(".bin")) {
					return f;
				}
			}
		}
		return null;
	}

	/** The tool came back after a fix: the update can be run again. */
	static void onDeviceFixed(DownloadBinActivity activity) {
		activity.upgradeButton.setEnabled(true);
	}

	@Override
	public void OnDownloadBinListener(int code, String msg) {
		handler.sendEmptyMessage(code == 7 ? 7 : 6);
	}

	@Override
	public void OnDownloadBinListener(int code, long current, long total) {
		// Code 8 only stores the counts for the next poll. Code 7 ends the update, codes 4, 6 and
		// 10 fail it, and other codes are ignored.
		if (code == 8) {
			this.current = current;
			this.total = total;
		} else if (code == 7) {
			handler.sendEmptyMessage(7);
		} else if (code == 4 || code == 6 || code == 10) {
			handler.sendEmptyMessage(6);
		}
	}
}
