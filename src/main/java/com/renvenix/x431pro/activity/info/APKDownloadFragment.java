/*
 * Lets the user download and then install two optional APKs, shown in a browser section and a
 * flash section, and open CyActivity. onActivityCreated hides each section whose package check
 * fails, wires all buttons to onClick, and registers packageReceiver for package-added and
 * package-replaced broadcasts; onDestroy unregisters it. Pressing an upgrade button disables it,
 * shows its progress bar and starts an ApkDownloadTask with the APK file name. The task streams
 * the file into the download folder, publishes percent and file name for the matching bar, and
 * returns the name, with "0" appended on failure. onPostExecute uses that result to swap in the
 * install button or to re-enable upgrade with a toast.
 */
package com.renvenix.x431pro.activity.info;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

/**
 * 内嵌APK版本升级 以及CyActivity跳转
 *
 */
public class APKDownloadFragment extends BaseFragment implements OnClickListener {
	private LinearLayout browserLayout, flashLayout;
	private TextView browserApkNameView, browserFileView, flashApkNameView, flashFileView;
	private ProgressBar browserProgressBar, flashProgressBar;
	private Button browserUpgradeButton, browserInstallButton, flashUpgradeButton,
			flashInstallButton, cyInfoButton;
	/**
	 * Both flags are set once in onActivityCreated and only decide whether each section is shown.
	 */
	boolean browserInstalled = false;
	boolean flashInstalled = false;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_apkdownload, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		browserLayout = (LinearLayout) getActivity().findViewById(
				R.id.browser_linear);
		flashLayout = (LinearLayout) getActivity().findViewById(
				R.id.flash_linear);

		// 检测手机内有无安装dolphin或者flash的apk
		browserInstalled = AppUtils.isAppInstalled(mContext,
				"com.dolphin.browser.xf", 0);
		// A section stays visible only when its package check succeeds; otherwise the whole layout
		// is removed with GONE.
		if (!browserInstalled) {
			browserLayout.setVisibility(View.GONE);
		}

		flashInstalled = AppUtils.isAppInstalled(mContext, "com.adobe.flashplayer",
				11);
		if (!flashInstalled) {
			flashLayout.setVisibility(View.GONE);
		}

		// dolphin提示文本，进度条
		browserApkNameView = (TextView) getActivity().findViewById(
				R.id.browser_apk_name);
		browserProgressBar = (ProgressBar) getActivity().findViewById(
				R.id.browser_process);
		browserFileView = (TextView) getActivity().findViewById(
				R.id.browser_file);
		browserUpgradeButton = (Button) getActivity().findViewById(
				R.id.btn_browser_upgrade);
		browserInstallButton = (Button) getActivity().findViewById(
				R.id.btn_browser_install);

		browserUpgradeButton.setOnClickListener(this);
		browserInstallButton.setOnClickListener(this);

		// A maximum of 100 matches the whole-number percentages that ApkDownloadTask publishes.
		browserProgressBar.setMax(100);
		// flash提示文本，进度条
		flashApkNameView = (TextView) getActivity().findViewById(
				R.id.flash_apk_name);
		flashProgressBar = (ProgressBar) getActivity().findViewById(
				R.id.flash_process);
		flashFileView = (TextView) getActivity().findViewById(R.id.flash_file);
		flashUpgradeButton = (Button) getActivity().findViewById(
				R.id.btn_flash_upgrade);
		flashInstallButton = (Button) getActivity().findViewById(
				R.id.btn_flash_install);

		flashUpgradeButton.setOnClickListener(this);
		flashInstallButton.setOnClickListener(this);

		flashProgressBar.setMax(100);
		cyInfoButton = (Button) getActivity().findViewById(R.id.enter_cyinfo);
		cyInfoButton.setOnClickListener(this);

		// 注册增加过滤器
		intentFilter = new IntentFilter();
		intentFilter.addDataScheme("package");
		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");

