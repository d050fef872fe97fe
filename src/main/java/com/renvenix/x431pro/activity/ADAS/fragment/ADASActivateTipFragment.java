/*
 * Shows step hints before ADAS activation, with a cancel button and an activate button at the
 * bottom. In the red theme it swaps in a red background and hint text, and it reapplies that
 * background after configuration changes.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * ADAS 激活前的步骤提示，确认后进入激活页面
 */
public class ADASActivateTipFragment extends BaseFragment {

    /**
     * Kept from onCreateFragmentView because onActivityCreated looks up the background and tip
     * views inside it.
     */
    View rootView;
    /**
     * Set in onActivityCreated; onConfigurationChanged uses it, so that call must already have
     * run.
     */
    ImageView background;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_adas_activate_tip, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.home_adas_diag_text);
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        initBottomView(new String[]{},R.string.common_cancel,R.string.connector_activate);

        background = rootView.findViewById(R.id.iv_adas_bg);
        if (AppUtils.isRedTheme(mContext)){
            background.setImageResource(R.drawable.adas_bg_red);
        }

        if(AppUtils.isRedTheme(mContext)){
            TextView tv_diag_tip = rootView.findViewById(R.id.tv_adas_tip);
            tv_diag_tip.setText(R.string.home_page_adas_support_hint_red);
        }
    }

    @Override
    public void rightBottomClickEvent(int buttonIndex, View btn) {
        super.rightBottomClickEvent(buttonIndex, btn);

        // Index 0 closes the hosting activity, index 1 replaces this page with
        // ADASActivateFragment, and any other index does nothing.
        if (buttonIndex == 0){
            getActivity().finish();
        }else if (buttonIndex == 1){
            replaceFragment(ADASActivateFragment.class.getName());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the red theme sets an image here; other themes keep whatever the view already
        // shows.
        if (AppUtils.isRedTheme(mContext)){
            background.setImageResource(R.drawable.adas_bg_red);
        }

    }
}
