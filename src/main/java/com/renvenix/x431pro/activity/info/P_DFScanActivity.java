/*
 * Downloads the PDF named in the "url" extra on a background thread into the temp directory. It
 * then hands the result to PdfSearchFragment on the UI thread. The loading dialog is shown before
 * the download and dismissed when it ends, successful or not.
 */
package com.renvenix.x431pro.activity.info;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads the PDF at the "url" extra and shows it in PdfSearchFragment. */
public class P_DFScanActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		final String url = getIntent().getStringExtra("url");
		// When restoring, the fragment added earlier is restored instead of downloading again.
		// Without a url nothing is shown.
		if (savedInstanceState != null || TextUtils.isEmpty(url)) {
			return;
		}
		String name = Uri.parse(url).getLastPathSegment();
		// Uses the last path segment as the file name, so a query string is left out:
		// ".../guide.pdf?v=1" becomes "guide.pdf". With no segment the name falls back to
		// "document.pdf". A later download with the same name overwrites the file.
		final File file = new File(StoragePaths.getTempDir(), TextUtils.isEmpty(name) ? "document.pdf" : name);
		LoadingDialog.showLoading(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean loaded = false;
				try {
					file.getParentFile().mkdirs();
					Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
					try {
						// A non-success status writes nothing, and loaded stays false.
						if (response.isSuccessful()) {
							InputStream in = response.body().byteStream();
							OutputStream out = new FileOutputStream(file);
							try {
								byte[] buf = new byte[8192];
								int n;
								while ((n = in.read(buf)) != -1) {
									out.write(buf, 0, n);
								}
								out.close();
								loaded = true;
							} finally {
								// If reading or writing fails midway, the partial file is deleted,
								// so a failed download leaves no file behind.
								if (!loaded) {
									file.delete();
									out.close();
								}
							}
						}
					} finally {
						response.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the UI-thread Runnable can read it.
				final boolean ok = loaded;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissLoading(P_DFScanActivity.this);
						// The dialog is dismissed before this check, so it also goes away when the
						// activity is closing.
						if (isFinishing()) {
							return;
						}
						Bundle bundle = new Bundle();
						// A null file_path tells PdfSearchFragment that the download failed.
						bundle.putString("file_path", ok ? file.getPath() : null);
						addFragmentWithBundle(PdfSearchFragment.class.getName(), bundle);
					}
				});
			}
		}).start();
	}
}
