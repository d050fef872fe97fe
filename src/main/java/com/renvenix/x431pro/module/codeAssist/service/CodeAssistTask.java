/*
 * Looks up repair data for a trouble code and VIN from a remote XML web service, then hands the
 * parsed results to a listener. query clears the shared lists and message, shows a loading dialog
 * and requests the session step. When that step succeeds, onSuccess chains the detail step, whose
 * background call fetches the detail XML and parses it into confirmedFixes, codeDefinitions and
 * potentialCauses. The inner SrsClient makes the HTTP GET calls and pull-parses each response. It
 * writes straight into the outer task's lists and message, and it keeps the session token id
 * between calls. The order matters: the detail URL embeds the sessionTokenId that the session step
 * stores, so the session step must run first.
 */
package com.renvenix.x431pro.module.codeAssist.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.base.BaseApi;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the inputs of the current lookup and the results that the inner client's parsers append
 * to, as package-visible fields. query clears these at the start of every lookup, and onSuccess
 * reads them once the detail step returns.
 */
public final class CodeAssistTask extends BaseTask {
    private final String baseUrl = "https://service.example/";

    /**
     * Fallback user name sent in the session-token URL when getConfigValue gives an empty or null
     * value for sessionTokenNameKey; the password and app id below follow the same rule with their
     * own keys.
     */
    private final String defaultAuthUserName = "YOUR_USER_NAME";
    private final String defaultAuthPassword = "YOUR_PASSWORD";
    private final String defaultAppId = "YOUR_APP_ID";
    /**
     * Fallback token endpoint. It ends with "?", so requestSessionToken appends "authPassword=..."
     * directly after it with no separator of its own; a configured replacement needs the same
     * trailing "?".
     */
    private final String defaultSessionTokenUrl = "http://www.srsplatform.com/WebServices/Platform.SessionTokenServiceV1.svc/POX/CreateSessionToken?";
    /**
     * Keys looked up through SrsClient.getConfigValue. For each key, a non-empty configured value
     * replaces the matching default, while an empty or null value keeps the default, because
     * TextUtils.isEmpty treats both as empty.
     */
    private final String sessionTokenNameKey = "getCodeAssistSessionTokenName";
    private final String sessionTokenPasswordKey = "getCodeAssistSessionTokenNamePassword";
    private final String sessionTokenAppIdKey = "getCodeAssistSessionTokenNameAppID";
    private final String sessionTokenUrlKey = "getCodeAssistSessionTokenUrl";
    /**
     * Endpoint key read only in the REQUEST_TEST branch; its fallback there also ends with "?" so
     * parameters can be appended directly.
     */
    private final String findDetailByVinKey = "findCodeAssistDetailByVin";
    /**
     * Consumer id key read by both detail URL builders; when its value is empty, each builder
     * falls back to the literal "exampleconsumer".
     */
    private final String consumerIdKey = "codeAssistConsumerId";
    /**
     * Endpoint key for findCodeAssistWithPcdbByVin, the call the detail step of a normal lookup
     * makes.
     */
    private final String findDetailWithPcdbByVinKey = "findCodeAssistDetailWithPCDBPartByVin";


    /**
     * Set by query and read later on the background side, since doInBackground only receives an id
     * and builds the detail URL from these fields.
     */
    private String code;
    /**
     * Failure text for the user. query seeds it with get_data_fail, a successful session step sets
     * it to null, and any WebServiceMethodResultDescription element met by a parser overwrites it.
     * resolveMessage turns null or empty into a fallback.
     */
    String message;
    /**
     * Listener from the most recent query; onSuccess checks it for null before calling, so a null
     * listener simply drops the result.
     */
    private OnResultListener resultCallback;
    /**
     * Created once in the constructor and reused for every query, so its sessionTokenId, aspUserId
     * and currentSection values carry over from one lookup to the next.
     */
    private SrsClient client;
    private String vin;
    private String customerId;
    /**
     * Repair items appended by the parsers, one for each PCDBPartTerminologyName element met.
     * Nothing removes entries except the clear in query.
     */
    List<RepairItem> confirmedFixes = new ArrayList<RepairItem>();
    /**
     * Replaced by a new RepairItem at every Action element; tags such as FixLevel that arrive
     * before the first Action of a response are written into whatever object this field holds at
     * that moment.
     */
    RepairItem currentFix = new RepairItem(); // Temporary object used during parsing
    /**
     * Description texts read while the most recent section start tag was CodeDefinitionV1.
     */
    List<String> codeDefinitions = new ArrayList<String>();
    /**
     * Description texts read in any other section, including ConfirmedFixWithPCDBPartV2, or before
     * any section tag has been seen.
     */
    List<String> potentialCauses = new ArrayList<String>();
    private String blank = "";

