/*
 * Shows a shared device's serial number and a QR code built from it, and reflects the connection
 * status. onActivityCreated registers ShareBroadcastReceiver, reads a status code from the bundle
 * and calls initView. initView fills the views only when SocketManager already has a device id,
 * then either asks the server for the device status (handled by DeviceStatusCallback) or shows the
 * given code through showStatus. While the screen is shown, share-maintenance mode stays on and
 * notifications are suppressed; onDestroy allows them again.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.shareMaintenance.connection.SocketManager;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.iot.action.ShareDeviceApi;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

public class QueryRemainingTimeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout remainingTimeLayout;
    private TextView errorView;
    private TextView payTitleView;
    private TextView serialNoView;
    private LinearLayout qrCodeLayout;
    private ImageView qrCodeImage;
    private String defaultUrl = "http://qrcode.example/index/index/forward/?";
    private String overseasUrl = "http://qrcode-intl.example/index/index/forward/?";
    /**
     * Starts as the default. loadQrCode replaces it with the full URL, including the serial
     * parameter.
     */
    private String currentUrl = defaultUrl;
    private String serialNo;
    /**
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver shareReceiver = new ShareBroadcastReceiver(this);

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_query_remaining_time, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_share_maintenance");
        mContext.registerReceiver(shareReceiver, filter);
        Bundle bundle = getBundle();
        // With no bundle the code is 200, so the status is fetched from the server. A bundle
        // without "code" gives 0, which matches no case in showStatus, so only its network check
        // applies.
        int code = bundle != null ? bundle.getInt("code", 0) : 200;
        initView(code);
        Activity activity = getActivity();
        // From API 23, if the app is not exempt from battery optimization, it opens the system
        // screen that asks the user to exempt it.
        if (Build.VERSION.SDK_INT >= 23) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Can run again from ShareBroadcastReceiver. The views are looked up and the QR code rebuilt
     * each time.
     */
    final void initView(int code) {
        remainingTimeLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_remaining_time);
        remainingTimeLayout.setOnClickListener(this);
        errorView = (TextView) mContentView.findViewById(R.id.tv_error);
        payTitleView = (TextView) mContentView.findViewById(R.id.tv_pay_title);
        serialNoView = (TextView) mContentView.findViewById(R.id.tv_serial_no);
        qrCodeLayout = (LinearLayout) mContentView.findViewById(R.id.ll_qr_code);
        qrCodeImage = (ImageView) mContentView.findViewById(R.id.iv_qr_code);

        // The device id comes from SocketManager.updateDeviceId during init. If it is empty, the
        // views keep their layout defaults and no QR code or status request is made.
        serialNo = SocketManager.getInstance().deviceId;
        if (!StringUtils.isEmpty(serialNo)) {
            qrCodeLayout.setVisibility(View.VISIBLE);
            payTitleView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            serialNoView.setText(serialNo);
            loadQrCode();
            // Code 200 fetches the status asynchronously; any other code is shown directly.
            if (code == 200) {
                new ShareDeviceApi(mContext).getDeviceStatus(serialNo, new DeviceStatusCallback(this));
            } else {
                showStatus(code);
            }
        }
        Logger.log("share", "initView");
    }

    private void loadQrCode() {
        try {
            // The config lookup may throw or return empty; either way the default URL is used.
            currentUrl = ConfigManager.getInstance(mContext).getUrlByKey("share_device_qrurl");
        } catch (RequestException e) {
            currentUrl = defaultUrl;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(currentUrl)) currentUrl = defaultUrl;
        RequestParams params = new RequestParams();
        params.put("serial_no", serialNo);
        String queryStr = params.getParamString();
        // For example, a base without '?' becomes base + "?" + params. A base that already
        // contains '?', like the default, gets the params appended directly.
        currentUrl = !currentUrl.contains("?") ? currentUrl + "?" + queryStr : currentUrl + queryStr;
        Logger.log("share", "qrurl:" + currentUrl);
        // A 360×360 bitmap is built. If it is null, the image view is left as it was.
        Bitmap bitmap = AppUtils.createQrBitmap(currentUrl, 360, 360);
        if (bitmap != null) {
            qrCodeImage.setVisibility(View.VISIBLE);
            qrCodeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Turns share-maintenance mode on in every case. Offline, the code is ignored and a network
     * error is shown. Codes other than the three listed leave the views unchanged.
     */
    public final void showStatus(int code) {
        MainActivity.setShareMaintenanceMode(true);
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            switch (code) {
                case 302:
                    errorView.setVisibility(View.GONE);
                    payTitleView.setVisibility(View.VISIBLE);
                    qrCodeLayout.setVisibility(View.VISIBLE);
                    // The title bar's right menu is hidden for 302, shown for 1000425 and not
                    // touched for 505.
                    resetRightTitleMenuVisible(false);
                    break;
                case 505:
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(R.string.connect_service_failed);
                    payTitleView.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.GONE);
                    break;
                case 1000425:
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(R.string.tool_code_illegality);
                    payTitleView.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.GONE);
                    resetRightTitleMenuVisible(true);
                    break;
            }
        } else {
            errorView.setVisibility(View.VISIBLE);
            payTitleView.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            errorView.setText(R.string.network);
        }
        Logger.log("share", "initView");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blocks new notifications and clears existing ones while the screen is visible. onDestroy
        // turns notifications back on.
        GDApplication.allowNotification = false;
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        MainActivity.setShareMaintenanceMode(true);
        // Only the offline state is shown here. Coming back online does not hide the error; that
        // needs showStatus or initView.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            errorView.setVisibility(View.VISIBLE);
            payTitleView.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            errorView.setText(R.string.network);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onActivityCreated and allows notifications again.
        getActivity().unregisterReceiver(shareReceiver);
        GDApplication.allowNotification = true;
    }
}
