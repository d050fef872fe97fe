/*
 * onCreate reads the share extras and shows only the buttons that can work: e-mail always, the QR
 * code only with a link, and WeChat or Twitter depending on whether the locale country is CN.
 * onClick dispatches each button. sendShareEmail sends an existing local report through
 * ShareReportAction, with a ShareResultListener on this activity, and otherwise opens a mail app
 * with the link.
 */
package com.renvenix.x431pro.activity.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.report.share.ShareReportAction;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * Shares a report: the local file ("FilePath") by e-mail, its link ("remoteReportURL", or "FilePath" when
 * "isContainLink" is set) by e-mail, QR code, WeChat (in China) or Twitter (elsewhere).
 */
public class ShareActivity extends Activity implements View.OnClickListener {
	Context context;
	private String filePath;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_report_share);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With "isContainLink", the "FilePath" extra is itself the link and there is no local
			// file, so e-mail can only send the link.
			if (extras.getBoolean("isContainLink", false)) {
				url = extras.getString("FilePath");
			} else {
				filePath = extras.getString("FilePath");
				url = extras.getString("remoteReportURL");
			}
		}
		boolean hasLink = !TextUtils.isEmpty(url);
		// The comparison ignores case, so "cn" also counts.
		boolean china = LocaleUtils.getCountry().equalsIgnoreCase("CN");
		show(R.id.btn_share_email, true);
		show(R.id.btn_share_qrcode, hasLink);
		show(R.id.btn_share_wechat, hasLink && china);
		show(R.id.btn_share_twitter, hasLink && !china);
	}

	private void show(int id, boolean shown) {
		View view = findViewById(id);
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_share_email) {
			new EmailBindDialog(this, context, getString(R.string.mine_et_email_prompt),
					PreferenceHelper.getInstance(context).getString("share_email", ""), url).showWithConfirmEnabled(false);
			// E-mail and QR code return before finish(), which keeps the activity open while their
			// dialogs use it; WeChat and Twitter hand off, then the activity finishes.
			return;
		}
		if (id == R.id.btn_share_qrcode) {
			ShareLinkDialog.getInstance().showQrCode(url, this);
			return;
		}
		if (id == R.id.btn_share_wechat) {
			WeChatShareHelper.getInstance().shareWebpage(url, getString(R.string.fragment_title_reprot_remote),
					getString(R.string.report_share_info));
		} else if (id == R.id.btn_share_twitter) {
			TwitterShareHelper.getInstance().share(this, getString(R.string.report_share_info), url);
		}
		finish();
	}

	/** Sends the local report through the report share service, or else the link with the mail app. */
	final void sendShareEmail(String email, String shareUrl) {
		// A local file takes priority over the link, but only if the path names an existing
		// regular file, not a directory.
		if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
			LoadingDialog.showLoadingSafe(context, getString(R.string.common_loading_tips), true);
			new ShareReportAction(context).share(email, filePath, getString(R.string.fragment_title_reprot_remote),
					getString(R.string.report_share_info), PreferenceHelper.getInstance(context).getString("serialNo", ""),
					new ShareResultListener(this));
			return;
		}
		if (TextUtils.isEmpty(shareUrl)) {
			ToastUtils.showToast(context, R.string.share_failure);
			return;
		}
		// The mailto URI carries the recipient; the subject is the report title, and the body is
		// the share text with the link on the next line.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fragment_title_reprot_remote));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.report_share_info) + "\n" + shareUrl);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(context, R.string.share_failure);
		}
	}
}
