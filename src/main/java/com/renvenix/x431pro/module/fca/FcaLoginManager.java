/*
 * Drives sign-in for the diagnosis and answers it through transport.saveData under the key "82".
 * America sign-in uses an id token kept in preferences, which is reused, refreshed or entered
 * again through the login dialog. Europe sign-in runs FrameRequestTask, CertificateTask and
 * SignatureTask on new threads against fcaClient; each shows a loading dialog that its callback
 * closes. Results go back as small frames built by sendLoginCommand, sendLoginResult and
 * sendSignature. One tipDialog field is shared by showDialog, the click listeners and
 * RemoteMessageListener, so each new tip dialog replaces the one before it.
 */
package com.renvenix.x431pro.module.fca;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.event.MessageCenter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.FcaLoginDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public final class FcaLoginManager {
    /**
     * There is one shared tip dialog. Whoever shows a new one dismisses and replaces the old one,
     * and the click listeners null the field after dismissing.
     */
    public ConfirmDialog tipDialog;
    /**
     * 未登录状态
     */
    public static final int NONE = 0;
    /**
     * 已登录状态
     */
    private static final int LOGINED = 2;
    /**
     * FCA登录状态标志
     */
    public int state = NONE;
    /**
     * Preference keys for the login time and expires-in. Both are stored as decimal strings of
     * seconds and read back with Long.parseLong.
     */
    private final String timestampKey = "FCA_LOGIN_TIMESTAMP_KEY";
    private final String expiresKey = "FCA_LOGIN_EXPIRES_KEY";
    private final String valueZero = "0";
    private final String valueOne = "1";
    private final String valueMinusOne = "-1";
    /**
     * 美国用户名密码
     */
    String usernameUsa = "user_usa";
    String passwordUsa = "PLACEHOLDER_PASSWORD";
    /**
     * IDToken 和 RefreshToken
     */
    public String idToken;
    public String refreshToken;
    /**
     * Preference keys for the stored America account and tokens. The constructor reads them, and
     * FcaLoginListener and clearLoginToken write the token keys.
     */
    private final String usernameUsaKey = "FCA_LOGIN_USERNAME_USA";
    private final String passwordUsaKey = "FCA_LOGIN_PASSWORD_USA";
    private final String idTokenKey = "FCA_LOGIN_IDTOKEN";
    private final String refreshTokenKey = "FCA_LOGIN_REFRESH_TOKEN";
    /**
     * 欧洲用户名密码
     */
    String usernameEurope = "user_europe";
    String passwordEurope = "PLACEHOLDER_PASSWORD";
    private final String usernameEuropeKey = "FCA_LOGIN_USERNAME_Europe";
    private final String passwordEuropeKey = "FCA_LOGIN_PASSWORD_Europe";
    /**
     * 欧洲客服邮箱
     */
    String mailTo = "sales@company.example";
    /**
     * Taken from settings at construction and filled into the message for error code 7.
     */
    private String regionName;
    private static final int IDENTIFICATION_NOT_MATCH = 7;
    private static final int CAN_NOT_IDENTIFY_REGION = 1000;
    private static final int VIN_INVALID = 8;

    public Context context;
    /**
     * The culture string passed to FrameRequestTask as cultureInfo.
     */
    public String locale = "it-IT";


    /**
     * Receives every frame sent back to the diagnosis. It must be assigned before any send method
     * runs, because none of them check it.
     */
    public DiagnoseActivity transport;
    public FcaTestLogger fcaClient;
    public FcaLoginSession settings;
    /**
     * fcaLogin dialog
     */
    public FcaLoginDialog loginDialog;

    /**
     * The seconds the id token stays valid, from the last login result; -1 until one arrives.
     */
    public long expiresIn = -1;

    /**
     * Reacts to "remote_fca_message" messages, such as the "0" that showLoginDialog sends.
     */
    public MessageCenter.MessageListener messageListener = new RemoteMessageListener(this);

    /**
     * Reads the stored accounts and tokens with empty as the default, so the field initializers
     * above are always overwritten. The Europe mail address comes from remote config, with the
     * current value as the fallback.
     */
    public FcaLoginManager(Context context) {
        this.context = context;
        settings = new FcaLoginSession(context);
        fcaClient = new FcaTestLogger(context);
        // 美国
        usernameUsa = PreferenceHelper.getInstance(this.context).getString(usernameUsaKey, "");
        passwordUsa = PreferenceHelper.getInstance(this.context).getString(passwordUsaKey, "");
        idToken = PreferenceHelper.getInstance(this.context).getString(idTokenKey, "");
        refreshToken = PreferenceHelper.getInstance(this.context).getString(refreshTokenKey, "");

        Logger.debug("FcaLogin", " FCALogicUtils  userNameUSA: " + usernameUsa);
        // 欧洲
        usernameEurope = PreferenceHelper.getInstance(this.context).getString(usernameEuropeKey, "");
        passwordEurope = PreferenceHelper.getInstance(this.context).getString(passwordEuropeKey, "");
        Logger.debug("FcaLogin", " FCALogicUtils  userNameEurope: " + usernameEurope);

        regionName = settings.regionName;
        mailTo = NetworkUtils.getConfigValue(
                this.context, "fcaEuropMailTo", mailTo);
    }

    /**
     * The diagnosis asks for the sign-in. A stored America token answers at once until its
     * expires-in seconds have passed since the login; then the refresh token asks for a new one,
     * and without it the login dialog asks again.
     */
    public void requestLogin() {
        // Both values are seconds, and a missing key reads as "0", so with no stored login the
        // check below fails. For example, loginTime 1000 with expires 3600 keeps the token valid
        // while now is below 4600.
        long loginTime = Long.parseLong(PreferenceHelper.getInstance(context).getString(timestampKey, valueZero));
        long expires = Long.parseLong(PreferenceHelper.getInstance(context).getString(expiresKey, valueZero));
        if (!TextUtils.isEmpty(idToken) && System.currentTimeMillis() / 1000 < loginTime + expires) {
            // The result is reported at once with state 1, and no network call is made.
            state = 1;
            sendLoginResult(1, state);
        } else if (!TextUtils.isEmpty(refreshToken)) {
            LoadingDialog.showLoading(context);
            new FcaServiceClient(context, new LoginResult(), new LoginCallback(this)).load(refreshToken);
        } else {
            showLoginDialog();
        }
    }

    /**
     * 子模式4: the Europe sign-in's gateway steps. The frames for the VIN go to the diagnosis, the
     * gateway's answers to them (by serial number) give the certificate, and the gateway's
     * challenge gives the signature.
     */
    public void requestFrames(String vin) {
        LoadingDialog.showLoading(context);
        // Runs on a worker thread; FrameRequestTask posts its outcome to FramesCallback through
        // fcaClient's handler.
        new Thread(new FrameRequestTask(fcaClient, vin, locale, new FramesCallback(this))).start();
    }

    public void requestCertificate(ArrayList<BasicFCADataBean.FCACMDData> answers) {
        LoadingDialog.showLoading(context);
        // The answers fill the key entries of the request built by requestFrames, so requestFrames
        // must have succeeded first; otherwise CertificateTask only logs.
        new Thread(new CertificateTask(fcaClient, answers, new BytesCallback(this))).start();
    }

    public void requestSignature(byte[] challenge) {
        LoadingDialog.showLoading(context);
        // Needs the session opened by an earlier LoginTask on fcaClient. The signed bytes reach
        // SignatureCallbackAdapter two seconds after the service answers.
        new Thread(new SignatureTask(fcaClient, challenge, new SignatureCallbackAdapter(this))).start();
    }

    /** The refreshed America token: kept like a login's. */
    void handleResult(LoginResult result) {
        // The state is set first because onLoginSuccess reports manager.state in its result frame.
        state = 1;
        new FcaLoginListener(this).onLoginSuccess(result);
    }

    /** The refresh was refused: the tokens go and the diagnosis hears that the sign-in was skipped. */
    void handleError(int code) {
        logMessage("FCA token refresh err:" + code);
        clearLoginToken();
    }

    /**
     * AutoAuth: the gateway's data from the diagnosis (VIN, ECU serial number, challenge) go to
     * the service with the id token; the OEM buffer, then the challenge response, go back.
     */
    public void requestOem(LoginResult gateway) {
        LoadingDialog.showLoading(context);
        // The id token is sent as it is held, without the expiry check that requestLogin makes.
        new FcaServiceClient(context, gateway, new OemCallback(this)).read(idToken);
    }

    public void requestSgw(LoginResult gateway) {
        LoadingDialog.showLoading(context);
        new FcaServiceClient(context, gateway, new SgwCallback(this)).send(idToken);
    }

    /**
     * 清除登录token并通知诊断
     */
    void clearLoginToken() {
        // Only the expires-in is zeroed and the login timestamp stays, but with both tokens empty
        // requestLogin goes straight to the login dialog.
        PreferenceHelper.getInstance(context).putString(expiresKey, "0");
        PreferenceHelper.getInstance(context).putString(idTokenKey, "");
        PreferenceHelper.getInstance(context).putString(refreshTokenKey, "");
        idToken = "";
        refreshToken = "";
        sendLoginCommand(2);
    }

    /**
     * @return true：Login
     */
    public boolean isLoggedIn() {
        return state == LOGINED;
    }

    /**
     * 发送登录命令
     */
    public void sendLoginCommand(int cmd) {
        // In this layout byte 0 is zero, bytes 1-2 are the big-endian count of the bytes that
        // follow (here 1), and then comes the command; sendSignature computes the same layout.
        byte[] data = new byte[]{0, 0, 1, (byte) cmd};
        transport.saveData("82", data);
    }

    /**
     * 发送登录结果
     */
    public void sendLoginResult(int cmd, int state) {
        Logger.debug("FcaLogin", "FCA 给诊断返回登录信息cmd:" + cmd + " region:" + state);
        // Same layout with two bytes after the count: 0, 0, 2, the result, then the state.
        byte[] data = new byte[]{0, 0, 2, (byte) cmd, (byte) state};
        transport.saveData("82", data);
    }

    /**
     * 向诊断命令反馈颁发证书
     */
    void sendSignature(byte[] rsp) {
        int signDataLength = rsp.length;
        // There are six header bytes: a zero, the two-byte frame length, the byte 1 and the
        // two-byte signature length.
        int totalDataLength = signDataLength + 6;
        // The frame length counts everything after the first three bytes. For example, a 300-byte
        // signature gives a total of 306, a frame length of 303 (0x01, 0x2F) and a signature
        // length of 300 (0x01, 0x2C).
        int commandFrameLength = totalDataLength - 3;
        byte[] sign_res = new byte[totalDataLength];
        sign_res[0] = 0;
        // Lengths are written as 16 bits, so the frame length field holds signatures of up to
        // 65532 bytes.
        sign_res[1] = (byte) ((commandFrameLength >> 8) & 0xFF);
        sign_res[2] = (byte) (commandFrameLength & 0xFF);
        sign_res[3] = 1;
        sign_res[4] = (byte) ((signDataLength >> 8) & 0xFF);
        sign_res[5] = (byte) (signDataLength & 0xFF);
        System.arraycopy(rsp, 0, sign_res, 6, rsp.length);
        logMessage("******反馈给诊断的签名证书数据**********:" + ByteHexHelper.bytesToHexString(sign_res) + " len:" + totalDataLength);
        transport.saveData("82", sign_res);

    }

    /**
     * 以字符串形式反馈签名证书
     */
    void sendSignature(String data) {
        // The string's bytes come from the platform default charset.
        sendSignature(data.getBytes());
    }

    /**
     * log
     */
    public void logMessage(String log) {
        // Writes to fcaClient's log, the same log the worker tasks write to.
        fcaClient.writeLog(log);
    }

    void showErrorDialog(int errorCode, String errorText) {
        // The positive button shows the retry text and sends command 1; skip sends command 2.
        showDialog(context, R.string.dialog_title_default, R.string.down_retry_txt, getErrorMessage(errorCode, errorText), true,
                new LoginDialogCallback() {

                    @Override
                    public void onSkip() {
                        sendLoginCommand(2);
                    }

                    @Override
                    public void onConfirm() {
                        sendLoginCommand(1);
                    }
                });

    }

    /**
     * 针对不同的返回码返回不同的文本信息
     */
    String getErrorMessage(int status, String error) {
        // res is set before every use, because each case either assigns it or returns.
        int res = 0;
        // For example, status 8 gives fca_server_error_8, status 7 gives the text with regionName
        // filled in, and status 13 returns the caller's text unchanged.
        switch (status) {
            case 1:
                res = R.string.fca_server_error_1;
                break;
            case 2:
                res = R.string.fca_server_error_2;
                break;
            case 3:
                res = R.string.fca_server_error_3;
                break;
            case 4:
                res = R.string.fca_server_error_4;
                break;
            case 5:
                res = R.string.fca_server_error_5;
                break;
            case 6:
                res = R.string.fca_server_error_6;
                break;
            case IDENTIFICATION_NOT_MATCH:
                return context.getString(R.string.fca_server_error_7, regionName);
            case VIN_INVALID:
                res = R.string.fca_server_error_8;
                break;
            case 9:
                res = R.string.fca_server_error_9;
                break;
            case 10:
                res = R.string.fca_server_error_10;
                break;
            case 11:
                res = R.string.fca_server_error_11;
                break;
            case 12:
                res = R.string.fca_server_error_12;
                break;
            case CAN_NOT_IDENTIFY_REGION:
                res = R.string.fca_server_error_1000;
                break;
            default:
                // Unknown codes fall back to the caller's text, for example login_error_content
                // from FcaLoginListener.
                return error;
        }
        return context.getString(res);
    }

    public void showDialog(Context context, int title, int positive, String msg, boolean showNegative, LoginDialogCallback loginDialogCallback) {
        // Only one tip dialog is kept: an open one is dismissed before the new one takes the
        // field.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = new ConfirmDialog(context, context.getString(title), msg, true, (byte) 0);
        // Both button listeners clear tipDialog before calling the callback.
        tipDialog.setPositiveButton(positive, false, new DialogConfirmClickListener(this, loginDialogCallback));
        if (showNegative) {
            // Without the skip button the user can only confirm, since the dialog cannot be
            // cancelled below.
            tipDialog.setNegativeButton(R.string.skip, false, new SkipClickListener(this, loginDialogCallback));
        }
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * 显示FCA登录对话框
     */
    public void showLoginDialog() {
        // "0" is only sent when the diagnosis is remote. RemoteMessageListener then shows the remote tip
        // dialog.
        sendRemoteMessage("0");
        // Prefilled with the accounts read from preferences at construction and with the region
        // from settings.
        loginDialog = new FcaLoginDialog(context);
        loginDialog.setUrls(settings.americaUrls, settings.europeUrls);
        loginDialog.setAccountInfo(usernameUsa, passwordUsa, regionName, usernameEurope, passwordEurope, mailTo);
        loginDialog.setPositiveButton(R.string.btn_confirm, false, new LoginClickListener(this));
        loginDialog.setNegativeButton(R.string.skip, false, new ConfirmClickListener(this));
        loginDialog.show();
    }

    /**
     * Callback for showDialog's buttons: the positive button calls onConfirm and the skip button
     * calls onSkip.
     */
    public interface LoginDialogCallback {
        void onSkip();

        void onConfirm();
    }

    /**
     * Static. It does nothing unless the diagnosis is remote, so callers cannot count on the message
     * arriving.
     */
    public static void sendRemoteMessage(String msg) {
        // 只有在远程诊断时才发出提示
        if (DiagnoseManager.isRemoteDiagnose()) {
            MessageCenter.getInstance().sendMessage("remote_fca_message", msg);
        }

    }
}
