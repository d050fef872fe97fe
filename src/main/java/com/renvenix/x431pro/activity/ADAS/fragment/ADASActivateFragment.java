/*
 * Lets the user activate ADAS for one of the stored serial numbers by entering a 24-character
 * verify code. On creation it fills the serial field from the selected database records,
 * preferring the saved "carSerialNo". It also wires the serial popup, the code watcher and the
 * activate button, and registers ActivateResultListener as the AdasManager callback. A click
 * checks login and network, shows a loading dialog and asks AdasManager to download the package.
 * The listener then either continues the download or maps failure codes to messages through
 * showActivationError.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

import java.util.ArrayList;
import java.util.List;

public class ADASActivateFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {


    /**
     * Created in onActivityCreated with activateListener as its callback; activate() and
     * ActivateResultListener both call into this same instance.
     */
    AdasManager activator;
    private PreferenceHelper configManager;
    private SerialNumberDao serialDao;
    private TextView serialNoView;
    EditText verifyCodeEdit;

    Button activateButton;
    /**
     * Captured by activate() so that ActivateResultListener can reuse the same serial when it
     * starts the follow-up download.
     */
    String serialNo;
    String verifyCode;
    private boolean paused;

    /**
     * Kept so onConfigurationChanged can dismiss a popup opened by SerialClickListener.
     */
    SerialNoPopupMenu serialPopup;

    private final int errorNone = -1;
    private final int errorCode600 = 600;
    private final int errorCode601 = 601;
    private final int errorCode602 = 602;
    private final int errorCode603 = 603;
    private final int errorCode604 = 604;
    private final int errorCode605 = 605;
    private final int errorCode606 = 606;
    private final int errorCode607 = 607;
    private final int errorCode608 = 608;
    /**
     * Exact length a verify code must have for isCodeValid to accept it.
     */
    private final int serialLength = 24;
    /**
     * Serials of the database records flagged as selected, rebuilt on each onActivityCreated; the
     * serial popup lists these.
     */
    ArrayList<String> serialNos = new ArrayList<>();
    /**
     * Built at construction around this fragment, then attached to activator in onActivityCreated.
     */
    AdasManager.AdasCallback activateListener = new ActivateResultListener(this);

    /**
     * Shows the message that matches an activation error code.
     */
    static void showActivationError(ADASActivateFragment fragment, int errorCode) {
        // Code -1 and codes 600 through 606 each have their own string; any other code, including
        // 607 and 608, falls to the generic activation error.
        int messageId;
        switch (errorCode) {
            case -1:
                messageId = R.string.mine_adas_bind_failure_sign_err;
                break;

            case 600:
                messageId = R.string.adas_activation_error600;
                break;

            case 601:
                messageId = R.string.adas_activation_error601;
                break;
            case 602:
                messageId = R.string.adas_activation_error602;
                break;
            case 603:
                messageId = R.string.adas_activation_error603;
                break;
            case 604:
                messageId = R.string.adas_activation_error604;
                break;
            case 605:
                messageId = R.string.adas_activation_error605;
                break;
            case 606:
                messageId = R.string.adas_activation_error606;
                break;
            default:
                messageId = R.string.adas_activation_error;
                break;
        }
        ToastUtils.showToast(fragment.mContext, messageId);
    }

    /**
     * Both fields are read at click time rather than from cached values. The loading dialog stays
     * up until ActivateResultListener dismisses it, either on a failure or on the final success
     * code.
     */
    final void activate() {
        this.serialNo = this.serialNoView.getText().toString();
        this.verifyCode = this.verifyCodeEdit.getText().toString();
        LoadingDialog.showLoading(this.mContext);
        this.activator.downloadAdasPackageNamed(this.serialNo, this.verifyCode);
    }

    /**
     * Checks length only: an empty code gives 0 and fails, while any 24 characters pass. It also
     * refreshes verifyCode as a side effect.
     */
    final boolean isCodeValid() {
        this.verifyCode = this.verifyCodeEdit.getText().toString();
        return this.verifyCode.length() == this.serialLength;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.adas_register);

        activator = new AdasManager(this.mContext);

        activator.callback = activateListener;

        int[] rightMenuIds = {R.drawable.select_right_top_btn_home};
        resetTitleRightMenu(rightMenuIds);
        this.configManager = PreferenceHelper.getInstance(this.mContext);

        this.serialDao = DbManager.getInstance(this.mContext).daoSession.serialNumberDao;
        List<GunRecord> lists = this.serialDao.getAll();
        this.serialNos.clear();
        for (GunRecord gun : lists) {
            // Only records with the selected flag are offered; if none are, the serial field keeps
            // its layout text.
            if (gun.selected) {
                this.serialNos.add(gun.serialNo);
            }
        }
        this.serialNoView = (TextView) getActivity().findViewById(R.id.tv_serialno);
        this.verifyCodeEdit = (EditText) getActivity().findViewById(R.id.edit_verifycode);
        TextView serialNoView2 = this.serialNoView;
        if (this.serialNos.size() != 0) {
            String carSerialNo = PreferenceHelper.getInstance(this.mContext).getString("carSerialNo");
            String shownSerialNo;
            // Example: with serials [A, B], a saved "carSerialNo" of B shows B, while a saved C or
            // an empty value shows A.
            if (!TextUtils.isEmpty(carSerialNo) && this.serialNos.contains(carSerialNo)) {
                shownSerialNo = carSerialNo;
            } else {
                shownSerialNo = this.serialNos.get(0);
            }
            serialNoView2.setText(shownSerialNo);
        }
        serialNoView2.setOnClickListener(new SerialClickListener(this, serialNoView2));
        this.activateButton = (Button) getActivity().findViewById(R.id.btn_activate);
        // The enabled state is set once here from whatever the code field holds at creation; later
        // text changes are passed to VerifyCodeWatcher.
        this.activateButton.setEnabled(isCodeValid());
        this.activateButton.setOnClickListener(this);
        this.verifyCodeEdit.setOnEditorActionListener(new EditorActionListener(this));
        this.verifyCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        this.paused = false;
    }

    @Override
    public void onClick(View v) {
        // A logged-out user gets the login tip even without a network; activate() runs only when
        // both checks pass.
        if (v.getId() == R.id.btn_activate) {

            if (!PermissionChecker.isLoggedIn(this.mContext)){
                ToastUtils.showToast(this.mContext, R.string.login_tip);
            }else{
                if (NetworkUtils.isNetworkAvailable(mContext)){
                    activate();
                }else {
                    ToastUtils.showToast(this.mContext, R.string.network);
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("jdoe", "onConfigurationChanged enter.");
        // The title is reset only on non-tablet devices. The popup is dismissed because its width
        // was taken from the serial field when it opened, and that width may no longer match after
        // the change.
        if (!DeviceUtils.isTablet(this.mContext)) {
            setTitle(R.string.adas_register);
        }
        if (this.serialPopup != null) {
            this.serialPopup.dismiss();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_adas_connector_activate, container, false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.paused) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
