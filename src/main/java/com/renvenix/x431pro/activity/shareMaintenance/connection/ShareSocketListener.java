/*
 * Socket event handler for the share-maintenance link. It logs traffic, restarts or gives up on
 * the connection, splits each incoming frame into a head and a hex body, and dispatches on the
 * message id taken from the head. Replies reuse the incoming head with a new id, echo its send
 * counter, and go back through the shared SocketManager. Login, heartbeats and authentication-code
 * changes are driven through that manager, while device state changes go out through the
 * ShareCallback when one is set. The reconnect counter is shared with ReconnectTask, which raises
 * and reads it, and is reset on each successful connection.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.utils.Logger;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.shareMaintenance.callback.ShareCallback;
import com.renvenix.x431pro.module.iot.message.AuthCodeResponse;
import com.renvenix.x431pro.module.iot.message.IotContentMessage;
import com.renvenix.x431pro.module.iot.message.IotHead;
import com.renvenix.x431pro.module.iot.message.IotMessage;
import com.renvenix.x431pro.module.iot.message.IotParam;
import com.renvenix.x431pro.module.iot.message.IotResultMessage;
import com.renvenix.x431pro.module.iot.message.ParamListResponse;
import com.renvenix.x431pro.module.iot.message.ParamQueryMessage;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public final class ShareSocketListener extends SocketActionAdapter {
    Context context;
    String logTag = "";
    /**
     * Count of consecutive failed connection attempts; ReconnectTask increments and reads it, and
     * onSocketConnectionSuccess sets it back to 0.
     */
    int reconnectTimes = 0;
    SocketManager session;
    /**
     * May be null; most uses check it before calling.
     */
    ShareCallback callback;

    public ShareSocketListener(Context context, SocketManager session, ShareCallback callback) {
        this.context = context;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void onPulseSend(ConnectionInfo info, IPulseSendable data) {
        // Logs each outgoing heartbeat as hex.
        byte[] bytes = data.parse();
        String hex = ByteHexHelper.bytesToHexString(bytes);
        Logger.log(this.logTag, "" + hex);
    }

    @Override
    public final void onSocketConnectionFailed(ConnectionInfo info, String reason, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
        // Each failure spawns a fresh ReconnectTask thread; the shared counter, not this method,
        // limits how many of them actually reconnect.
        new ReconnectTask(this).start();
    }

    @Override
    public final void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        // Resetting first re-arms ReconnectTask's ten-attempt cap and its third- and fifth-attempt
        // escalation for the next outage.
        this.reconnectTimes = 0;
        Logger.log(this.logTag, "");
        // Every new connection starts by logging in; the server's replies then drive the auth and
        // heartbeat steps in onSocketReadResponse.
        this.session.login();
    }

    @Override
    public final void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        // A null exception is treated as an orderly disconnect and only logged; with an exception,
        // the outcome depends on network and foreground state.
        if (e != null) {
            Logger.log(this.logTag, "" + e.getMessage());
            // With no network the device is disabled with 505 and no reconnect is started.
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                if (this.callback != null) {
                    this.callback.disableDevice2(505);
                }
                return;
            }
            // In the background the user gets a tip and the session reconnects; in the foreground
            // the device is disabled with 505 and no reconnect is started here.
            if (!MainActivity.isInForeground()) {
                if (this.callback != null) {
                    this.callback.showMessage2(this.context.getString(R.string.tip_txt), this.context.getString(R.string.connect_service_failed));
                }
                this.session.reconnect();
            } else {
                if (this.callback != null) {
                    this.callback.disableDevice2(505);
                }
                return;
            }
        } else {
            Logger.log(this.logTag, "");
        }
    }

    @Override
    public final void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
        try {
            // Works on hex-string forms of head and body, so every offset below counts two
            // characters per byte.
            String headHex = ByteHexHelper.bytesToHexString(data.getHeadBytes());
            String bodyHex = ByteHexHelper.bytesToHexString(data.getBodyBytes());
            Log.e(this.logTag, headHex + "" + bodyHex);
            IotHead iotHead = new IotHead();
            // Frames with a head shorter than one byte or a body shorter than two bytes are
            // dropped before any parsing.
            if ((headHex.length() < 2) || (!headHex.startsWith("")) || (bodyHex.length() < 4) || (!bodyHex.endsWith(""))) {
                return;
            }
            // Skips the first head byte; the offsets below are relative to what remains.
            String headContent = headHex.substring(2);
            if ((headContent != null) && (headContent.length() >= 12)) {
                iotHead.hexExtra = headContent;
                // Example: content 0102 0005 A1B2C3D4E5F6 0012 (spaces for clarity) gives hexId
                // 0102, serialNo A1B2C3D4E5F6 and sendCount 18. Characters 4 to 7 are not read
                // here.
                String hexId = headContent.substring(0, 4);
                iotHead.hexId = hexId;
                String serialNo = headContent.substring(8, 20);
                iotHead.serialNo = serialNo;
                // Everything from character 20 on is parsed as hex and narrowed to short, so FFFF
                // becomes 65535 and then -1.
                short sendCount = (short) Integer.parseInt(headContent.substring(20), 16);
                iotHead.sendCount = sendCount;
                Logger.log("", hexId + "  " + serialNo + "   " + sendCount);
            }
            // Drops the last two bytes (four hex characters) of the body before it reaches a
            // message parser; e.g. 0A0B0C1234 becomes 0A0B0C.
            String bodyContent = bodyHex.substring(0, bodyHex.length() - 4);
            String messageId = iotHead.hexId;
            // Without an id from the head, the frame is ignored.
            if (TextUtils.isEmpty(messageId)) {
                return;
            }
            // General result replies: first checked for a heartbeat acknowledgement, otherwise
            // dispatched on the result code together with the request id they answer.
            if ("".equals(messageId)) {
                IotResultMessage resultMessage = new IotResultMessage();
                resultMessage.setIotHead(iotHead);
                resultMessage.setBodyHexString(bodyContent);
                resultMessage.resolve();
                if ("".equals(resultMessage.getHexRequestId())) {
                    // Heartbeat answered: keep the pulse alive and remember when
                    SocketManager socketManager = this.session;
                    Logger.log(socketManager.tag, "");
                    socketManager.connectionManager.getPulseManager().feed();
                    socketManager.lastPulseTime = System.currentTimeMillis();
                    return;
                }
                // Result 0 either clears the auth code and logs in again or reports status. Result
                // 1 disables with 505, 2 sends a heartbeat, 6 reports status, 7 clears the auth
                // code and logs in again, and 3, 4, 5 and 8 are only logged. Most cases also need
                // a matching request id.
                switch (resultMessage.getResult()) {
                    case 0:
                        if ("".equals(resultMessage.getHexRequestId())) {
                            Logger.print(this.logTag, "");
                            // The stored code is discarded before logging in again.
                            this.session.setAuthenticationCode("");
                            this.session.login();
                            break;
                        }
                        if ("".equals(resultMessage.getHexRequestId())) {
                            Logger.print(this.logTag, "");
                            if (this.callback != null) {
                                this.callback.notifyStatus();
                            }
                        }
                        break;
                    case 1:
                        if ("".equals(resultMessage.getHexRequestId())) {
                            Logger.print(this.logTag, "");
                            if (this.callback != null) {
                                this.callback.disableDevice2(505);
                            }
                        }
                        break;
                    case 2:
                        if ("".equals(resultMessage.getHexRequestId())) {
                            Logger.print(this.logTag, "");
                            this.session.sendHeartbeat();
                        }
                        break;
                    case 3:
                        Logger.print(this.logTag, "");
                        break;
                    case 4:
                        Logger.print(this.logTag, "");
                        break;
                    case 5:
                        Logger.print(this.logTag, "");
                        break;
                    case 6:
                        if ("".equals(resultMessage.getHexRequestId())) {
                            Logger.print(this.logTag, "");
                            if (this.callback != null) {
                                this.callback.notifyStatus();
                            }
                        }
                        break;
                    case 7:
                        if ("".equals(resultMessage.getHexRequestId())) {
                            Logger.print(this.logTag, "");
                            this.session.setAuthenticationCode("");
                            this.session.login();
                        }
                        break;
                    case 8:
                        Logger.print(this.logTag, "");
                        break;
                    default:
                        break;
                }
            } else if ("".equals(messageId)) {
                // Authentication-code reply: on result 0 the new code is stored in the session
                // before login is repeated. Results 1 and 4 disable the device with 1000425, and
                // result 3 sends a heartbeat.
                AuthCodeResponse authResponse = new AuthCodeResponse();
                authResponse.setIotHead(iotHead);
                authResponse.setHexBody(bodyContent);
                authResponse.resolve();
                switch (authResponse.getResult()) {
                    case 0:
                        Logger.log(this.logTag, "");
                        String authenticationCode = authResponse.getAuthenticationCode();
                        this.session.setAuthenticationCode(authenticationCode);
                        this.session.login();
                        break;
                    case 1:
                        Logger.log(this.logTag, "");
                        this.callback.disableDevice2(1000425);
                        break;
                    case 3:
                        this.session.sendHeartbeat();
                        break;
                    case 4:
                        Logger.log(this.logTag, "");
                        if (this.callback != null) {
                            this.callback.disableDevice2(1000425);
                        }
                        break;
                    default:
                        break;
                }
            } else if ("".equals(messageId)) {
                // Server-initiated reset: acknowledged with result 0 and the incoming send counter
                // as server number, then the auth code is dropped and login repeated. The ack is
                // sent before the re-login.
                IotResultMessage resetMessage = new IotResultMessage();
                // The reply reuses the incoming head object, so changing hexId turns it into the
                // reply head while its serial number and send count are kept.
                iotHead.hexId = "";
                resetMessage.setIotHead(iotHead);
                resetMessage.setServerNo(iotHead.sendCount);
                resetMessage.setResult((byte) 0);
                resetMessage.initBody();
                resetMessage.initHead();
                this.session.send(resetMessage);
                this.session.setAuthenticationCode("");
                this.session.login();
            } else if ("".equals(messageId)) {
                SocketManager socketManager = this.session;
                // Parameter list push: parsed, then acknowledged with result 0 and the incoming
                // send counter.
                ParamListResponse paramListResponse = new ParamListResponse();
                paramListResponse.setIotHead(iotHead);
                paramListResponse.setBodyHexString(bodyContent);
                paramListResponse.resolve();
                IotResultMessage listAck = new IotResultMessage();
                iotHead.hexId = "";
                listAck.setIotHead(iotHead);
                listAck.setServerNo(iotHead.sendCount);
                listAck.setHexRequestId("");
                listAck.setResult((byte) 0);
                listAck.initBody();
                listAck.initHead();
                socketManager.send(listAck);
            } else if ("".equals(messageId)) {
                SocketManager socketManager = this.session;
                // Parameter query: each requested parameter gets its value filled in place on the
                // parsed message, which is then sent back as the answer.
                ParamQueryMessage queryMessage = new ParamQueryMessage();
                queryMessage.setIotHead(iotHead);
                queryMessage.setHexBody(bodyContent);
                queryMessage.resolve();
                // Set before the loop so the same head, with its send count, becomes the reply
                // head.
                iotHead.hexId = "";
                try {
                    int i = 0;
                    while (true) {
                        if (i >= queryMessage.getListParams().size()) {
                            break;
                        }
                        IotParam param = queryMessage.getListParams().get(i);
                        String paramId = param.hexParamId;
                        if ("".equals(paramId)) {
                            // Numeric answers come from ShareConfig statics, passed as decimal
                            // strings, so changing those statics changes what the server reads
                            // back.
                            param.hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(ShareConfig.retryLimit));
                        } else if ("".equals(paramId)) {
                            param.hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(ShareConfig.pingTimeout));
                        } else if ("".equals(paramId)) {
                            param.hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(ShareConfig.sessionLimit));
                        } else if ("".equals(paramId)) {
                            // Text is encoded with ShareConfig.charset; if that encoding is
                            // rejected, the stack trace is printed and the parameter keeps its
                            // received value.
                            try {
                                param.hexParamValue = ByteHexHelper.byte2hex(new String(ShareConfig.payload).getBytes(ShareConfig.charset));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if ("".equals(paramId)) {
                            param.hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(ShareConfig.maxBufferSize));
                        } else if ("".equals(paramId)) {
                            try {
                                param.hexParamValue = ByteHexHelper.byte2hex(new String("").getBytes(ShareConfig.charset));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if ("".equalsIgnoreCase(paramId)) {
                            param.hexParamValue = "";
                        } else if ("".equalsIgnoreCase(paramId)) {
                            param.hexParamValue = "";
                        } else if ("".equalsIgnoreCase(paramId)) {
                            // The session's deviceId is reported whole, and also split into its
                            // first five characters and the remainder.
                            param.hexParamValue = ByteHexHelper.bytesToHexString(AppUtils.toBytes(SocketManager.getInstance().deviceId));
                        } else if ("".equalsIgnoreCase(paramId)) {
                            // An id shorter than five characters throws here, which ends the loop
                            // through the catch below.
                            param.hexParamValue = ByteHexHelper.parseAscii(SocketManager.getInstance().deviceId.substring(0, 5));
                        } else if ("".equalsIgnoreCase(paramId)) {
                            param.hexParamValue = ByteHexHelper.parseAscii(SocketManager.getInstance().deviceId.substring(5));
                        } else if ("".equalsIgnoreCase(paramId)) {
                            try {
                                param.hexParamValue = ByteHexHelper.bytesToHexString(new String(Build.DISPLAY).getBytes(ShareConfig.charset));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if ("".equalsIgnoreCase(paramId)) {
                            // App version name from the package manager; if the lookup fails it
                            // stays empty and an empty value is encoded.
                            String versionName = "";
                            try {
                                Context appContext = GDApplication.getContext();
                                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                                versionName = packageInfo.versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                Logger.logException(e);
                            }
                            try {
                                param.hexParamValue = ByteHexHelper.byte2hex(new String(versionName).getBytes(ShareConfig.charset));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if ("".equalsIgnoreCase(paramId)) {
                            String deviceId = "";
                            String subscriberId = "";
                            String simSerialNumber = "";
                            // Telephony identifiers that come back null stay as empty strings, so
                            // the joined text never contains "null".
                            Context appContext = GDApplication.getContext();
                            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("");
                            if (telephonyManager != null) {
                                if (telephonyManager.getDeviceId() != null) {
                                    deviceId = telephonyManager.getDeviceId();
                                }
                                if (telephonyManager.getSubscriberId() != null) {
                                    subscriberId = telephonyManager.getSubscriberId();
                                }
                                if (telephonyManager.getSimSerialNumber() != null) {
                                    simSerialNumber = telephonyManager.getSimSerialNumber();
                                }
                            }
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            builder.append(deviceId);
                            builder.append("");
                            builder.append(subscriberId);
                            builder.append("");
                            builder.append(simSerialNumber);
                            builder.append("");
                            try {
                                param.hexParamValue = ByteHexHelper.bytesToHexString(builder.toString().getBytes(ShareConfig.charset));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if ("".equalsIgnoreCase(paramId)) {
                            // value left as received
                        } else if ("".equalsIgnoreCase(paramId)) {
                            // The current time, formatted by SimpleDateFormat, is sent as the hex
                            // of its bytes.
                            param.hexParamValue = ByteHexHelper.bytesToHexString(AppUtils.toBytes(new SimpleDateFormat("")
                                    .format(Long.valueOf(System.currentTimeMillis()))));
                        } else if ("".equalsIgnoreCase(paramId)) {
                            // value left as received
                        } else if ("".equalsIgnoreCase(paramId)) {
                            param.hexParamValue = "";
                        } else {
                            "".equalsIgnoreCase(paramId);
                        }
                        // The length byte is half the hex length, e.g. "0000000A" gives 4. The
                        // byte cast keeps the low eight bits, so a 300-byte value is reported as
                        // 44.
                        if (!TextUtils.isEmpty(param.hexParamValue)) {
                            param.hexParamLength = ByteHexHelper.byteToHexString((byte) (param.hexParamValue.length() / 2));
                        }
                        ++i;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body and head are rebuilt from the filled parameters before sending.
                queryMessage.iniBody();
                queryMessage.initHead();
                socketManager.send(queryMessage);
            } else if ("".equals(messageId)) {
                // Generic acknowledgement: result 0, echoing the incoming send counter.
                IotResultMessage ackMessage = new IotResultMessage();
                ackMessage.setIotHead(iotHead);
                iotHead.hexId = "";
                ackMessage.setServerNo(iotHead.sendCount);
                ackMessage.setHexRequestId("");
                ackMessage.setResult((byte) 0);
                ackMessage.initBody();
                ackMessage.initHead();
                this.session.send(ackMessage);
            } else if ("".equals(messageId)) {
                // Control content message: acknowledged first, then its control-type prefix either
                // enables the device or disables it with code 302.
                IotContentMessage contentMessage = new IotContentMessage();
                contentMessage.setIotHead(iotHead);
                contentMessage.setHexBody(bodyContent);
                contentMessage.resolve();
                IotResultMessage contentAck = new IotResultMessage();
                contentAck.setIotHead(iotHead);
                iotHead.hexId = "";
                contentAck.setServerNo(iotHead.sendCount);
                contentAck.setHexRequestId("");
                contentAck.setResult((byte) 0);
                contentAck.initBody();
                contentAck.initHead();
                this.session.send(contentAck);
                // The ack is already sent at this point, so the server gets its reply even when no
                // callback is set.
                IotMessage iotMessage = contentMessage.getIotMessage();
                if (iotMessage.hexContralType.startsWith("")) {
                    if (this.callback != null) {
                        this.callback.enableDevice2();
                    }
                } else if (iotMessage.hexContralType.startsWith("") && this.callback != null) {
                    this.callback.disableDevice2(302);
                }
            }
            Logger.log(this.logTag, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
        // Logs each outgoing frame as hex, pairing with the incoming log in onSocketReadResponse.
        byte[] bytes = data.parse();
        String hex = ByteHexHelper.bytesToHexString(bytes);
        String tag = this.logTag;
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append(hex);
        Logger.log(tag, stringBuilder.toString());
    }
}
