/*
 * Shows the disclaimer text, formatted with the app name, together with a return button that calls
 * handlePrevious. The views are looked up from the host activity in onResume. On small screens the
 * fragment sets the activity title and hides its own title bar, and onConfigurationChanged
 * reapplies or undoes that hiding when the screen class changes.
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

public class DisclaimerFragment extends BaseFragment {
	private TextView contentView;
	private TextView returnButton;
	private String statementContent;
	private View titleLayout;


	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_disclaimer, container, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		// Looked up in the activity's view tree, not in this fragment's inflated view, each time
		// the fragment resumes.
		contentView = (TextView) getActivity().findViewById(R.id.tv_content);
		returnButton = (TextView) getActivity().findViewById(R.id.tv_return_page);
		returnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handlePrevious();
			}
		});
		// app_name comes from the socket module's R class and fills the format argument of
		// statement_content_txt.
		statementContent = getString(R.string.statement_content_txt, getString(com.renvenix.socket.R.string.app_name));
		contentView.setText(statementContent);
		titleLayout = getActivity().findViewById(R.id.rl_title);
		if(!DeviceUtils.isLargeScreen(mContext)){
			setTitle(R.string.statement_title_txt);
			titleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// titleLayout is assigned in onResume, which must have run before this change arrives.
		if (!DeviceUtils.isLargeScreen(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
		}
	}

}
