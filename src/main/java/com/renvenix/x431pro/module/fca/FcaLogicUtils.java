/*
 * Coordinates FCA login and signing state for a diagnose session. At construction it loads saved
 * region credentials and tokens from PreferenceManager. Its methods persist or clear the login
 * session, map server error codes to strings, show confirm and login dialogs, and report results
 * to the diagnose side as feedback of type "82". Status payloads carry subtype byte 1 and login
 * info carries subtype 2, after two zero bytes; the signature packet uses its own length header.
 */
package com.renvenix.x431pro.module.fca;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.config.PreferenceManager;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.event.MessageCenter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.presenter.DiagnosePresenter;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.FcaLoginDialog;

public final class FcaLogicUtils {
    /**
     * The constructor does not set this. It must be assigned before sendStatus, sendLoginInfo or
     * sendSignature, each of which calls sendFeedback on it.
     */
    public DiagnosePresenter diagnoseSession;

    public FcaLoginDialog infoDialog;

    public Context context;

    public MessageCenter.MessageListener remoteListener;

    private final String timestampKey = "FCA_LOGIN_TIMESTAMP_KEY";

    private final String expiresKey = "FCA_LOGIN_EXPIRES_KEY";

    private final String usernameUsaKey = "FCA_LOGIN_USERNAME_USA";

    private final String passwordUsaKey = "FCA_LOGIN_PASSWORD_USA";

    private final String idTokenKey = "FCA_LOGIN_IDTOKEN";

    private final String refreshTokenKey = "FCA_LOGIN_REFRESH_TOKEN";

    private final String usernameEuropeKey = "FCA_LOGIN_USERNAME_Europe";

    private final String passwordEuropeKey = "FCA_LOGIN_PASSWORD_Europe";

    public FcaTestLogger fcaClient;

    public FcaLoginTask fcaManager;

    /**
     * isLoggedIn treats 2 as logged in. saveLoginSession sends this value as the region byte of
     * the login info.
     */
    public int region = 0;

    /**
     * The constructor overwrites this with the saved value, or with an empty string when nothing
     * was saved.
     */
    String usernameUsa = "example_user";

    String passwordUsa = "PASSWORD_PLACEHOLDER";

    /**
     * Holds -1 until saveLoginSession stores the session's expiry, which is persisted as a decimal
     * string.
     */
    public long expiresIn = -1L;

    public String idToken;

    public String refreshToken;

    public String locale = "it-IT";

    /**
     * Copied from fcaManager once, at construction. It prefills the login dialog and is the format
     * argument of error 7.
     */
    private String regionName;

    /**
     * Holds at most one confirm dialog. showDialog dismisses the previous one, and each button
     * handler sets this to null after dismissing.
     */
    public ConfirmDialog tipDialog;

    private final String codeOk = "0";

    private final String codeOne = "1";

    private final String codeMinusOne = "-1";

    /**
     * Each credential or token read here defaults to an empty string when absent. Passwords are
     * masked in the log lines.
     */
    public FcaLogicUtils(Context context) {
        this.remoteListener = new RemoteMessageListener(this);
        this.context = context;
        this.fcaManager = new FcaLoginTask(this.context);
        this.fcaClient = new FcaTestLogger(context);
        this.usernameUsa = PreferenceManager.getInstance(this.context).getString("FCA_LOGIN_USERNAME_USA", "");
        this.passwordUsa = PreferenceManager.getInstance(this.context).getString("FCA_LOGIN_PASSWORD_USA", "");
        this.idToken = PreferenceManager.getInstance(this.context).getString("FCA_LOGIN_IDTOKEN", "");
        this.refreshToken = PreferenceManager.getInstance(this.context).getString("FCA_LOGIN_REFRESH_TOKEN", "");
        LogUtils.log("FcaDebug", " FCALogicUtils  userNameUSA: " + this.usernameUsa + " passwordUSA:******");
        this.usernameEurope = PreferenceManager.getInstance(this.context).getString("FCA_LOGIN_USERNAME_Europe", "");
        this.passwordEurope = PreferenceManager.getInstance(this.context).getString("FCA_LOGIN_PASSWORD_Europe", "");
        LogUtils.log("FcaDebug", " FCALogicUtils  userNameEurope: " + this.usernameEurope + " passwordEurope:******");
        // Read after fcaManager is built, so it reflects that manager's region name at this moment
        // only.
        this.regionName = this.fcaManager.regionName;
    }

