/*
 * Shows the same disclaimer text and return button as DisclaimerFragment, but finds its views
 * inside rootView, the layout it inflated, rather than in the activity. On resume it marks entry
 * 30 as selected in MineInstanceHolder and pads mContentView on the left and right by
 * padding_left_multi_fragment. onConfigurationChanged repeats the title handling and the padding.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineInstanceHolder;
import com.renvenix.x431pro.utils.AppUtils;

public class DisclaimerFragmentForMacto extends BaseFragment {
	private TextView contentView;
	private TextView returnButton;
	private String statementContent;
	private View titleLayout;


	protected View rootView;
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_disclaimer_matco, container, false);
		return rootView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		if(AppUtils.isHomeMenuHidden()){
			// Resource 0 replaces the home icon set on the line before, so these two calls must
			// stay in this order.
			resetTitleRightMenu(0);
		}
		MineInstanceHolder.getInstance().setSelectedIndex(30);
		contentView = (TextView) rootView.findViewById(R.id.tv_content);
		returnButton = (TextView) rootView.findViewById(R.id.tv_return_page);
		returnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handlePrevious();
			}
		});
		
		// Only horizontal padding is applied; top and bottom are set to 0.
		if(mContentView != null){
			int multi = (int)getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(multi, 0, multi, 0);
		}
		
		statementContent = getString(R.string.statement_content_txt, getString(com.renvenix.socket.R.string.app_name));
		contentView.setText(statementContent);
		titleLayout = rootView.findViewById(R.id.rl_title);
		// On small screens the activity title shows the disclaimer heading and the layout's own
		// title bar is hidden.
		if(!DeviceUtils.isLargeScreen(mContext)){
			setTitle(R.string.statement_title_txt);
			titleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!DeviceUtils.isLargeScreen(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
		}
		
		// The padding is applied again because the dimension is reread under the new
		// configuration.
		if(mContentView != null){
			int multi = (int)getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(multi, 0, multi, 0);
		}
	}

}
