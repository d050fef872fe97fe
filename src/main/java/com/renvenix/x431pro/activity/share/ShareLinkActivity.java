/*
 * A share screen sized as a percentage of the display. It builds its share options from the device
 * country: Facebook and Twitter outside CN, WeChat in CN. The options are shown in a grid, and a
 * click is dispatched by its position. The window layout is recomputed after each configuration
 * change.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseBluetoothActivity;
import com.renvenix.x431pro.activity.share.adapter.ShareGridAdapter;
import com.renvenix.x431pro.module.report.bean.ShareItem;

import java.util.ArrayList;

/**
 * Description: 分享配置
 */
public class ShareLinkActivity extends BaseBluetoothActivity implements
		AdapterView.OnItemClickListener {
	private Context context = null;
	private GridView gridView = null;
	/**
	 * Replaced by the "url" extra when an intent exists, and that extra may itself be null.
	 */
	private String url = "";
	private ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		this.context = this;
		updateWindowLayout();
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
		}
		// The item order sets the grid positions that onItemClick switches on.
		if (!LocaleUtils.getCountry().equalsIgnoreCase("CN")) {
			shareItems.add(new ShareItem(context.getString(R.string.facebook),
					R.drawable.share_facebook));
			shareItems.add(new ShareItem(context.getString(R.string.twitter),
					R.drawable.share_twitter));
		}else{
			shareItems.add(new ShareItem(context.getString(R.string.wechat),
					R.drawable.share_weiixn));
		}
		gridView = (GridView) findViewById(R.id.lv_share);
		gridView.setAdapter(new ShareGridAdapter(shareItems, ShareLinkActivity.this));
		gridView.setOnItemClickListener(this);
		TextView tvShareIsNull = (TextView) findViewById(R.id.tv_shareisnull);

		if (shareItems == null || shareItems.size() == 0) {
			tvShareIsNull.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			tvShareIsNull.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		// Outside CN, position 0 shows a QR code dialog for the URL; in CN, it shares the URL to
		// WeChat.
		case 0:
			if (!LocaleUtils.getCountry().equalsIgnoreCase("CN")) {
				ShareLinkDialog.getInstance().showQrCode(url, this);
				// The dialog belongs to this activity, so it stays open while the QR code is shown.
				return;
			}else { 
				WeChatShareHelper.getInstance().shareWebpage(url,
						context.getString(R.string.fragment_title_reprot_remote),
						context.getString(R.string.report_share_info));
			}
			break;
		// Position 1 exists only outside CN, where it is the Twitter item.
		case 1:
			// share is static, but calling getInstance first runs the constructor, which
			// initialises Twitter.
			TwitterShareHelper.getInstance().share(ShareLinkActivity.this, context.getString(R.string.report_share_info), url);
			break;
		default:
			break;
		}
		// The activity closes after any other click, even on unmatched positions.
		finish();
	}

	/** 屏幕旋转时重新设置窗口布局信息 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation swaps the display width and height, so the window size is computed again.
		updateWindowLayout();
	}

	/**
	 * Multiplies before dividing to avoid truncation. For example, a width of 1080 and a percent
	 * of 80 give 1080 * 80 / 100 = 864.
	 */
	private void updateWindowLayout() {
		int widthPercent = getResources().getInteger(R.integer.share_width_size);
		int heightPercent = getResources().getInteger(R.integer.share_height_size);
		/** 窗口相关信息 */
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Assigning the field replaces every existing window flag with FLAG_DIM_BEHIND alone.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		/** 背景变暗程度 */
		params.dimAmount = 0.4f;
		/** 按配置的屏幕宽高百分比设置窗口大小 */
		window.setLayout(
				(window.getWindowManager().getDefaultDisplay().getWidth()) * widthPercent / 100,
				(window.getWindowManager().getDefaultDisplay().getHeight()) * heightPercent / 100);
	}
}