    String usernameEurope = "EXAMPLE01";

    String passwordEurope = "PASSWORD_PLACEHOLDER";

    /**
     * Clears the stored expiry (to "0"), id token and refresh token, blanks the in-memory id
     * token, and sends status 2. The refreshToken and expiresIn fields keep their in-memory
     * values.
     */
    static void resetLoginToken(FcaLogicUtils utils) {
        PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
        utils.idToken = "";
        utils.sendStatus(2);
    }

    /**
     * Shows a skippable dialog with a retry button. Any code without a mapped string, such as 0,
     * falls back to fca_remote_tip3.
     */
    static void showRetryDialog(FcaLogicUtils utils, int code) {
        Context context = utils.context;
        utils.showDialog(context, R.string.dialog_title_default, R.string.down_retry_txt,
                utils.resolveErrorText(code, context.getString(R.string.fca_remote_tip3)), true, new RetryDialogCallback(utils));
    }

    static void saveLoginSession(FcaLogicUtils utils, LoginSession session) {
        // The timestamp is saved in seconds: for example, 12,345,678 ms is stored as "12345".
        PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_TIMESTAMP_KEY", "" + System.currentTimeMillis() / 1000L);
        utils.expiresIn = session.getExpiresIn();
        utils.idToken = session.getIdToken();
        PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_EXPIRES_KEY", "" + utils.expiresIn);
        PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_IDTOKEN", utils.idToken);
        // An empty refresh token keeps the previous one, both in memory and in preferences.
        if (!TextUtils.isEmpty(session.getRefreshToken())) {
            utils.refreshToken = session.getRefreshToken();
            PreferenceManager.getInstance(utils.context).putString("FCA_LOGIN_REFRESH_TOKEN", utils.refreshToken);
        }
        // Reports success as login info with cmd 1 and the current region.
        utils.sendLoginInfo(1, utils.region);
    }

    static void sendSignatureText(FcaLogicUtils utils, String text) {
        // getBytes() encodes with the platform default charset before the bytes are framed.
        utils.sendSignature(text.getBytes());
    }

    public static void sendRemoteMessage(String message) {
        // The message is sent only during a remote diagnose session; otherwise it is dropped.
        if (DiagnoseManager.getInstance().isRemoteDiagnose())
            MessageCenter.getInstance().sendMessage("remote_fca_message", message);
    }

    /**
     * Codes 1–12 and 1000 have their own strings. Any other code, including 0 and negatives,
     * returns the fallback. Code 1000 breaks out of the switch to the final return, and code 7
     * formats regionName into its text.
     */
    final String resolveErrorText(int code, String fallback) {
        switch (code) {
            default:
                return fallback;
            case 12:
                return this.context.getString(R.string.fca_server_error_12);
            case 11:
                return this.context.getString(R.string.fca_server_error_11);
            case 10:
                return this.context.getString(R.string.fca_server_error_10);
            case 9:
                return this.context.getString(R.string.fca_server_error_9);
            case 8:
                return this.context.getString(R.string.fca_server_error_8);
            case 7:
                return this.context.getString(R.string.fca_server_error_7, new Object[]{this.regionName});
            case 6:
                return this.context.getString(R.string.fca_server_error_6);
            case 5:
                return this.context.getString(R.string.fca_server_error_5);
            case 4:
                return this.context.getString(R.string.fca_server_error_4);
            case 3:
                return this.context.getString(R.string.fca_server_error_3);
            case 2:
                return this.context.getString(R.string.fca_server_error_2);
            case 1:
                return this.context.getString(R.string.fca_server_error_1);
            case 1000:
                break;
        }
        return this.context.getString(R.string.fca_server_error_1000);
    }

