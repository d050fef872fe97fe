/*
 * Four bottom buttons, numbered 0 to 3, choose the common questions list, the function list, the
 * quick start file or the product manual. The two lists are filled by HelpDocManger objects, which
 * are handed the handler. The handler shows the function list for message 0, the questions for 2
 * and an asset page for 3. The list and the web view take turns being visible.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import java.util.Locale;

/** The help screen: common questions, function help pages, quick start and the product manual. */
public class HelpActivity extends BaseActivity {
	ListView listView;
	WebView webView;
	FAQlistAdapter faqAdapter;
	FunctionListAdapter functionAdapter;
	HelpDocManger faqManager;
	HelpDocManger functionManager;

	/**
	 * Bound to the main looper, so the adapter and view changes run on the UI thread whichever
	 * thread sends the message.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				functionAdapter.setData(msg.getData().getParcelableArrayList(HelpStringConstant.str_MapKey_Sections));
				showList(functionAdapter);
			} else if (msg.what == 2) {
				faqAdapter.setData(msg.getData().getParcelableArrayList(HelpStringConstant.str_Question_Answer));
				showList(faqAdapter);
			} else if (msg.what == 3) {
				listView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file:///android_asset/" + msg.getData().getString(HelpStringConstant.str_OpenHtmlFile));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity_main);
		setTitleContent(R.string.btn_help);
		setBottomButtons(R.string.help_common_question_answer, R.string.help_function_display,
				R.string.help_quick_start, R.string.product_manual);
		listView = (ListView) findViewById(R.id.help_list);
		webView = (WebView) findViewById(R.id.help_web);
		faqAdapter = new FAQlistAdapter(this, getAssets(), getLayoutInflater());
		faqAdapter.setHandler(handler);
		// Each adapter is given the title last opened in its section, as read from HelpOperatInfo.
		faqAdapter.setLastClickedTitle(HelpOperatInfo.readInfo(HelpStringConstant.FAQ));
		functionAdapter = new FunctionListAdapter(this, getAssets(), getLayoutInflater());
		functionAdapter.setHandler(handler);
		functionAdapter.setLastClickedTitle(HelpOperatInfo.readInfo(HelpStringConstant.FUN));
		showQuestions();
	}

	void showList(android.widget.BaseAdapter adapter) {
		webView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
	}

	void showQuestions() {
		// The first call only creates the manager and gives it the handler, and the list appears
		// when a message with what 2 arrives. Later calls show the adapter filled before.
		if (faqManager == null) {
			faqManager = new HelpDocManger(getAssets(), HelpStringConstant.type_read_question_answer, Locale.getDefault().getLanguage());
			faqManager.setViewHandler(handler);
		} else {
			showList(faqAdapter);
		}
	}

	void showFunctions() {
		if (functionManager == null) {
			functionManager = new HelpDocManger(getAssets(), HelpStringConstant.type_read_help_doc, Locale.getDefault().getLanguage());
			functionManager.setViewHandler(handler);
		} else {
			showList(functionAdapter);
		}
	}

	@Override
	protected void notifyBottomView(int btnType, View v) {
		super.notifyBottomView(btnType, v);
		switch (btnType) {
		case 0:
			showQuestions();
			break;
		case 1:
			showFunctions();
			break;
		case 2:
			// The help file name is resolved to a path by StoragePaths and opened with
			// AppUtils.openFile.
			AppUtils.openFile(this, StoragePaths.getFilePath(this, HelpConfig.quickStartFile, true));
			break;
		case 3:
			AppUtils.openFile(this, StoragePaths.getFilePath(this, HelpConfig.productManualFile, true));
			break;
		default:
			break;
		}
	}
}