		// Registered on mContext; onDestroy unregisters on the same context, pairing this call
		// with that one.
		mContext.registerReceiver(packageReceiver, intentFilter);

	}

	/**
	 * Built in onActivityCreated just before registration; it stays null until then.
	 */
	private IntentFilter intentFilter = null;
	/**
	 * 监听apk安装或替换的广播
	 */
	BroadcastReceiver packageReceiver = new ApkInstallReceiver(
			APKDownloadFragment.this);

	/**
	 * 异步下载APK，并显示进度提示
	 * 
	 */
	final class ApkDownloadTask extends AsyncTask<String, String, String> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... strings) {
			HttpURLConnection httpURLConnection;
			InputStream inputStream = null;
			RandomAccessFile fos = null;
			// 当前下载文件名称
			String apkName = strings[1];
			// Stays true unless one of the catch blocks below runs; it decides whether "0" is
			// appended to the result.
			boolean success = true;
			try {
				URL url = new URL(strings[0]);
				// 返回一个URLConnection对象，它表示到URL所引用的远程对象的连接
				httpURLConnection = (HttpURLConnection) url.openConnection();
				// 请求方式
				httpURLConnection.setRequestMethod("GET");
				// 用于建立到远程对象的实际连接
				httpURLConnection.connect();
				// 返回文件的总大小
				int max = httpURLConnection.getContentLength();
				// 取得输入流
				inputStream = httpURLConnection.getInputStream();
				File file = new File(
						StoragePaths.getDownloadPath(),
						apkName);
				// 获取文件输出流，写每个块的数据
				fos = new RandomAccessFile(file, "rw");
				int len = 0;
				// 缓冲区设置为1M
				byte[] bytes = new byte[1024 * 1024];
				int totalBytes = 0;
				// read returns -1 at end of stream; the loop also stops if a read returns 0.
				while ((len = inputStream.read(bytes)) > 0) {
					totalBytes = totalBytes + len;
					// Integer percentage of the reported content length, for example 512000 of
					// 2048000 bytes gives "25"; the file name goes with it so onProgressUpdate can
					// pick the bar.
					publishProgress("" + ((totalBytes * 100) / max),
							apkName);
					fos.write(bytes, 0, len);
				}
				// The finally block closes both streams again, which covers the paths where an
				// exception skips these lines.
				inputStream.close();
				fos.close();
			} catch (MalformedURLException e) {
				success = false;
				e.printStackTrace();
			} catch (SocketException e) {
				// 网络异常
				success = false;
				e.printStackTrace();
			} catch (IOException e) {
				success = false;
				e.printStackTrace();
			} finally {
				try {
					if (null != inputStream) {
						inputStream.close();
					}
					if (null != fos) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Result encoding: a name such as a.apk means success and a.apk0 means failure, which
			// onPostExecute matches against fixed strings.
			if (success) {
				return apkName;
			} else {
				return apkName + "0";
			}
		}

		/**
		 * 更新任务执行过程度
		 */
		@Override
		public void onProgressUpdate(String[] values) {
			// values holds the percent string and the file name, in the order publishProgress
			// passes them; names matching neither section are ignored.
			String apkName = values[1];
			if (apkName.equalsIgnoreCase("dolphin.apk")) {
				browserProgressBar.setProgress(Integer.parseInt(values[0]));
			} else if (apkName.equalsIgnoreCase("Adobe player flash.apk")) {
				flashProgressBar.setProgress(Integer.parseInt(values[0]));
			}
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// 下载成功
			if (result.equalsIgnoreCase("dolphin.apk")) {
				browserUpgradeButton.setVisibility(View.GONE);
				browserInstallButton.setVisibility(View.VISIBLE);
			} else if (result.equalsIgnoreCase("Adobe player flash.apk")) {
				flashUpgradeButton.setVisibility(View.GONE);
				flashInstallButton.setVisibility(View.VISIBLE);
			}
			// 下载出错
			else if (result.equalsIgnoreCase("dolphin.apk0")) {
				browserUpgradeButton.setText(R.string.upgrade_apk);
				browserUpgradeButton.setEnabled(true);
				NToast.shortToast(mContext,
						R.string.net_exception_tips);
			} else if (result.equalsIgnoreCase("Adobe player flash.apk0")) {
				flashUpgradeButton.setText(R.string.upgrade_apk);
				flashUpgradeButton.setEnabled(true);
				NToast.shortToast(mContext,
						R.string.net_exception_tips);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Disabling the button keeps a second download of the same file from being started while
		// one runs; the second task argument is the file name that the task writes, reports and
		// returns.
		case R.id.btn_browser_upgrade:

			// 开始下载时，需要显示进度条
			browserFileView.setVisibility(View.GONE);
			browserProgressBar.setVisibility(View.VISIBLE);
			browserUpgradeButton.setText(R.string.upgrading_apk);
			browserUpgradeButton.setEnabled(false);
			new ApkDownloadTask().execute("", "dolphin.apk");
			break;
		case R.id.btn_flash_upgrade:
			flashFileView.setVisibility(View.GONE);
			flashProgressBar.setVisibility(View.VISIBLE);
			flashUpgradeButton.setText(R.string.upgrading_apk);
			flashUpgradeButton.setEnabled(false);
			new ApkDownloadTask().execute("", "Adobe player flash.apk");
			break;

		case R.id.btn_browser_install:
			// The install path is the download path joined with the same file name the task wrote.
			NetworkUtils.installApk(mContext,
					StoragePaths.getDownloadPath() + "dolphin.apk", null);
			break;

		case R.id.btn_flash_install:
			NetworkUtils.installApk(mContext,
					StoragePaths.getDownloadPath()
							+ "Adobe player flash.apk", null);
			break;

		case R.id.enter_cyinfo:
			// The stored launch token and the cached serial number are passed to CyActivity.start
			// as its token and serial-number arguments.
			String launchToken = PreferenceHelper.getInstance(mContext).get(
					"launchToken", "");
			String key = CyAccountHelper.SerialNoCache.getSerialNo(mContext);
			CyActivity.start((BaseActivity) getActivity(), "", key,
					launchToken, "");
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Undoes the registration made in onActivityCreated.
		if (packageReceiver != null) {
			mContext.unregisterReceiver(packageReceiver);
		}
	}

}