    public final void sendStatus(int status) {
        // Payload is 0, 0, 1, status. Only the low 8 bits of status are sent, so 258 arrives as 2.
        this.diagnoseSession.sendFeedback("82", new byte[]{0, 0, 1, (byte) status});
    }

    public final void sendLoginInfo(int cmd, int region) {
        LogUtils.log("FcaDebug", "FCA 给诊断返回登录信息cmd:" + cmd + " region:" + region);
        // Payload is 0, 0, 2, cmd, region, with each value cast to a byte.
        this.diagnoseSession.sendFeedback("82", new byte[]{0, 0, 2, (byte) cmd, (byte) region});
    }

    public final void showDialog(Context dialogContext, int titleId, int buttonId, String message, boolean showSkip, DialogCallback callback) {
        if (this.tipDialog != null) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
        this.tipDialog = new ConfirmDialog(dialogContext, dialogContext.getString(titleId), message, true, (byte) 0);
        // The handlers read this.tipDialog when clicked, so they dismiss whichever dialog is
        // current. With a null callback they only close it.
        this.tipDialog.setPositiveButton(buttonId, false, view -> { this.tipDialog.dismiss(); this.tipDialog = null; if (callback != null) callback.onConfirm(); });
        if (showSkip)
            this.tipDialog.setNegativeButton(R.string.skip, false, view -> { this.tipDialog.dismiss(); this.tipDialog = null; if (callback != null) callback.onSkip(); });
        // Neither the back key nor an outside touch closes the dialog, so it closes only through
        // one of its buttons.
        this.tipDialog.setCancelable(false);
        this.tipDialog.setCanceledOnTouchOutside(false);
        this.tipDialog.show();
    }

    public final void sendLog(String message) {
        this.fcaClient.writeLog(message);
    }

    // Packet: 0, (total length - 3) as 2 bytes, 1, signature length as 2 bytes, signature bytes
    final void sendSignature(byte[] signature) {
        byte[] packet = new byte[signature.length + 6];
        // For a 10-byte signature, the packet is 16 bytes, bytes 1–2 hold 13 (0x00 0x0D) and bytes
        // 4–5 hold 10 (0x00 0x0A). Lengths above 65535 lose their high bits.
        int i = packet.length - 3;
        packet[0] = 0;
        packet[1] = (byte) (i >> 8 & 0xFF);
        packet[2] = (byte) (i & 0xFF);
        packet[3] = 1;
        packet[4] = (byte) (signature.length >> 8 & 0xFF);
        packet[5] = (byte) (signature.length & 0xFF);
        System.arraycopy(signature, 0, packet, 6, signature.length);
        sendLog("******反馈给诊断的签名证书数据**********:" + ByteHexHelper.bytesToHexString(packet) + " len:" + packet.length);
        this.diagnoseSession.sendFeedback("82", packet);
    }

    /**
     * Only region 2 counts as logged in.
     */
    public final boolean isLoggedIn() {
        return (this.region == 2);
    }

    /**
     * Tells a remote session "0" first, then builds a fresh login dialog. The dialog is prefilled
     * with the saved credentials for both regions and with the current region name.
     */
    public final void showLoginDialog() {
        sendRemoteMessage("0");
        this.infoDialog = new FcaLoginDialog(this.context);
        this.infoDialog.setRegionUrls(this.fcaManager.getRegionNames(), this.fcaManager.getRegionUrls());
        this.infoDialog.setLoginInfo(this.usernameUsa, this.passwordUsa, this.regionName, this.usernameEurope, this.passwordEurope);
        this.infoDialog.setPositiveButton(R.string.btn_confirm, false, new LoginButtonListener(this));
        this.infoDialog.setNegativeButton(R.string.skip, false, new ConfirmDismissListener(this));
        this.infoDialog.show();
    }

    /**
     * Receives the button choice from showDialog's dialog, after that dialog has been dismissed.
     */
    public static interface DialogCallback {
        void onConfirm();

        void onSkip();
    }
}
