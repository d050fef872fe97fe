/*
 * Acts as the client for an OEM service, covering login, file requests, state notifications, log
 * uploads and report uploads, each sent as an HTTP POST. Every call follows the same steps. It
 * builds a list of name/value pairs, joins them with encodeParams and takes the MD5 of that text
 * as the sign. It then serialises the call's parameter object to JSON and posts params, sign, the
 * token as dptokens when there is one, and jsonver. A 200 response body is parsed into the
 * matching result type, and any other status gives null. The constructor reads a debug file once,
 * and a true value after its colon points every call at the debug server.
 */
package com.renvenix.x431pro.module.oem.action;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.Md5Utils;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.oem.model.FileRequestParam;
import com.renvenix.x431pro.module.oem.model.FileResponse;
import com.renvenix.x431pro.module.oem.model.LogUploadParam;
import com.renvenix.x431pro.module.oem.model.LogUploadResult;
import com.renvenix.x431pro.module.oem.model.LoginParam;
import com.renvenix.x431pro.module.oem.model.LoginResult;
import com.renvenix.x431pro.module.oem.model.NotifyStateParam;
import com.renvenix.x431pro.module.oem.model.NotifyStateResult;
import com.renvenix.x431pro.module.oem.model.ReportData;
import com.renvenix.x431pro.module.oem.model.ReportParam;
import com.renvenix.x431pro.module.oem.model.ReportResult;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.RemoteLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class OemServiceAction extends BaseAction {
    // A file of the form "key:true" switches all requests to the debug server
    private static String debugFilePath = (Environment.getExternalStorageDirectory().getPath() + "/renvenix/dfpv_debug.txt");
    /**
     * Kept for RemoteLogger, which the requests use to record their JSON parameters and responses.
     */
    private Context context;
    private String logTag = "jordan";
    /**
     * This stays false unless the constructor finds debug file text whose part after the first
     * colon parses as true. Parsing ignores case, so "key:TRUE" enables debug while "key:yes" does
     * not.
     */
    private boolean debugEnabled = false;
    // The debug server's address is a setting (system property oem.debug.server), on this machine unless set
    private final String debugServer = System.getProperty("oem.debug.server", "http://127.0.0.1:8082");

    public OemServiceAction(Context context) {
        super(context);
        this.context = context;
        // A missing file gives text with no colon, so split yields a single element and debug
        // stays off. For "key:true", split gives ["key", "true"] and the second element is parsed.
        String[] split = readFile(debugFilePath).split(":");
        if (split.length > 1) {
            this.debugEnabled = Boolean.parseBoolean(split[1]);
        }
        Log.i(this.logTag, "AcmeAction  isDebug:" + this.debugEnabled);
    }

    /**
     * Reads the whole file into one string with the platform's default charset. Every failure,
     * including a missing file, is swallowed, and the method returns whatever text was read before
     * the failure.
     */
    private static String readFile(String filePath) {
        String readString = "";
        File file = new File(filePath);
        // A directory path is skipped and gives no text.
        if (!file.isDirectory()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                while (true) {
                    String line = buffreader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined with no separator, so a file holding "key:" on one line and
                    // "true" on the next reads as "key:true".
                    readString = readString + line;
                }
                instream.close();
            } catch (Exception e) {
            }
        }
        return readString;
    }

    /**
     * Posts the user id, password, android id and device id, signed with the MD5 of their joined
     * form. Returns the parsed LoginResult on HTTP 200 and null on any other status. Any failure
     * while posting or parsing is rethrown as an unchecked RuntimeException rather than the
     * declared IOException.
     */
    public final LoginResult login(String userId, String password, String androidId, String deviceId) throws IOException, RequestException {
        String url = "";
        if (this.debugEnabled) {
            url = debugServer + "/AcmeAppService/login";
        }
        // These pairs exist only to compute the sign, while the request body carries the same
        // values as JSON. The order in which they are added fixes the signed text, for example
        // userid=u&password=p&androidid=a&deviceid=d.
        List<BasicNameValuePair> nParams = new LinkedList();
        try {
            nParams.add(new BasicNameValuePair("userid", userId));
            nParams.add(new BasicNameValuePair("password", password));
            nParams.add(new BasicNameValuePair("androidid", androidId));
            nParams.add(new BasicNameValuePair("deviceid", deviceId));
        } catch (Exception e) {
        }
        String nSign = Md5Utils.md5(encodeParams(nParams));
        LoginParam loginParam = new LoginParam();
        loginParam.setUserid(userId);
        loginParam.setPassword(password);
        loginParam.setAndroidid(androidId);
        loginParam.setDeviceid(deviceId);
        String nParam = JsonUtils2.getInstance().toJson(loginParam);
        List<NameValuePair> pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("params", nParam));
        pairs.add(new BasicNameValuePair("sign", nSign));
        pairs.add(new BasicNameValuePair("jsonver", "1"));
        // Only login initialises the client factory before taking a client. The other requests
        // call getClient directly.
        HttpClientFactory.init();
        HttpClient httpClient = HttpClientFactory.getClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            // execute blocks until the server answers. On Android, network calls on the main
            // thread are refused, so callers must run these methods off that thread.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            LoginResult result = null;
            // On any status other than 200, the body is not read and null is returned.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String nresponse = EntityUtils.toString(httpResponse.getEntity());
                RemoteLogger.getInstance(this.context).log("loginAcme response", nresponse);
                Log.i("jordan", "loginAcme  json:" + nresponse);
                result = parseJson(nresponse, LoginResult.class);
            }
            return result;
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Posts a file request for the VIN held in fileRequestParam. Before serialising, it writes the
     * three versions and the user id into that same object, so the caller's object is changed.
     * Returns the parsed FileResponse on 200. Any other status is logged remotely with its code
     * and gives null, and exceptions are rethrown unchecked.
     */
    public final FileResponse requestFile(String userID, String token, FileRequestParam fileRequestParam, String softVertion, String dataStreamVertion, String apkVersion) throws IOException, RequestException {
        Log.i("jordan", "acme  userid:" + userID);
        // fileRequestParam must not be null, because it is used directly here and throughout the
        // method.
        Log.i("jordan", "acme  fileRequestParam:" + fileRequestParam.toString());
        String url = "";
        if (this.debugEnabled) {
            url = debugServer + "/AcmeAppService/requestFile";
        }
        List<BasicNameValuePair> nParams = new LinkedList();
        try {
            nParams.add(new BasicNameValuePair("userid", userID));
            nParams.add(new BasicNameValuePair("token", token));
            nParams.add(new BasicNameValuePair("", fileRequestParam.getVin()));
        } catch (Exception e) {
        }
        // The versions are set before the JSON is built below so that they appear in params. The
        // sign covers only the userid, token and VIN pairs.
        fileRequestParam.setApkversion(apkVersion);
        fileRequestParam.setFlashversion(dataStreamVertion);
        fileRequestParam.setSoftversion(softVertion);
        String nSign = Md5Utils.md5(encodeParams(nParams));
        fileRequestParam.setUserid(userID);
        String nParam = JsonUtils2.getInstance().toJson(fileRequestParam);
        RemoteLogger.getInstance(this.context).log("requestFile", nParam);
        List<NameValuePair> pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("params", nParam));
        pairs.add(new BasicNameValuePair("sign", nSign));
        // Unlike login, the token is sent a second time as dptokens alongside the signed params.
        pairs.add(new BasicNameValuePair("dptokens", token));
        pairs.add(new BasicNameValuePair("jsonver", "1"));
        HttpClient httpClient = HttpClientFactory.getClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String nresponse = EntityUtils.toString(httpResponse.getEntity());
                RemoteLogger.getInstance(this.context).log("requestFile response", nresponse);
                Log.i("jordan", "" + nresponse);
                return parseJson(nresponse, FileResponse.class);
            }
            RemoteLogger.getInstance(this.context).log("requestFile response failed", String.valueOf(httpResponse.getStatusLine().getStatusCode()));
            return null;
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Reports a state for one file id, with the sign covering userid, token and fileid. The user
     * id is written into the caller's param object before it is serialised. Returns the parsed
     * result on 200 and null otherwise, and exceptions are rethrown unchecked.
     */
    public final NotifyStateResult notifyState(String userId, String token, NotifyStateParam notifyStateParam) throws IOException, RequestException {
        String url = "";
        if (this.debugEnabled) {
            url = debugServer + "/AcmeAppService/notifyState";
        }
        List<BasicNameValuePair> nParams = new LinkedList();
        try {
            nParams.add(new BasicNameValuePair("userid", userId));
            nParams.add(new BasicNameValuePair("token", token));
            nParams.add(new BasicNameValuePair("fileid", notifyStateParam.getFileid()));
        } catch (Exception e) {
        }
        String nSign = Md5Utils.md5(encodeParams(nParams));
        notifyStateParam.setUserid(userId);
        String nParam = JsonUtils2.getInstance().toJson(notifyStateParam);
        RemoteLogger.getInstance(this.context).log("notifyState", nParam);
        List<NameValuePair> pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("params", nParam));
        pairs.add(new BasicNameValuePair("sign", nSign));
        pairs.add(new BasicNameValuePair("dptokens", token));
        pairs.add(new BasicNameValuePair("jsonver", "1"));
        HttpClient httpClient = HttpClientFactory.getClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            NotifyStateResult result = null;
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String nresponse = EntityUtils.toString(httpResponse.getEntity());
                RemoteLogger.getInstance(this.context).log("notifyState response", nresponse);
                result = parseJson(nresponse, NotifyStateResult.class);
            }
            return result;
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Uploads the log file at path content as a multipart POST, with the same params, sign,
     * dptokens and jsonver fields sent as text parts. Unlike the other requests, failures are not
     * rethrown. Any exception, including the one raised for a non-200 status, is caught, and null
     * is returned.
     */
    public final LogUploadResult uploadLog(String userId, String token, String vehicletype, String sysname, String content) throws IOException, RequestException {
        String url = "";
        if (this.debugEnabled) {
            url = debugServer + "/AcmeAppService/uploadLog";
        }
        List<BasicNameValuePair> nParams = new LinkedList();
        try {
            nParams.add(new BasicNameValuePair("userid", userId));
            nParams.add(new BasicNameValuePair("token", token));
        } catch (Exception e) {
        }
        String nSign = Md5Utils.md5(encodeParams(nParams));
        LogUploadParam logUploadParam = new LogUploadParam();
        logUploadParam.setUserid(userId);
        logUploadParam.setToken(token);
        logUploadParam.setVehicletype(vehicletype);
        logUploadParam.setSysname(sysname);
        String nParam = JsonUtils2.getInstance().toJson(logUploadParam);
        RemoteLogger.getInstance(this.context).log("uploadLog", nParam);
        Map<String, String> hashMap = new HashMap();
        hashMap.put("params", nParam);
        hashMap.put("sign", nSign);
        hashMap.put("dptokens", token);
        hashMap.put("jsonver", "1");
        LogUploadResult results = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            org.apache.http.entity.mime.MultipartEntity multipart = new org.apache.http.entity.mime.MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
            // content is a file path, not the log text. The file part keeps the file's own name.
            File file = new File(content);
            multipart.addPart("logfile", new org.apache.http.entity.mime.content.FileBody(file, org.apache.http.entity.ContentType.MULTIPART_FORM_DATA, file.getName()));
            multipart.addPart("params", new org.apache.http.entity.mime.content.StringBody(nParam, Charset.forName("UTF-8")));
            multipart.addPart("sign", new org.apache.http.entity.mime.content.StringBody(nSign, Charset.forName("UTF-8")));
            multipart.addPart("dptokens", new org.apache.http.entity.mime.content.StringBody(token, Charset.forName("UTF-8")));
            multipart.addPart("jsonver", new org.apache.http.entity.mime.content.StringBody("1", Charset.forName("UTF-8")));
            httpPost.setEntity(multipart);
            // These settings are applied to the factory's client before the post: HTTP/1.1, UTF-8
            // content, expect-continue, and 15000 ms connect, read and connection-pool timeouts.
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(httpParams, true);
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            ConnManagerParams.setTimeout(httpParams, 15000L);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // The cast assumes the factory returns a DefaultHttpClient. Any other type throws
            // ClassCastException, which the catch below turns into a null result.
            DefaultHttpClient httpclient = (DefaultHttpClient) HttpClientFactory.getClient();
            httpclient.setParams(httpParams);
            HttpResponse resResult = ((HttpClient) httpclient).execute(httpPost);
            if (resResult.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = resResult.getEntity();
                String jsonString;
                // A missing entity or an empty body leaves the result null, even on status 200.
                if (entity == null) {
                    jsonString = null;
                } else {
                    jsonString = EntityUtils.toString(entity, "UTF-8");
                }
                if (!StringUtils.isEmpty(jsonString)) {
                    results = parseJson(jsonString, LogUploadResult.class);
                }
            } else {
                // Throwing here only jumps to the catch below, so a non-200 status also ends as a
                // null result.
                throw new RuntimeException("");
            }
        } catch (Exception e2) {
            e2.getMessage();
        }
        return results;
    }

    /**
     * Posts a report for the user. The sign covers userid and token, and the report data is nested
     * inside the JSON params. This is the only request with a fixed default address, and the debug
     * file still redirects it. Returns the parsed result on 200 and null otherwise, and exceptions
     * are rethrown unchecked.
     */
    public final ReportResult uploadReport(String userId, String token, ReportData data) throws IOException, RequestException {
        String url = "http://reports.example/AcmeAppService/uploadReport";
        if (this.debugEnabled) {
            url = debugServer + "/AcmeAppService/uploadReport";
        }
        List<BasicNameValuePair> nParams = new LinkedList();
        try {
            nParams.add(new BasicNameValuePair("userid", userId));
            nParams.add(new BasicNameValuePair("token", token));
        } catch (Exception e) {
        }
        String nSign = Md5Utils.md5(encodeParams(nParams));
        ReportParam reportParam = new ReportParam();
        reportParam.setUserid(userId);
        reportParam.setData(data);
        String nParam = JsonUtils2.getInstance().toJson(reportParam);
        RemoteLogger.getInstance(this.context).log("uploadReport", nParam);
        List<NameValuePair> pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("params", nParam));
        pairs.add(new BasicNameValuePair("sign", nSign));
        pairs.add(new BasicNameValuePair("dptokens", token));
        pairs.add(new BasicNameValuePair("jsonver", "1"));
        HttpClient httpClient = HttpClientFactory.getClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            ReportResult result = null;
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String nresponse = EntityUtils.toString(httpResponse.getEntity());
                RemoteLogger.getInstance(this.context).log("uploadReport response", nresponse);
                result = parseJson(nresponse, ReportResult.class);
            }
            return result;
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    // Joins the pairs as unencoded "name=value&..." text for signing
    private static String encodeParams(List<BasicNameValuePair> params) {
        URLEncodedUtils.format(params, "UTF-8");
        StringBuilder buf = new StringBuilder();
        // For example, [(userid, u1), (token, t)] gives "userid=u1&token=t". Duplicate names are
        // kept in order, and a null value is appended as the text "null".
        for (NameValuePair pair : params) {
            if (buf.length() > 0) {
                buf.append("&");
            }
            buf.append(pair.getName());
            buf.append("=");
            buf.append(pair.getValue());
        }
        return buf.toString();
    }
}