    /**
     * The listener interface for receiving result events.
     * The class that wants to process the result callback needs to implement this interface.
     */
    public interface OnResultListener {
        /**
         * Callback for result
         *
         * @param resultCallback the query result
         */
        void onResult(ResultCallback resultCallback);
    }

    /**
     * Ids passed to request and matched by the switches in doInBackground, onSuccess and
     * onFailure; query starts with REQUEST_SESSION and onSuccess chains
     * REQUSET_FIND_CODE_ASISSI_DETAIL after it.
     */
    private static final int REQUEST_TEST = 12545;
    private static final int REQUEST_SESSION = 12546;
    private static final int REQUSET_FIND_CODE_ASISSI_DETAIL = 12547;

    /**
     * The client is built with the same context; the getConfigValue it calls is inherited from
     * BaseApi, since SrsClient does not define it.
     */
    public CodeAssistTask(Context context) {
        super(context);
        client = new SrsClient(context);
    }

    /** Get the message of the request, or the default one if it is empty */
    private String resolveMessage() {
        // Example: after a successful session step sets message to null, a detail response with no
        // WebServiceMethodResultDescription leaves it null, so the user sees load_data_failed. A
        // description element whose text is empty also falls back, because isEmpty treats "" like
        // null.
        if (TextUtils.isEmpty(message)) {
            return context.getString(R.string.load_data_failed);
        }
        return message;
    }

    /**
     * Query the code assist information
     *
     * @param code The trouble code
     * @param vin The vin code
     */
    public void query(String code, String vin, String customerId, OnResultListener resultCallback) {
        // Inputs are stored in fields rather than passed along, because doInBackground receives
        // only the request id and reads code, vin and customerId from here.
        this.code = code;
        this.vin = vin;
        this.customerId = customerId;
        this.resultCallback = resultCallback;
        // The parsers only ever append, so without these clears the items and descriptions of the
        // previous lookup would be shown again together with the new ones.
        confirmedFixes.clear();
        codeDefinitions.clear();
        potentialCauses.clear();
        // Seeds a failure text so that a session step that fails before any server description has
        // been parsed still has something to show.
        message = context.getString(R.string.get_data_fail);
        // The dialog stays up across both steps; onFailure dismisses it, and so do the onSuccess
        // branches that end without a result for the listener.
        LoadingDialog.showLoading(context);
        // Session first: the detail request URL embeds the sessionTokenId that this step stores in
        // the client.
        request(REQUEST_SESSION, true);
    }

    /**
     * Runs on the background side for the given id and returns a Boolean, which onSuccess unboxes
     * with a cast, so each branch must return a Boolean. The client methods catch their own
     * network and parse exceptions and report those failures as false instead of throwing. Ids
     * without a case fall through to Boolean.TRUE at the end.
     */
    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            case REQUEST_SESSION:
                // True only when the token response carried a result id of "1" and a non-empty
                // SessionTokenId was stored afterwards.
                return client.requestSessionToken();

            case REQUSET_FIND_CODE_ASISSI_DETAIL:
                // Uses the code, vin and customerId stored by query and the token from the session
                // step. Parsing appends to the shared lists as a side effect; the returned flag
                // reflects only the WebServiceMethodResultID.
                return client.findCodeAssistWithPcdbByVin(code, vin, customerId);

            // Makes a token request, then a fixed sequence of GET requests, each in its own try so
            // an IOException in one still lets the later ones run. The token result is not
            // checked; if no token was ever stored, sessionTokenId is null and string
            // concatenation puts the text "null" into every URL below.
            case REQUEST_TEST:
                client.requestSessionToken();

