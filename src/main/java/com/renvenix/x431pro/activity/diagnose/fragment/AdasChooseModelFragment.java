/*
 * Shows a two-choice screen during diagnosis and reports the user's pick, or a back press, through
 * feedbackSender. All three reports use the same feedback id with a four-byte payload that differs
 * only in its last byte. The host activity must be a DiagnoseContainer: it is captured in
 * onAttach, this fragment registers as its dialog listener once the activity exists, and it
 * unregisters in onDestroy. Title and body text come from the first bean of the "listData"
 * argument.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDialogScanBarcodeBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public class AdasChooseModelFragment extends BaseDiagnoseFragment implements View.OnClickListener,
        com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener {
    private com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer parentCallback;
    private List<BasicBean> dataList;
    private LinearLayout proLayout;
    private LinearLayout mobileLayout;
    private LinearLayout groupLayout;
    private TextView contentView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_choolse_model, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach always runs before this, so parentCallback is already set; registering lets the
        // container route dialog events such as key presses to this fragment.
        parentCallback.setDialogListener(this);
        resetRightEnable(PRINT_BUTTON, false);//屏蔽掉打印

        Bundle data = getArguments();
        groupLayout = (LinearLayout) mContentView.findViewById(R.id.layout_group);
        // Runs only after groupLayout is looked up, because updateOrientation dereferences it;
        // onConfigurationChanged repeats it on rotation.
        updateOrientation();

        proLayout = (LinearLayout) mContentView.findViewById(R.id.layout_adas_pro);
        proLayout.setOnClickListener(this);
        mobileLayout = (LinearLayout) mContentView.findViewById(R.id.layout_adas_mobile);
        mobileLayout.setOnClickListener(this);

        contentView = (TextView) mContentView.findViewById(R.id.tv_content);

        // Without a "listData" argument the title and content keep their layout defaults. With it,
        // the list must hold at least one element, and the first must be a
        // BasicDialogScanBarcodeBean, or the get or the cast throws.
        if (data != null && data.containsKey("listData")) {
            dataList = (List<BasicBean>) data.getSerializable("listData");
            BasicDialogScanBarcodeBean basicBean = (BasicDialogScanBarcodeBean) dataList.get(0);

            setTitle(basicBean.getTitle());
            contentView.setText(basicBean.getContext());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            parentCallback = (com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer) activity;
        } catch (ClassCastException e) {
            // Rethrowing with the activity name makes attach fail at once, instead of leaving
            // parentCallback null for onActivityCreated and onDestroy.
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the registration so the container stops calling back into a destroyed fragment.
        parentCallback.setDialogListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_adas_pro:
                feedbackSender.sendFeedback("82", new byte[]{0x0, 0x0, 0x1, 0x1});
                break;
            case R.id.layout_adas_mobile:
                feedbackSender.sendFeedback("82", new byte[]{0x0, 0x0, 0x1, 0x2});
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    private void updateOrientation() {
        // Landscape puts the two options side by side; portrait stacks them.
        groupLayout.setOrientation(DeviceUtils.isLandscape(mContext) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is reported with its own payload, and returning true marks the key as handled
            // here.
            feedbackSender.sendFeedback("82", new byte[]{0x0, 0x0, 0x1, 0x0});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
