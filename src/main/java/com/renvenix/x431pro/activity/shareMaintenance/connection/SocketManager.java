/*
 * Holds the single socket connection to the IoT server for a shared device. init reads the stored
 * serial, sets it as the device id, opens the remaining-time screen and asks the server whether
 * the device is shared. ShareResultCallback then calls connectSocket2, which picks the host and
 * port, builds the library options and connects. login sends a registration frame or a login
 * frame, depending on whether an authentication code is cached for the device, and then a pulse.
 * An alarm broadcast and reconnect keep the link alive, and context must be assigned before any of
 * this runs.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.iot.action.ShareDeviceApi;
import com.renvenix.x431pro.module.iot.message.IotBaseMessage;
import com.renvenix.x431pro.module.iot.message.IotHead;
import com.renvenix.x431pro.module.iot.message.LoginMessage;
import com.renvenix.x431pro.module.iot.message.PulseMessage;
import com.renvenix.x431pro.module.iot.message.RegistSendBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ExternalCache;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class SocketManager {
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    private static volatile SocketManager instance;
    /**
     * Main-looper handler created in connectSocket2. HandlerThreadModeToken posts library
     * callbacks to it.
     */
    Handler handler;
    IConnectionManager connectionManager;
    private String authenticationCode;
    /**
     * Set by sendPulse. reconnect uses it to skip calls made too soon after a pulse.
     */
    long lastPulseTime;
    String tag = SocketManager.class.getName();
    private ConnectionInfo connectionInfo;
    private OkSocketOptions socketOptions;
    private ShareSocketListener socketReceiver;
    public String deviceId;
    /**
     * When true, connectSocket2 takes the fixed host and port from ShareConfig and skips both the
     * config lookup and the Wi-Fi override.
     */
    private boolean useFixedServer = false;
    /**
     * Public and assigned by the caller. It is used without a null check by init, connectSocket2,
     * login paths and the alarm.
     */
    public Context context;

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    private void sendRequest(String serialNo, ActionCallback callback) {
        new ShareDeviceApi(context).isShareDevice(serialNo, callback);
    }

    /**
     * An empty id is ignored and the current one kept. If a connection is already up, it logs in
     * at once under the new id.
     */
    private void updateDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return;
        this.deviceId = deviceId;
        if (connectionManager != null && connectionManager.isConnect()) {
            login();
        }
    }

    private void sendRegistration() {
        send(RegistSendBean.getRegistSendBean(context, deviceId));
    }

    private void sendPulse() {
        PulseMessage pulse = PulseMessage.getPuseBean(deviceId);
        // A pulse goes out only when the connection and its pulse manager exist, but lastPulseTime
        // is updated either way, so reconnect is throttled even when nothing was sent.
        if (connectionManager != null && connectionManager.getPulseManager() != null) {
            connectionManager.getPulseManager().setPulseSendable(pulse).pulse();
        }
        Logger.log(tag, "pause()");
        lastPulseTime = System.currentTimeMillis();
    }

    private void openQueryRemainingTimeActivity() {
        Intent intent = new Intent(context, QueryRemainingTimeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isRequestDeviceState", false);
        context.startActivity(intent);
    }

    public final void send(ISendable data) {
        connectionManager.send(data);
    }

    /**
     * The code is cached under the current deviceId, so a later login reads it back and sends a
     * login frame instead of a registration.
     */
    public final void setAuthenticationCode(String code) {
        authenticationCode = code;
        Logger.log(tag, "set-authenticationCode" + code);
        ExternalCache.getInstance().setCachedValue(deviceId, code);
    }

    public final void connectSocket2() {
        String ip = "";
        int port = -1;
        // If already connected, nothing is rebuilt and no new alarm is scheduled.
        if (connectionManager != null && connectionManager.isConnect())
            return;
        if (useFixedServer) {
            ip = ShareConfig.fallbackText;
            port = ShareConfig.bufferSize;
        } else {
            try {
                String iotConfig = ConfigManager.getInstance(context).getUrlByKey("iot_ip_port");
                if (!TextUtils.isEmpty(iotConfig)) {
                    String[] parts = iotConfig.split(":");
                    ip = parts[0];
                    port = Integer.parseInt(parts[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The host and the port fall back to their ShareConfig defaults separately, so a
            // config entry with only a usable host still gets the default port.
            if (TextUtils.isEmpty(ip)) ip = ShareConfig.payload;
            if (port == -1) port = ShareConfig.maxBufferSize;
            String wifiId = AppUtils.getWifiId(context);
            // On either of two named Wi-Fi networks the host is replaced by a fixed address. The
            // port is kept.
            if ("Launch_GN".equalsIgnoreCase(wifiId) || "Launch_hw".equalsIgnoreCase(wifiId)) {
                ip = "203.0.113.10";
            }
            Log.e("msp", "ip: " + ip + "    wifiid:  " + wifiId);
        }
        // The listener, handler, connection info and options are all rebuilt on each real connect.
        // The handler must exist before the token that posts to it is used.
        ShareNotifier notifier = new ShareNotifier(context);
        socketReceiver = new ShareSocketListener(context, this, notifier);
        handler = new Handler(Looper.getMainLooper());
        connectionInfo = new ConnectionInfo(ip, port);
        // The pulse frequency and the reconnect alarm both use retryLimit seconds as their period.
        socketOptions = new OkSocketOptions.Builder()
                .setConnectTimeoutSecond(ShareConfig.timeoutSeconds)
                .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                .setConnectionHolden(true)
                .setPulseFrequency(ShareConfig.retryLimit * 1000)
                .setCallbackThreadModeToken(new HandlerThreadModeToken(this))
                .setReaderProtocol(new ReaderProtocol(this))
                .build();
        connectionManager = OkSocket.open(connectionInfo).option(socketOptions);
        // The receiver is registered before connect(), so it also sees the first connection
        // events.
        connectionManager.registerReceiver(socketReceiver);
        connectionManager.connect();
        Logger.log(tag, "connectSocket(Activity activity)");
        scheduleReconnectAlarm();
    }

    /**
     * Needs connectSocket2 to have created connectionManager. It returns without sending anything
     * while offline or before a device id is known.
     */
    public final void login() {
        if (!connectionManager.isConnect()) return;
        if (TextUtils.isEmpty(deviceId)) return;
        authenticationCode = ExternalCache.getInstance().getCachedValue(deviceId);
        Logger.log(tag, "login-authenticationCode" + authenticationCode);
        // With no cached code, a registration frame is sent; with one, a login frame carrying the
        // device id and that code.
        if (TextUtils.isEmpty(authenticationCode)) {
            sendRegistration();
        } else {
            LoginMessage loginBean = LoginMessage.getLoginSendBean(deviceId, authenticationCode);
            send(loginBean);
        }
        // A pulse follows either frame, which also resets the reconnect throttle.
        sendPulse();
    }

    public final void sendHeartbeat() {
        IotBaseMessage msg = new IotBaseMessage();
        IotHead head = new IotHead();
        head.hexId = "0003";
        head.serialNo = deviceId;
        msg.setIotHead(head);
        // initHead is called only after the head is attached, so it works on the fixed type id and
        // the device serial set just above.
        msg.initHead();
        send(msg);
    }

    public final void scheduleReconnectAlarm() {
        Intent intent = new Intent("action_reconnect_and_pulse");
        // The same action, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on
        // each call, so rescheduling replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long startTime = System.currentTimeMillis() + ShareConfig.retryLimit * 1000;
        long interval = ShareConfig.retryLimit * 1000;
        // From API 19, setWindow schedules a single alarm due between start and start plus
        // interval; older devices get a repeating alarm. With retryLimit 30, for example, the
        // alarm falls 30 to 60 s from now.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, startTime, interval, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, pendingIntent);
        }
    }

    /**
     * synchronized so that two overlapping triggers cannot both pass the checks and start two
     * connections.
     */
    public final synchronized void reconnect() {
        Logger.log(tag, "reconect1");
        // Skips calls within twice retryLimit seconds of the last pulse; with retryLimit 30, any
        // call within 60 s does nothing.
        if (System.currentTimeMillis() - lastPulseTime < ShareConfig.retryLimit * 1000 * 2) return;
        Logger.log(tag, "reconect2");
        // Offline, nothing happens. Online, there are three cases: no manager yet means a full
        // connect; connected means a pulse; disconnected means the existing manager reconnects.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (connectionManager == null) {
                Logger.log(tag, "reconect-connectSocket(mActivity)");
                connectSocket2();
            } else if (connectionManager.isConnect()) {
                if (connectionManager.getPulseManager() != null) {
                    connectionManager.getPulseManager().pulse();
                    Logger.log(tag, "reconect-" + "心跳:" + connectionManager.getPulseManager().getPulseSendable());
                } else {
                    sendPulse();
                }
            } else {
                Logger.log(tag, "reconect- mManager.connect()");
                connectionManager.connect();
            }
        }
    }

    /**
     * Does nothing without a stored serial. The device id is set first, so the screen it opens and
     * any later login see it. ShareResultCallback then decides whether to connect or to clear the
     * serial.
     */
    public final void init() {
        String serialNo = ShareSerialStore.getSerialNo(context);
        if (TextUtils.isEmpty(serialNo)) return;
        updateDeviceId(serialNo);
        openQueryRemainingTimeActivity();
        sendRequest(serialNo, new ShareResultCallback(this, serialNo));
    }
}
