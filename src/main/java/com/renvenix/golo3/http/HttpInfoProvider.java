/*
 * Builds request URLs for the app's HTTP service and turns its JSON replies into app objects. Each
 * endpoint method looks up its address through InterfaceDao, except getConfigUrls, which starts
 * from GoloConfig.CONFIG_URLS. It then appends common query parameters: getBeforeUrl for unsigned
 * calls, or getAllUrl for signed calls after SignUtils.getSign runs over the same parameters. The
 * request goes out through HttpInfoClient or the shared HttpClientManager client, and reply fields
 * are copied into a DTO. Failures surface as DecodeException carrying NET_ERROR, JSON_ERROR, an
 * HTTP error code, or 100 for a null URL. One eagerly created instance is shared through
 * getInstance.
 */
package com.renvenix.golo3.http;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.BaseInfoDto;
import com.renvenix.golo3.dto.InterfaceConfig;
import com.renvenix.golo3.dto.InterfaceUrl;
import com.renvenix.golo3.dto.NationCode;
import com.renvenix.golo3.dto.NationCodeInfo;
import com.renvenix.golo3.dto.NationInfoDto;
import com.renvenix.golo3.dto.RegistUserInfo;
import com.renvenix.newgolo.Tool.BitmapTool;
import com.renvenix.golo3.utils.GFLog;
import com.renvenix.golo3.utils.SignUtils;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.GoloConfig;
import com.renvenix.newgolo.data.dao.contact.Contact;
import com.renvenix.newgolo.data.dao.contact.ContactDetail;
import com.renvenix.newgolo.exception.DecodeException;
import com.renvenix.newgolo.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpInfoProvider {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same dao.
     */
    private static HttpInfoProvider instance = new HttpInfoProvider();
    private static Boolean isShowLog = true;


    /**
     * Error codes passed into DecodeException so callers can tell a transport failure (-1) from an
     * unreadable or unexpected reply (-2).
     */
    public static final int NET_ERROR = -1;
    public static final int JSON_ERROR = -2;


    private static final String TAG = "HttpInfoProvider";
    private static final String ALARM_GET_ITEMS = "http://203.0.113.10/golo-web";
    /**
     * Set once in the private constructor; the endpoint methods call search on it to turn an
     * InterfaceConfig key into a full URL.
     */
    public InterfaceDao dao;

    /**
     * 获取接口地址DAO
     *
     */
    private HttpInfoProvider() {
        // The field has no initializer, so this check is always true on the single construction
        // and the DAO is always fetched.
        if (dao == null) {
            dao = InterfaceDao.getInstance();

        }
    }

    /**
     * 实例化
     *
     * @return
     */
    public static HttpInfoProvider getInstance() {
        return instance;
    }

    /**
     * Appends "&" at once, so url must already carry a query string such as ".../?action=x".
     * Parameter order follows HashMap iteration and is therefore unspecified. Values are appended
     * unencoded, and a null user_id or sign is written as the text "null". The app_id argument is
     * not read; APP_ID comes from GoloConfig.
     */
    public StringBuilder getAllUrl(String url, String user_id,String app_id,
                                   String sign) throws DecodeException {
        if (url == null) {
            throw new DecodeException("Url is null", 100);
        }
        StringBuilder allUrl = new StringBuilder(url);
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", GoloConfig.APP_ID);
        map.put("sign", sign);
        map.put("user_id", user_id);
        map.put("ver", GoloConfig.APP_VERSION);
        List<String> keys = new ArrayList<String>(map.keySet());
        // The loop writes "&" after every pair except the last, so four pairs produce exactly
        // three separators after this first one. For example, "u?action=a" becomes
        // "u?action=a&k1=v1&k2=v2&k3=v3&k4=v4".
        allUrl.append("&");
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (i == (keys.size() - 1)) {
                allUrl = allUrl.append(key + "=" + value);
            } else {
                allUrl = allUrl.append(key + "=" + value + "&");
            }
        }
        GFLog.i(allUrl.toString());
        return allUrl;
    }

    /**
     * Unsigned variant of getAllUrl that adds only app_id and ver. It is used for the config,
     * country-list, register and login calls, which run before a user token exists.
     */
    public StringBuilder getBeforeUrl(String url) throws DecodeException {
        if (url == null) {
            throw new DecodeException("Url is null", 100);
        }
        StringBuilder allUrl = new StringBuilder(url);
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", GoloConfig.APP_ID);
        map.put("ver", GoloConfig.APP_VERSION);
        List<String> keys = new ArrayList<String>(map.keySet());
        allUrl.append("&");
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (i == (keys.size() - 1)) {
                allUrl = allUrl.append(key + "=" + value);
            } else {
                allUrl = allUrl.append(key + "=" + value + "&");
            }
        }
        return allUrl;
    }

    /**
     * 将URL和参数整理
     *
     * @param sb
     * @param params
     * @return
     */
    public String getUrlTool(StringBuilder sb, Map<String, String> params)
            throws DecodeException {
        if (sb == null) {
            throw new DecodeException("Url is null", 100);
        }
        if (params == null || params.size() <= 0) {// 如果参数为空
            GFLog.i(sb.toString());
            return sb.toString();
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        // sb is reassigned to a fresh builder here, so the builder the caller passed in is never
        // modified.
        sb = new StringBuilder(sb.toString() + "&");
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (i == (keys.size() - 1)) {
                sb = new StringBuilder(sb + key + "=" + value);
            } else {
                sb = new StringBuilder(sb + key + "=" + value + "&");
            }
        }
        GFLog.i(sb.toString());
        return sb.toString();
    }

    /**
     * 根据URL获取其中的ACTION值
     *
     * @param url
     * @return
     * @throws DecodeException
     */
    public String getAction(String url) throws DecodeException {
        if (url == null) {
            throw new DecodeException("Url is null", 100);
        }
        // Returns everything after the first "?action=", including any later "&key=value" pairs. A
        // URL without that marker splits into one element, and index 1 then throws
        // ArrayIndexOutOfBoundsException rather than DecodeException.
        return url.split("\\?action=")[1];
    }

    /**
     * post查询IM服务的基础url
     *
     * @param action
     */
    private static final String IM_SERVER_URL = GoloConfig.IM_SERVER_URL;

    /**
     * Returns a builder already holding "?action=...", so the result can be passed straight to
     * getUrlTool, whose "&" separator relies on that query prefix.
     */
    private StringBuilder postMethodRequestUrl(String action) {
        StringBuilder sb = new StringBuilder(IM_SERVER_URL);
        sb.append("/?action=").append(action);
        return sb;
    }

    /**
     * get请求的公用基础URL方法
     *
     * @param action
     */
    private StringBuilder getPublicBaseRequestUrl(String action) {
        StringBuilder sb = new StringBuilder(IM_SERVER_URL);
        sb.append("/?action=").append(action);
        return sb;
    }

    /**
     * get查询IM服务的基础url
     *
     * @param action
     */
    private StringBuilder getBaseRequestUrl(String action) {
        // Reads the token at call time, so a URL built before login carries whatever getUserToken
        // returns then, possibly "null".
        StringBuilder sb = new StringBuilder(IM_SERVER_URL);
        sb.append("/?action=").append(action).append("&access_token=").append(GoloApplication.getUserToken());
        return sb;
    }

    /**
     *获取接口列表
     * @param config_no 配置编号
     * @param area 区域
     * @throws DecodeException
     */
    public InterfaceConfig getConfigUrls(String app_id, String config_no, String area) throws DecodeException {
        // config_no and area are joined onto the URL by hand here, then getBeforeUrl adds app_id
        // and ver. The final query therefore holds four pairs after the action. The app_id
        // argument is not read.
        Map<String,String> params = new HashMap<String,String>();
        params.put("config_no",config_no);
        params.put("area",area);
        String url = GoloConfig.CONFIG_URLS+"/?action=config_service.urls";

        List<String> keys = new ArrayList<String>(params.keySet());
        String allUrl = url + "&";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (i == (keys.size() - 1)) {
                allUrl = allUrl + key + "=" + value;
            } else {
                allUrl = allUrl + key + "=" + value + "&";
            }
        }
        allUrl = getBeforeUrl(allUrl).toString();
        GFLog.i(allUrl);

        String resultDate;
        try {
            HttpInfoClient client = HttpInfoClient.getInstance();
            resultDate = client.sendGet(allUrl);
            GFLog.i(resultDate);
        } catch (HttpException e) {
            // Only the HttpException's code is kept; its message is not passed into the
            // DecodeException.
            throw new DecodeException(e.getCode());
        }
        InterfaceConfig coins = new InterfaceConfig();
        try {
            JSONObject jsonObject = new JSONObject(resultDate);
            // 返回码
            coins.setCode(jsonObject.getString("code"));
            coins.setMsg(jsonObject.getString("msg"));
            if ("0".equals(jsonObject.getString("code")) && jsonObject.has("data")) {
                // org.json's getString returns "null" for a JSON null, so a reply with "data":
                // null yields a null urlList instead of failing on getJSONObject.
                if(jsonObject.getString("data").equals("null")){
                    coins.setUrlList(null);
                }else{
                    List<InterfaceUrl> urlList = new ArrayList<>();
                    JSONArray array = null;

                    JSONObject data = jsonObject.getJSONObject("data");
                    // Each element of "urls" must have "key" and "value". version and area are
                    // read only after the whole list parses, so any missing field discards the
                    // result through JSON_ERROR.
                    array = data.getJSONArray("urls");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        InterfaceUrl coin = new InterfaceUrl();
                        coin.setKey(object.getString("key"));
                        coin.setValue(object.getString("value"));
                        urlList.add(coin);
                    }
                    coins.setUrlList(urlList);
                    coins.setVersion(data.getString("version"));
                    coins.setArea(data.getString("area"));
                }
            }

        } catch (JSONException ex) {
            throw new DecodeException(JSON_ERROR);
        }
        return coins;
    }

    //区域编号（中文）
    public static final String ZH = "zh";
    //区域编号（英文）
    public static final String EN = "en";
    /**
     *获取国家码列表
     * @param lan 语言编号
     * @throws DecodeException
     */
    public NationCode getNationCodeInfos(String lan) throws DecodeException {
        NationCode nationCode = new NationCode();
        List<NationCodeInfo> codeInfos = new ArrayList<>();
        Map<String,String> params = new HashMap<>();
        // Unlike getConfigUrls, lan travels as a POST form parameter, not in the query. The URL
        // carries only action, app_id and ver.
        params.put("lan",lan);
        String allUrl = dao.search(InterfaceConfig.AREA_GET_COUNTRY_LIST);
        allUrl = getBeforeUrl(allUrl).toString();

        HttpInfoClient client = HttpInfoClient.getInstance();
        // A null reply from the client is treated as unreadable and raised as JSON_ERROR below.
        NationInfoDto jsonObject = client.getNationInfoDtoByPost(allUrl,params);

        if(jsonObject != null){
            nationCode.setCode(jsonObject.getCode());
            nationCode.setMsg(jsonObject.getMsg());
            if("0".equals(jsonObject.getCode())){
                JSONArray array = jsonObject.getJsonArray();

                // On a non-zero code or a missing array, the list stays unset, so callers must
                // check getCode before getList.
                if(array != null){
                    try {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            NationCodeInfo codeInfo = new NationCodeInfo();
                            codeInfo.setNcode(object.getString("ncode"));
                            // All four fields are required per entry. One missing field fails the
                            // whole list with JSON_ERROR, and no partial list is kept.
                            codeInfo.setIs_sms(object.getString("is_sms"));
                            codeInfo.setDisplay(object.getString("display"));
                            codeInfo.setPre_code(object.getString("pre_code"));
                            codeInfos.add(codeInfo);
                        }
                        nationCode.setList(codeInfos);
                    } catch (JSONException e) {
                        throw new DecodeException(JSON_ERROR);
                    }
                }
            }

        }else{
            throw new DecodeException(JSON_ERROR);
        }
        return nationCode;
    }


    /**
     *注册用户接口
     * @param nation_id 国家id
     * @param loginKey 登录账号
     * @param verify_code 验证码
     * @param password 登录密码
     * @param nick_name 昵称
     * @param v_zone 区域
     * @throws DecodeException
     */
    public RegistUserInfo getRegistUser(String nation_id,String loginKey,String verify_code,String password,String app_id,
                                        String nick_name,String v_zone) throws DecodeException {
        RegistUserInfo userInfo = new RegistUserInfo();
        String allUrl = dao.search(InterfaceConfig.REGISTER);
        Map<String,String> params = new HashMap<>();
        params.put("nation_id",nation_id);
        params.put("loginKey",loginKey);
        params.put("verify_code",verify_code);
        params.put("password",password);
        // The app_id sent in the form body is always GoloConfig.APP_ID; the app_id argument is not
        // read.
        params.put("app_id",GoloConfig.APP_ID);
        params.put("nick_name",nick_name);
        params.put("v_zone",v_zone);
        allUrl = getBeforeUrl(allUrl).toString();

        HttpInfoClient client = HttpInfoClient.getInstance();
        BaseInfoDto jsonObject = client.getBaseInfoDtoByPost(allUrl,params);

        if(jsonObject != null){
            userInfo.setCode(jsonObject.getCode());
            userInfo.setMsg(jsonObject.getMsg());
            try {
                JSONObject object = jsonObject.getJsonObject();
                // When the reply has no data object, such as on a failed registration, only code
                // and msg are filled and the method still returns normally.
                if (object != null) {
                    userInfo.setUser_id(object.getString("user_id"));
                    userInfo.setToken(object.getString("token"));
                    userInfo.setUser_name(object.getString("user_name"));
                    userInfo.setMobile(object.getString("mobile"));
                    userInfo.setEmail(object.getString("email"));
                }
            } catch (JSONException e) {
                throw new DecodeException(JSON_ERROR);
            }

        }else{
            throw new DecodeException(JSON_ERROR);
        }
        return userInfo;
    }

    /**
     *登录接口
     * @param login_key 登录账号
     * @param password 密码
     * @param app_id 来源
     * @param time 时间戳
     * @throws DecodeException
     */
    public Contact getLoginUser(String login_key,String password,String app_id,String time) throws DecodeException {
        Contact loginInfo = new Contact();
        ContactDetail contactDetail = new ContactDetail();
        String allUrl = dao.search(InterfaceConfig.LOGIN);
        Map<String,String> params = new HashMap<>();
        params.put("login_key",login_key);
        params.put("password",password);
        // Registration and login credentials go in the POST body, not the query string, so they do
        // not appear in the URL logged by getBeforeUrl or elsewhere.
        params.put("time",time);
        allUrl = getBeforeUrl(allUrl).toString();

        HttpInfoClient client = HttpInfoClient.getInstance();
        BaseInfoDto jsonObject = client.getBaseInfoDtoByPost(allUrl,params);

        if(jsonObject != null){
            loginInfo.setCode(jsonObject.getCode());
            loginInfo.setMsg(jsonObject.getMsg());
            JSONObject object = jsonObject.getJsonObject();
            if (object != null) {
                try {

                    // "user" is read as text and parsed again, so it must be a nested object or a
                    // string holding JSON. Any other value throws JSONException, which becomes
                    // JSON_ERROR.
                    String user = object.getString("user");
                    JSONObject userObject = new JSONObject(user);
                    if (userObject != null) {
                        contactDetail.setMobile(userObject.getString("mobile"));
                        contactDetail.setEmail(userObject.getString("email"));
                        contactDetail.setSet_face_time(userObject.getString("set_face_time"));
                        // contactDetail is attached before the remaining fields are read, but a
                        // later missing key still throws, and the partly filled Contact is
                        // discarded.
                        loginInfo.setContactDetail(contactDetail);
                        loginInfo.setId(userObject.getString("user_id"));
                        loginInfo.setName(userObject.getString("user_name"));
                        loginInfo.setNickName(userObject.getString("nick_name"));
                        loginInfo.setSignature(userObject.getString("signature"));
                        loginInfo.setPurikuraUrl(userObject.getString("face_url"));
                    }
                } catch (JSONException e) {
                    throw new DecodeException(JSON_ERROR);
                }
            }
        }else{
            throw new DecodeException(JSON_ERROR);
        }
        return loginInfo;
    }

    /**
     * 文件上传
     *
     * @param file
     *            路径
     * @param type
     *            1:图片，其他类型按原文件上传
     * @throws DecodeException
     */
    public String uploadFile(String type, String file) throws DecodeException {
        String url = null;
        String user_id = GoloApplication.getUserId_2();
        String allUrl = dao.search(InterfaceConfig.FILE_UPLOAD);
        String action = getAction(allUrl);
        // The signed set must match what the server sees: action is already in the URL, getAllUrl
        // appends user_id, app_id and ver, and type goes in the multipart body. Dropping or
        // renaming a key here breaks the signature.
        Map<String,String> singMap1=new HashMap<String, String>();
        singMap1.put("action",action);
        singMap1.put("user_id", user_id);
        singMap1.put("app_id", GoloConfig.APP_ID);
        singMap1.put("ver", GoloConfig.APP_VERSION);
        singMap1.put("type",type);
        String signUrl = SignUtils.getSign(GoloApplication.getUserToken(),singMap1);

        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("type", new StringBody(type));
            // type must be a decimal integer; anything else throws NumberFormatException, which is
            // reported as JSON_ERROR. A value of 1 sends a re-encoded image, and every other
            // number uploads the file bytes unchanged.
            switch (Integer.parseInt(type)) {
                case 0x01:

                    // The bitmap is decoded with limits 480 and 800 and compressed with limit 1024
                    // by BitmapTool. It is recycled only after its bytes are copied out, and the
                    // image is posted under the fixed name "image" as image/jpeg.
                    Bitmap bitmap = BitmapTool.decodeBitmap(file, 480, 800);
                    byte[] result = BitmapTool.compressBitmap(bitmap, 1024);
                    bitmap.recycle();
                    entity.addPart(
                            "file",
                            new ByteArrayBody(result,"image/jpeg","image"));
                    break;
                default:
                    entity.addPart("file", new FileBody(new File(file)));
                    break;
            }
            // The sign must be computed before this call, because getAllUrl writes it into the
            // query together with user_id, app_id and ver.
            allUrl = getAllUrl(allUrl, user_id,GoloConfig.APP_ID, signUrl).toString();
            HttpPost httpPost = new HttpPost(allUrl);
            httpPost.setEntity(entity);
            HttpResponse httpResponse;
            try {
                httpResponse = HttpClientManager.getHttpClient().execute(
                        httpPost);
                // Any status other than 200 skips parsing, so the method returns null without an
                // exception, just as it does for a non-zero reply code.
                if (200 == httpResponse.getStatusLine()
                        .getStatusCode()) {
                    String resultInfo = EntityUtils.toString(httpResponse
                            .getEntity());

                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            url = data.getString("url");
                            if(url != null){
                                Log.i("up_thumg_url",url+"");
                            }
                            data.has("thumb");
                        }
                    } catch (JSONException e) {
                        throw new DecodeException(JSON_ERROR);
                    }

                }
            } catch (IOException e) {
                // Only transport failures from execute or reading the entity map to NET_ERROR.
                // Parse failures above were already turned into JSON_ERROR inside this block.
                throw new DecodeException(NET_ERROR);
            }
        } catch (NumberFormatException e) {
            throw new DecodeException(JSON_ERROR);
        } catch (UnsupportedEncodingException e) {
            throw new DecodeException(JSON_ERROR);
        }
        return url;
    }

    public static String location;

    /**
     * 根据lan(语言),获取用户基本资料
     *
     * @param target_id
     *            目标ID
     * @param lan
     *            语言
     *
     * @throws DecodeException
     */
    public String getUserInfo(String lan, String target_id)
            throws DecodeException {

        String rstJsonStr = null;
        String allUrl = dao.search(InterfaceConfig.USER_GET_BASE_INFO);
        Log.i(TAG, "getUserInfo lan:" + lan + ", userId:" + target_id);
        if (!TextUtils.isEmpty(lan)) {
            try {
                String user_id = GoloApplication.getUserId_2();
                Map<String,String> singMap1=new HashMap<String, String>();
                String action=getAction(allUrl);
                singMap1.put("action",action);
                singMap1.put("user_id", user_id);
                singMap1.put("app_id", GoloConfig.APP_ID);
                singMap1.put("ver", GoloConfig.APP_VERSION);
                // lan and target_id are both signed and sent in the POST body. The signature
                // covers them, although they never appear in the URL.
                singMap1.put("lan",lan);
                singMap1.put("target_id",target_id);

                String signUrl=SignUtils.getSign(GoloApplication.getUserToken(),singMap1);
                allUrl = getAllUrl(allUrl,user_id,GoloConfig.APP_ID,signUrl).toString();

                Map<String, String> params = new HashMap<String, String>();
                params.put("lan", lan);
                params.put("target_id", target_id);
                rstJsonStr = HttpInfoClient.getInstance().sendPost(allUrl, params);
                Log.i(TAG, "result:" + rstJsonStr);

                // A null reply and the literal text "null" in any case are both returned as null.
                // Otherwise the raw JSON text is handed back unparsed.
                if (rstJsonStr == null
                        || "null".equalsIgnoreCase(rstJsonStr)) {
                    return null;
                }
            } catch (DecodeException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw new DecodeException(NET_ERROR);
            }
        }
        return rstJsonStr;
    }

}
