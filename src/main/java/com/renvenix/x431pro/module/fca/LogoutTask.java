/*
 * A worker-thread task that reports the end of an authenticated diagnostic session together with
 * the diagnosis response, then drops the client's sessions. It checks the response and that a user
 * session, a diagnostic session and its tracking items exist; any gap throws, posts
 * LogoutFailureTask and leaves the sessions as they were. Otherwise the tracking items, plus the
 * response when it starts with the known prefix, go to SoapClient.trackResponses. A failed report
 * is only logged: the sessions are still cleared and LogoutCompleteTask is posted.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.module.fcalogin.soap.FcaClient;
import com.renvenix.x431pro.module.fcalogin.soap.FcaConfig;
import com.renvenix.x431pro.module.fcalogin.soap.DevLog;
import com.renvenix.x431pro.module.fcalogin.soap.SamlToken;
import com.renvenix.x431pro.module.fcalogin.soap.SoapClient;
import com.renvenix.x431pro.module.fcalogin.soap.TrackResponses;
import com.renvenix.x431pro.module.fca.soap.TrackingPayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 向fca服务器发送诊断的结果，登出
  */
public final class LogoutTask implements Runnable {
    final FcaTestLogger owner;
    final byte[] responseBytes;
    final FcaTestLogger.OnLoginListener callback;

    public LogoutTask(FcaTestLogger owner, final byte[] responseBytes, final FcaTestLogger.OnLoginListener callback) {
        this.owner = owner;
        this.responseBytes = responseBytes;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // owner.config is set by LoginTask; without it this access throws and the outer catch
            // posts the failure task.
            FcaConfig obj = owner.config;
            byte[] response = responseBytes;
            FcaClient client = obj.client;
            if (response == null || response.length <= 0) {
                throw new Exception("trackResponse" + ": Response buffer is null or empty.");
            }
            if (client.userSession == null) {
                throw new Exception("trackResponse" + ": User not authenticated.");
            }
            if (client.diagnosticSession == null) {
                throw new Exception("trackResponse" + ": Authenticated Diagnostic session not started.");
            }
            if (client.diagnosticSession.trackingItems == null) {
                throw new Exception("trackResponse" + ": Authenticated Diagnostic session not started.");
            }
            // 响应以固定的两字节前缀开头时，一并上报该响应
            boolean hasResponsePrefix = response.length >= 2
                    && Arrays.equals(Arrays.copyOfRange(response, 0, 2), FcaClient.responsePrefix);
            // Errors from here up to the report's result are caught and logged, so the logout
            // below still happens.
            try {
                SamlToken token = client.userSession.credentials.samlToken;
                List<TrackingPayload.TrackingData> list = new ArrayList<>();
                for (int i = 0; i < client.diagnosticSession.trackingItems.length; i++) {
                    TrackingPayload.TrackingData data = new TrackingPayload.TrackingData();
                    data.name = client.diagnosticSession.trackingItems[i].name;
                    data.value = client.diagnosticSession.trackingItems[i].value;
                    list.add(data);
                }
                // hasResponsePrefix needs two real bytes, because copyOfRange would pad a one-byte
                // response with a zero before comparing. For example, a 5-byte response starting
                // with responsePrefix adds one more item named responseName.
                if (hasResponsePrefix) {
                    TrackingPayload.TrackingData data = new TrackingPayload.TrackingData();
                    data.name = FcaClient.responseName;
                    data.value = response;
                    list.add(data);
                }
                XMLGregorianCalendar startTime = client.getStartTime();
                XMLGregorianCalendar endTime = client.getEndTime();
                TrackResponses.Result result = SoapClient.trackResponses(client.diagnosticSession.sessionId,
                        client.diagnosticSession.vin, hasResponsePrefix, token.value, token.id,
                        client.userSession.userId, client.userSession.account.userName,
                        client.diagnosticSession.moduleId, list, startTime, endTime);
                // A refused report is turned into an exception so that it is logged like any other
                // reporting error.
                if (!result.success) {
                    throw new Exception(result.message);
                }
            } catch (Exception e) {
                DevLog.error("trackResponse err:" + e.toString());
            }
            FcaClient session = owner.config.client;
            // The items are cleared before the session that holds them. After this a second
            // LogoutTask fails its checks until a new login and diagnostic session exist.
            session.diagnosticSession.trackingItems = null;
            session.diagnosticSession = null;
            session.userSession = null;
            DevLog.info("登出:" + "logout" + " ADA session closed.");
            owner.handler.post(new LogoutCompleteTask(this));
        } catch (Exception e) {
            owner.handler.post(new LogoutFailureTask(this));
            owner.writeLog("trackResponse  err:" + e.toString());
            e.printStackTrace();
        }
    }
}
