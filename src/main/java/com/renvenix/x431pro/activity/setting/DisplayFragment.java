/*
 * Display settings menu with two rows, icon size and colour theme, both handled by onClick, which
 * swaps in a replacement fragment. The theme row picks one of three theme fragments from the
 * variant flags. onResume marks entry 42 as selected in MineInstanceHolder. On small screens the
 * activity title is set in onActivityCreated and set again after configuration changes.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MineInstanceHolder;
import com.renvenix.x431pro.activity.setting.fragment.IconSizeFragment;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForPADIIIUSA;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForThrottle;

/**
 * 显示设置
 */
public class DisplayFragment extends BaseFragment implements OnClickListener {
	
	private RelativeLayout colorThemeLayout;
	private RelativeLayout iconSizeLayout;
	private View rootView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_display, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!DeviceUtils.isLargeScreen(mContext)) {
			setTitle(R.string.mine_display);
		}
		// The home icon goes on the right menu whatever the screen size.
		resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		iconSizeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_display_icon_size);
		iconSizeLayout.setOnClickListener(this);
		
		colorThemeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_display_color_theme);
		colorThemeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_display_icon_size:
			// Icon size has a single fragment for every variant.
			replaceFragment(IconSizeFragment.class.getName(), 0);
			break;
		case R.id.rl_display_color_theme:
			// isPadIIIUsa() takes precedence: when it is true the PADIIIUSA fragment opens even if
			// isThrottle() is also true. When both are false the Macto fragment is the fallback.
			if(GDApplication.isThrottle()&&!GDApplication.isPadIIIUsa()){
				replaceFragment(ThemeSettingFragmentForThrottle.class.getName(), 0);
			}else if(GDApplication.isPadIIIUsa()){
				replaceFragment(ThemeSettingFragmentForPADIIIUSA.class.getName(), 0);
			} else {
				replaceFragment(ThemeSettingFragmentForMacto.class.getName(), 0);
			}
			break;
	
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!DeviceUtils.isLargeScreen(mContext)) {
			setTitle(R.string.mine_display);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MineInstanceHolder.getInstance().setSelectedIndex(42);
	}

}
