/*
 * Opens a web page in a WebView using the address passed in the intent, titled with the "title"
 * extra or a default news string. A "favorite" extra, when present and non-null, replaces the
 * "url" address; the other extras are only stored and logged. While a page loads, a progress
 * dialog with a custom loading layout is shown, and it is dismissed when the page finishes.
 */
package com.renvenix.newgolo.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.golo3.message.BaseActivity;
import com.renvenix.golo3.message.R;
import com.renvenix.golo3.utils.LogUtils;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.utils.ScreenManager;

/**
 * 公告，消息，新闻WebView页面
 */
public class PublicNewsActivity extends BaseActivity {
	public static final int REQUEST_CODE_FORWARD = 1;
	public static final int FAVORITE_COMPLETE = 10005;
    public static final int FAVORITE_UPLOAD_COMPLETE = 10006;
	private String pub_id = null;
	private String title = null;
	private String path = null;
	private String note = null;
	private String url_path = null;
	private Uri uri;
	private String favorite = null;
	private String report = null;
	private static final String TAG = "PublicNewsActivity";
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.ii("hsy",
				"PublicNewsActivity>>>>>> onCreate()\n");
		addContentView(R.layout.activity_public_news);
		GoloApplication.addActivities(this);
		progressDialog = new ProgressDialog(PublicNewsActivity.this);

		if (getIntent().hasExtra("pub_id")) {
			pub_id = getIntent().getStringExtra("pub_id");
		}
		if (getIntent().hasExtra("url")) {
			// The title, note and path extras are read only when a "url" extra exists, so a
			// favorite-only launch falls back to the default title.
			if (getIntent().getStringExtra("url") != null)
				uri = Uri.parse(getIntent().getStringExtra("url"));
			title = getIntent().getStringExtra("title");
			note = getIntent().getStringExtra("note");
			path = getIntent().getStringExtra("path");
			url_path = getIntent().getStringExtra("url_path");
			LogUtils.ii("hsy",
					"PublicNewsActivity"+"\n uri="+uri+"\n title"+title+"\n note"+note
							+"\n path="+path+"\n url_path"+url_path
							+ "\n"
							);
		}
		// Checked after "url", so a favorite address wins when both are given.
		if (getIntent().hasExtra("favorite")) {
			if (getIntent().getStringExtra("favorite") != null) {
				favorite = getIntent().getStringExtra("favorite");
				uri = Uri.parse(favorite);
			}
		}
		if (getIntent().hasExtra("report")) {
			report = getIntent().getStringExtra("report");
			LogUtils.ii("hsy",
					TAG+" report="+report
							+ "\n");
		}

		if (uri != null) {
			if (title != null && !title.equals("")) {
				setTitel(title);
			} else {
				setTitel(getString(R.string.news));
			}
			getRightImage().setVisibility(View.GONE);
			WebView webView = (WebView) findViewById(R.id.public_news_web_view);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets the WebView load followed links itself instead of
					// passing them to another app.
					return false;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The null check guards callbacks that arrive after onDestroy has cleared the
					// dialog.
					if (progressDialog != null) {
						showProgressDialog();
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			});
			// 启用JS，打开Web页面时，JS默认是不启用的。
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(uri.toString());
			LogUtils.ii("hsy",
					TAG+"webView.loadUrl="+uri.toString()
							+ "\n");
		} else {
			// With no address nothing is loaded, and the activity is handed to ScreenManager's
			// pop.
			ScreenManager.getInstance().pop(this);
		}
	}
	
	public void showProgressDialog(){
		progressDialog.show();
		// The layout is set after show and replaces the dialog's default content; touches outside
		// the dialog do not cancel it.
		progressDialog.setContentView(R.layout.loading_layout);
		progressDialog.setCanceledOnTouchOutside(false);
	    
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		progressDialog=null;
	}

	@Override
	public void leftNavClick() {
		ScreenManager.getInstance().pop(this);
	}

	@Override
	public void rightNavClick() {
	}

}