                // findCodeAssistDetail
                String detailUrl = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.CodeAssist.svc/POX/FindCodeAssistDetail?sessionTokenId=" + client.sessionTokenId +"&vehicleId=294404&code=P0101&vehicleIdentificationTypeId=2&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "***********findCodeAssistDetail serviceUrl***********:" + detailUrl);
                try {
                    URL urL = new URL(detailUrl);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    // Any status other than 200 is skipped silently, with no log line for the
                    // status.
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logCodeAssistDetail(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // findCodeAssistDetailByVin
                try {
                    // This request, unlike the others in the branch, uses the code, vin and
                    // customerId from the last query, and parseCodeAssistDetailResponse appends to
                    // the shared lists and may overwrite message.
                    String urlDetailByVin = client.getConfigValue(findDetailByVinKey);
                    if(TextUtils.isEmpty(urlDetailByVin)){
                        urlDetailByVin = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.CodeAssist.svc/POX/FindCodeAssistDetail?";
                    }
                    // The consumer id follows the same pattern as the other config lookups: a
                    // non-empty configured value wins, otherwise "exampleconsumer" is used.
                    String configConsumerId = client.getConfigValue(consumerIdKey);
                    String consumerId = "exampleconsumer";
                    if(!TextUtils.isEmpty(configConsumerId)){
                        consumerId = configConsumerId;
                    }
                    String detailByVinUrl = urlDetailByVin + "sessionTokenId=" + client.sessionTokenId + "&vin=" + vin + "&code=" + code + "&vehicleIdentificationTypeId=1&consumerId=" + consumerId + "&customerDefinedId=" + customerId;

                    LogUtils.debug("codeassist", "***********findCodeAssistDetailByVin serviceUrl***********:" + detailByVinUrl);
                    URL urL = new URL(detailByVinUrl);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.parseCodeAssistDetailResponse(inputStream);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // findCodeAssistDetailWithPCDB
                LogUtils.debug("codeassist", "aspUserId:" + client.aspUserId + " sessionTokenId:" + client.sessionTokenId);

                String detailWithPcdbUrl = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.CodeAssist.svc/POX/FindCodeAssistDetailWithPCDBPart?sessionTokenId=" + client.sessionTokenId +"&vehicleId=294404&vehicleIdentificationTypeId=2&code=P0101&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "********findCodeAssistDetailWithPCDBPart******** serviceUrl:" + detailWithPcdbUrl);
                try {
                    URL urL = new URL(detailWithPcdbUrl);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logCodeAssistDetailWithPcdb(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Also runs the normal detail call, so the shared lists can receive items from
                // both this call and the parse above.
                client.findCodeAssistWithPcdbByVin(code, vin, customerId);

                // FindSymptomHierarchybyVehicle
                String url1 = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.SymptomAssist.svc/POX/FindSymptomHierarchybyVehicle?sessionTokenId=" + client.sessionTokenId +"&vehicleId=139844&vehicleIdentificationTypeId=2&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "***********findSymptomHierarchyByVehicle url**********:" + url1);
                try {
                    URL urL = new URL(url1);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logSymptomHierarchyByVehicle(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // findSymptomHierarchyByVin
                String url2 = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.SymptomAssist.svc/POX/FindSymptomHierarchybyVehicle?sessionTokenId=" + client.sessionTokenId +"&vin=1B4GP34312B561442&vehicleIdentificationTypeId=1&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "***********findSymptomHierarchyByVin*********** url:" + url2);
                try {
                    URL urL = new URL(url2);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logSymptomHierarchyByVin(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // FindSymptomAssistDetail
                String url3 = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.SymptomAssist.svc/POX/FindSymptomAssistDetail?sessionTokenId=" + client.sessionTokenId +"&vehicleId=139844&vehicleIdentificationTypeId=2&Symptom=78810&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "***********findSymptomAssistDetail*********** url:" + url3);
                try {
                    URL urL = new URL(url3);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logSymptomDetail(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // FindSymptomAssistDetailByVin
                String url4 = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.SymptomAssist.svc/POX/FindSymptomAssistDetail?sessionTokenId=" + client.sessionTokenId +"&vin=1B4GP34312B561442&vehicleIdentificationTypeId=1&Symptom=78810&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "***********findSymptomAssistDetailByVin*********** url:" + url4);
                try {
                    URL urL = new URL(url4);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logSymptomDetailByVin(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // FindSymptomAssistDetailWithPCDBPart
                String url5 = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.SymptomAssist.svc/POX/FindSymptomAssistDetailWithPCDBPart?sessionTokenId=" + client.sessionTokenId +"&vehicleId=139844&vehicleIdentificationTypeId=2&Symptom=78810&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "**********findSymptomAssistDetailWithPcdbPart********** url:" + url5);
                try {
                    URL urL = new URL(url5);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logSymptomDetailWithPcdb(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // FindSymptomAssistDetailWithPCDBPart by vin
                String url6 = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.SymptomAssist.svc/POX/FindSymptomAssistDetailWithPCDBPart?sessionTokenId=" + client.sessionTokenId +"&vin=1B4GP34312B561442&vehicleIdentificationTypeId=1&Symptom=78810&consumerId=exampleconsumer&customerDefinedId=Store89";
                LogUtils.debug("codeassist", "**********findSymptomAssistDetailWithPcdbPartByVin  **********url:" + url6);
                try {
                    URL urL = new URL(url6);
                    HttpURLConnection connection = (HttpURLConnection) urL.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        client.logSymptomDetailWithPcdbByVin(inputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Returns TRUE whatever each request did; neither onSuccess nor onFailure has a
                // case for this id.
                return Boolean.TRUE;
        }

        // Reached by any id without a case above.
        return Boolean.TRUE;
    }

    /**
     * Dismisses the dialog for every id before choosing the message. A detail step failure shows
     * resolveMessage, so it can show a server description. A session step failure always shows
     * get_data_fail, even if the token response carried a description. Other ids only dismiss the
     * dialog.
     */
    @Override
    public void onFailure(int id, int errorCode, Object result) {
        LoadingDialog.dismissLoading(context);
        switch (id) {
            case REQUSET_FIND_CODE_ASISSI_DETAIL:
                ToastUtils.show(context, resolveMessage());
                break;

            case REQUEST_SESSION:
                ToastUtils.show(context, context.getString(R.string.get_data_fail));
                break;
        }
    }

    /**
     * Routes each step's Boolean result. A successful session step clears message and chains the
     * detail step; a failed one shows the message and ends. Example: a token response with result
     * id "1" but no SessionTokenId makes requestSessionToken return false, so the user sees the
     * server's description if one was parsed, or else get_data_fail as seeded by query.
     */
    @Override
    public void onSuccess(int id, Object obj) {
        switch (id) {
            case REQUEST_SESSION:
                if ((Boolean) obj) {
                    // Setting message to null here means a later detail failure with no server
                    // description falls back to load_data_failed rather than the get_data_fail
                    // left over from query.
                    message = null;
                    request(REQUSET_FIND_CODE_ASISSI_DETAIL, true);
                } else {
                    ToastUtils.show(context, resolveMessage());
                    LoadingDialog.dismissLoading(context);
                }
                break;

            case REQUSET_FIND_CODE_ASISSI_DETAIL:
                // obj is the Boolean returned by client.findCodeAssistWithPcdbByVin in
                // doInBackground.
                boolean result = (Boolean) obj;
                if (result) {
                    // Even when the server reports success, a response that added nothing to any
                    // of the three lists ends here with no_repair_records, and the listener is not
                    // called; size() <= 0 is the same test as isEmpty().
                    if ((confirmedFixes.size() <= 0)
                            && (potentialCauses.size() <= 0)
                            && (codeDefinitions.size() <= 0)) {
                        LoadingDialog.dismissLoading(context);
                        ToastUtils.show(context, context.getString(R.string.no_repair_records));
                        return;
                    }

                    // Wraps the three result lists in a ResultCallback for the listener; the lists
                    // stay as they are until the next query clears them.
                    ResultCallback resultCallback = new ResultCallback();
                    resultCallback.setConfirmedFixWithPCDBPartVSList(confirmedFixes);
                    resultCallback.setPotentialCauseV1DescriptionList(potentialCauses);
                    resultCallback.setCodeDefinitionV1DescriptionList(codeDefinitions);
                    // With a null listener the result is dropped without any message to the user.
                    if (this.resultCallback != null) {
                        this.resultCallback.onResult(resultCallback);
                    }
                } else {
                    // The server result id was not "1", or the request failed before parsing;
                    // shows the parsed description if any, else load_data_failed.
                    LoadingDialog.dismissLoading(context);
                    ToastUtils.show(context, resolveMessage());
                }
                break;
        }
    }

    /**
     * Inner, non-static class, so its parsers write directly into the outer task's message, lists
     * and currentFix. It also keeps the token state from the session step for use in the detail
     * step, and is reused across lookups.
     */
    final class SrsClient extends BaseApi {
        /**
         * Set only by parseSessionTokenResponse from the SessionTokenId element and never cleared,
         * so it keeps the last value received across calls; every detail URL embeds it.
         */
        String sessionTokenId;
        /**
         * Read from the AspUserId element of the token response; in this file it is only logged.
         */
        String aspUserId;

        /**
         * All network and config work happens in the methods below; the constructor only passes
         * the context to BaseApi.
         */
        public SrsClient(Context ctx) {
            super(ctx);
        }

        /**
         * Builds the token URL from config values or defaults, sends a GET with a 5000 ms connect
         * timeout, and parses the XML reply into sessionTokenId, aspUserId and the outer message.
         * A non-200 status or a caught exception leaves the parse flag false. The final check also
         * requires a non-empty sessionTokenId.
         */
        public final boolean requestSessionToken() {
            boolean result = false;
            try {
                // Each of the four lookups below keeps its default when the configured value is
                // null or empty.
                String tokenUrl = getConfigValue(sessionTokenUrlKey);
                if(TextUtils.isEmpty(tokenUrl)){
                    tokenUrl = defaultSessionTokenUrl;
                }

                String configName = getConfigValue(sessionTokenNameKey);
                String name = defaultAuthUserName;
                if(!TextUtils.isEmpty(configName)){
                    name = configName;
                }

                String configPassword = getConfigValue(sessionTokenPasswordKey);
                String password = defaultAuthPassword;
                if(!TextUtils.isEmpty(configPassword)){
                    password = configPassword;
                }

                String configAppId = getConfigValue(sessionTokenAppIdKey);
                String appId = defaultAppId;
                if(!TextUtils.isEmpty(configAppId)){
                    appId = configAppId;
                }

                // Only the password and the user name pass through URLEncoder with UTF-8; appId is
                // appended as given. Example: a password "a b&c" is sent as "a+b%26c", because
                // URLEncoder turns the space into "+" and the "&" into "%26", so it cannot split
                // the query string.
                String
                        serviceUrl =
                        tokenUrl + "authPassword=" + URLEncoder.encode(password, "UTF-8") + "&authUserName=" + URLEncoder.encode(name, "UTF-8") + "&portalApplicationId=" + appId;
                // The password is masked in the log
                LogUtils.debug("codeassist", "*******getSessionToken url***********:" + tokenUrl + "authPassword=******&authUserName=" + name + "&portalApplicationId=" + appId);

                // Building the URL or opening the connection can throw IOException, which the
                // outer catch handles, leaving result false.
                URL url = new URL(serviceUrl);
                HttpURLConnection
                        connection =
                        (HttpURLConnection) url.openConnection();
                // The finally disconnects the connection even when reading or parsing throws; the
                // exception still reaches the outer catches.
                try {
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    // Only status 200 is parsed; any other status leaves result false, and the
                    // empty-token check below then decides nothing new.
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        // The inner finally closes the response stream before the connection is
                        // disconnected, whether or not parsing succeeded.
                        try {
                            result = parseSessionTokenResponse(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (RequestException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Example: a reply with result id "1" but no SessionTokenId, on a client that never
            // stored a token, gives true & false = false. Because the field is not cleared before
            // the request, a token stored by an earlier call still passes this check.
            result &= !TextUtils.isEmpty(this.sessionTokenId);
            return result;
        }

        /**
         * Builds the detail URL from config values, the stored token and the given arguments, then
         * GETs it with a 5000 ms connect timeout. Returns the parse flag on status 200, and false
         * for any other status or after a caught exception. Items and descriptions parsed before a
         * failure stay in the shared lists even when it returns false.
         */
        public final boolean findCodeAssistWithPcdbByVin(String code, String vin, String customerId) {
            try {
                // The configured endpoint must end with "?" like the fallback, since
                // "sessionTokenId=" is appended directly.
                String urlSeriesByVin = getConfigValue(findDetailWithPcdbByVinKey);
                if(TextUtils.isEmpty(urlSeriesByVin)){
                    urlSeriesByVin = "http://www.srsplatform.com/webservices/Srs.Content.WebServices.CodeAssist.svc/POX/FindCodeAssistDetailWithPCDBPart?";
                }
                // The consumer id uses the configured value when it is non-empty, and otherwise
                // the literal "exampleconsumer".
                String configConsumerId = getConfigValue(consumerIdKey);
                String consumerId = "exampleconsumer";
                if(!TextUtils.isEmpty(configConsumerId)){
                    consumerId = configConsumerId;
                }
                // None of these values is URL-encoded; each goes into the query string exactly as
                // given, and a null argument becomes the text "null". Example: code C, vin V,
                // customer X gives
                // "...sessionTokenId=T&vin=V&vehicleIdentificationTypeId=1&code=C&consumerId=exampleconsumer&customerDefinedId=X".
                String serviceUrl = urlSeriesByVin + "sessionTokenId=" + this.sessionTokenId + "&vin=" + vin + "&vehicleIdentificationTypeId=1&code=" + code + "&consumerId=" + consumerId + "&customerDefinedId=" + customerId;
                LogUtils.debug("codeassist", "*************findCodeAssistDetailWithPCDBPartByVin*********** serviceUrl:" + serviceUrl);

                URL url = new URL(serviceUrl);
                HttpURLConnection
                        connection =
                        (HttpURLConnection) url.openConnection();
                try {
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    // Any other status falls out of both try blocks to the return false at the
                    // end.
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        try {
                            // The return value is computed first, then the stream is closed and
                            // the connection disconnected by the two finally blocks, before the
                            // method actually returns.
                            return parseCodeAssistByVinResponse(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (RequestException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on a non-200 status or after a caught exception.
            return false;
        }

        /**
         * Section markers that route Description elements. currentSection is a client field that
         * no parse resets, so a Description that comes before any section tag in a new response is
         * routed by the section left over from the previous response, or to potentialCauses on the
         * client's first parse.
         */
        private static final int SECTION_CODE_DEFINITION = 1;
        private static final int SECTION_CONFIRMED_FIX = 2;
        private static final int SECTION_POTENTIAL_CAUSE = 3;
        private int currentSection = 0; // 0=none, 1=CodeDefinition, 2=ConfirmedFix, 3=PotentialCause

        /**
         * Parses a detail response in one pass over start tags, matching names without regard to
         * case. result becomes true once any WebServiceMethodResultID reads "1", and a later
         * different value does not reset it. On an XmlPullParserException or IOException the loop
         * stops and the flag so far is returned, while anything already appended stays in the
         * shared lists.
         */
        private boolean parseCodeAssistByVinResponse(InputStream inputStream) {
            boolean result = false;
            try {
                XmlPullParser parser = Xml.newPullParser();
                // The stream is decoded as UTF-8 whatever encoding the XML prolog declares.
                parser.setInput(inputStream, "UTF-8");

                int eventType = parser.getEventType();
                // After nextText the parser is positioned on the element's END_TAG, so the next()
                // at the bottom of the loop moves past the element that was just read.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                // nextText throws XmlPullParserException if the element contains
                                // child elements; that ends the whole parse through the catch
                                // below.
                                message = parser.nextText();
                                LogUtils.info("codeassist", "parseCodeAssistDetailWithPCDBPartByVinXML WebServiceMethodResultDescription:" + message);
                            } else if("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                String value = parser.nextText();
                                LogUtils.info("codeassist", "parseCodeAssistDetailWithPCDBPartByVinXML   WebServiceMethodResultID:" + value);
                                // The value is compared without regard to case; only the text "1"
                                // counts as success.
                                if("1".equalsIgnoreCase(value)) {
                                    result = true;
                                }
                            } else if("Action".equalsIgnoreCase(parser.getName())) {
                                // Each Action starts a new item, so a fix's Action must come
                                // before its other fields. A FixLevel, NgramElement or part id
                                // that appears before the first Action is written into the
                                // previous item.
                                currentFix = new RepairItem(); // Start new repair item
                                currentFix.setAction(parser.nextText());
                            } else if("FixLevel".equalsIgnoreCase(parser.getName())) {
                                currentFix.setFixLevel(parser.nextText());
                            } else if("NgramElement".equalsIgnoreCase(parser.getName())) {
                                currentFix.setNgramElement(parser.nextText());
                            } else if("PCDBPartTerminologyID".equalsIgnoreCase(parser.getName())) {
                                currentFix.setPCDBPartTerminologyID(parser.nextText());
                            } else if("PCDBPartTerminologyName".equalsIgnoreCase(parser.getName())) {
                                // Adding happens only here, so an item whose fix lacks a
                                // PCDBPartTerminologyName element is never added, and a second
                                // such tag for the same Action adds the same object twice.
                                currentFix.setPCDBPartTerminologyName(parser.nextText());
                                // After completing the PCDBPartTerminologyName, add the item to the list
                                confirmedFixes.add(currentFix);
                            } else if("Description".equalsIgnoreCase(parser.getName())) {
                                // Example:
                                // <CodeDefinitionV1><Description>A</Description></CodeDefinitionV1><PotentialCauseV1><Description>B</Description>
                                // puts A into codeDefinitions and B into potentialCauses; a
                                // Description inside ConfirmedFixWithPCDBPartV2 also goes to
                                // potentialCauses.
                                String description = parser.nextText();
                                LogUtils.info("codeassist", "Description value:" + description);
                                // Code definition descriptions go to their own list, all others are potential causes
                                if(currentSection == SECTION_CODE_DEFINITION) {
                                    codeDefinitions.add(description);
                                } else {
                                    potentialCauses.add(description);
                                }
                            } else if("CodeDefinitionV1".equalsIgnoreCase(parser.getName())) {
                                // Section tags only set the marker; the matching END_TAG is
                                // ignored, so the section lasts until the next section start tag.
                                currentSection = SECTION_CODE_DEFINITION;
                            } else if("ConfirmedFixWithPCDBPartV2".equalsIgnoreCase(parser.getName())) {
                                currentSection = SECTION_CONFIRMED_FIX;
                            } else if("PotentialCauseV1".equalsIgnoreCase(parser.getName())) {
                                currentSection = SECTION_POTENTIAL_CAUSE;
                            }
                            break;
                        // End tags change nothing, which is why section markers stay in force past
                        // their closing element.
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
            // true only if some WebServiceMethodResultID element read "1" before the parse ended
            // or failed.
            return result;
        }

        /**
         * Uses the same tag rules as parseCodeAssistByVinResponse and writes to the same shared
         * state, including currentSection and currentFix, so section context carries between the
         * two parsers. It differs only in logging end tag names and not logging each description.
         * It is called from the REQUEST_TEST branch.
         */
        final boolean parseCodeAssistDetailResponse(InputStream inputStream) {
            boolean result = false;
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                // Overwrites the outer message, which onFailure and onSuccess
                                // later show through resolveMessage.
                                message = parser.nextText();
                                LogUtils.info("codeassist", "parseCodeAssistDetailWithPCDBPartByVinXML WebServiceMethodResultDescription:" + message);
                            } else if("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                String value = parser.nextText();
                                LogUtils.info("codeassist", "parseCodeAssistDetailWithPCDBPartByVinXML   WebServiceMethodResultID:" + value);
                                if("1".equalsIgnoreCase(value)) {
                                    result = true;
                                }
                            } else if("Action".equalsIgnoreCase(parser.getName())) {
                                // As in the by-VIN parser, Action replaces currentFix, so the
                                // fields that follow belong to the new item.
                                currentFix = new RepairItem(); // Start new repair item
                                currentFix.setAction(parser.nextText());
                            } else if("FixLevel".equalsIgnoreCase(parser.getName())) {
                                currentFix.setFixLevel(parser.nextText());
                            } else if("NgramElement".equalsIgnoreCase(parser.getName())) {
                                currentFix.setNgramElement(parser.nextText());
                            } else if("PCDBPartTerminologyID".equalsIgnoreCase(parser.getName())) {
                                currentFix.setPCDBPartTerminologyID(parser.nextText());
                            } else if("PCDBPartTerminologyName".equalsIgnoreCase(parser.getName())) {
                                // The item enters confirmedFixes only at this tag; without it the
                                // item is built but never listed.
                                currentFix.setPCDBPartTerminologyName(parser.nextText());
                                // After completing the PCDBPartTerminologyName, add the item to the list
                                confirmedFixes.add(currentFix);
                            } else if("Description".equalsIgnoreCase(parser.getName())) {
                                // The same routing as the by-VIN parser: codeDefinitions only
                                // while the marker is SECTION_CODE_DEFINITION, potentialCauses
                                // otherwise.
                                String description = parser.nextText();
                                // Code definition descriptions go to their own list, all others are potential causes
                                if(currentSection == SECTION_CODE_DEFINITION) {
                                    codeDefinitions.add(description);
                                } else {
                                    potentialCauses.add(description);
                                }
                            } else if("CodeDefinitionV1".equalsIgnoreCase(parser.getName())) {
                                currentSection = SECTION_CODE_DEFINITION;
                            } else if("ConfirmedFixWithPCDBPartV2".equalsIgnoreCase(parser.getName())) {
                                currentSection = SECTION_CONFIRMED_FIX;
                            } else if("PotentialCauseV1".equalsIgnoreCase(parser.getName())) {
                                currentSection = SECTION_POTENTIAL_CAUSE;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // Logged only; end tags do not close a section here either.
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Parses the token reply, storing AspUserId and SessionTokenId in the client and the
         * description in the outer message; other start and end tags are only logged. Returns true
         * once a WebServiceMethodResultID of "1" is read. A missing tag leaves the matching field
         * at its previous value, and requestSessionToken adds the empty-token check on top of this
         * result.
         */
        private boolean parseSessionTokenResponse(InputStream inputStream){
            boolean result = false;
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                // Compared without regard to case; any value other than "1" leaves
                                // result as it was.
                                String  resultId = parser.nextText();
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + resultId);
                                if("1".equalsIgnoreCase(resultId)) {
                                    result = true;
                                }
                            } else if("AspUserId".equalsIgnoreCase(parser.getName())) {
                                this.aspUserId = parser.nextText();
                                LogUtils.info("codeassist", "AspUserId value:" + this.aspUserId);
                            } else if("SessionTokenId".equalsIgnoreCase(parser.getName())) {
                                // This value is what requestSessionToken checks for emptiness and
                                // what every later detail URL embeds.
                                this.sessionTokenId = parser.nextText();
                                LogUtils.info("codeassist", "SessionTokenId value:" + this.sessionTokenId);
                            } else if("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                // On a failed session step this is the text resolveMessage shows
                                // in onSuccess; onFailure for the session id ignores it.
                                message = parser.nextText();
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + message);
                            }else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    // next() advances past the END_TAG that nextText left the parser on, or to the
                    // next event otherwise.
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }

            // Returns the flag even when parsing stopped early; any fields set before the failure
            // keep their new values.
            return result;
        }

        /**
         * Parsers that only log the responses of the test requests
         */
        void logCodeAssistDetail(InputStream inputStream) {
            // Walks the response once, logging the text of WebServiceMethodResultDescription,
            // WebServiceMethodResultID and Description at info level and every other start or end
            // tag name at debug. It changes no field of the client or the task and returns
            // nothing. It is fed by the fixed-vehicle code detail request in the REQUEST_TEST
            // branch.
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // nextText consumes the element's text and leaves the parser on its
                            // END_TAG, so that end tag is not logged by the END_TAG case.
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same walk and logging as logCodeAssistDetail, with no state changes. It receives the
         * fixed-vehicle detail-with-part response from the REQUEST_TEST branch.
         */
        void logCodeAssistDetailWithPcdb(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    // Advances to the next event; the loop ends at END_DOCUMENT or on an
                    // exception.
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same log-only walk, fed by the symptom hierarchy request that identifies the vehicle
         * by a fixed vehicleId.
         */
        void logSymptomHierarchyByVehicle(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    // An element with child elements read through nextText throws and ends the
                    // walk through the catch below.
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same log-only walk, fed by the symptom hierarchy request that identifies the vehicle
         * by a fixed vin.
         */
        void logSymptomHierarchyByVin(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same log-only walk, fed by the symptom detail request for a fixed vehicleId and
         * Symptom value.
         */
        void logSymptomDetail(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same log-only walk, fed by the symptom detail request for a fixed vin and Symptom
         * value.
         */
        void logSymptomDetailByVin(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same log-only walk, fed by the symptom detail-with-part request for a fixed
         * vehicleId.
         */
        void logSymptomDetailWithPcdb(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The same log-only walk, fed by the symptom detail-with-part request for a fixed vin;
         * like the others, it leaves the stream open for the caller.
         */
        void logSymptomDetailWithPcdbByVin(InputStream inputStream) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("WebServiceMethodResultDescription".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultDescription value:" + parser.nextText());
                            } else if ("WebServiceMethodResultID".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "WebServiceMethodResultID value:" + parser.nextText());
                            } else if ("Description".equalsIgnoreCase(parser.getName())) {
                                LogUtils.info("codeassist", "parseXML value:" + parser.nextText());
                            } else {
                                LogUtils.debug("codeassist", "parseXML name:" + parser.getName());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            LogUtils.debug("codeassist", "parseXML end name:" + parser.getName());
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtils.debug("codeassist", "parseXML err:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.debug("codeassist", "parseXML err2:" + e.toString());
                e.printStackTrace();
            }
        }
    }
}
