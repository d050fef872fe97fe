/*
 * Fetches native ads for a position as soon as an instance is constructed and delivers them as
 * NativeADDataRef items. The constructor checks the position id, activity and app id, then sends a
 * GET request. A response with code "0000" and a non-empty adinfos array becomes one item per
 * entry in adList, and a handler message then passes the list to onADLoaded. Any other code, an
 * empty array, a network error or a parse failure ends in a single onNoAD. Each item reports a
 * display event from onExposured and routes clicks through one ClickManager shared by all items of
 * this instance.
 */
package com.zenmeno.adlibrary.nativ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.LUAsdk;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：         拉取原生广告
 */
public class NativeAD {
    Activity activity;
    NativeAdListener listener;
    /**
     * Filled by the response callback before the handler message is sent, so onADLoaded sees every
     * entry.
     */
    List<NativeADDataRef> adList = new ArrayList<>();
    NativeADDataRef adData;
    /**
     * Shared by all items of this instance and created by the first onClicked.
     */
    ClickManager clickManager;

    public NativeAD(Activity activity, String posID, NativeAdListener listener){
        this(activity,posID,null,listener);
    }
    /**
     * extra may be null; it is passed unchanged to UrlUtils.getSplash when the request URL is
     * built.
     */
    @SuppressLint("MissingPermission")
    public NativeAD(Activity activity, String posID, String extra, NativeAdListener listener){
        this.activity=activity;
        this.listener=listener;
        // On invalid arguments the listener gets onNoAD at once and no request is sent.
        if (StringUtil.isEmpty(posID) || activity == null || StringUtil.isEmpty(LUAsdk.sAppid)) {
            notifyNoAd(this.listener);
            Log.e("error::", String.format("NativeAD Constructor params error, appid=%s,posId=%s,context=%s", LUAsdk.sAppid, posID, activity));
            return;
        }
        HttpUtils httpUtils=new HttpUtils(activity);
        httpUtils.setUrl(UrlUtils.getSplash(activity,posID,extra));;
        httpUtils.setMothed("GET");
        httpUtils.setListener(new IHttpFinishedListener() {
            @Override
            public void onError(String error, int code) {
                notifyNoAd(listener);
                GDTLogger.e("onError==="+error+code);
            }
            @Override
            public void onSuccess(Object object) {
                try {
                    GDTLogger.e("onSuccess==="+object);
                    // Any missing key or wrong type throws JSONException, which the catch below
                    // turns into onNoAD.
                    JSONObject jsonObject=new JSONObject(object.toString());
                    String code=jsonObject.getString("code");
                    if("0000".equals(code)){
                        JSONObject data=jsonObject.getJSONObject("data");
                        JSONArray adinfos=data.getJSONArray("adinfos");
                        if (adinfos.length() > 0){
                            for(int i=0;i<adinfos.length();i++){
                                JSONObject  adinfosJSONObject=    adinfos.getJSONObject(i);
                                // All four fields are required. One missing field in any entry
                                // aborts the whole response, not just that entry, because the
                                // catch sits outside the loop.
                                String imgUrl=adinfosJSONObject.getString("imageUrl");
                                String clickUrl=adinfosJSONObject.getString("clickUrl");
                                String viewId=adinfosJSONObject.getString("viewId");
                                String urlType=adinfosJSONObject.getString("urlType");
                                // Each entry gets its own anonymous item that captures that
                                // entry's four strings; the adData field only keeps the latest
                                // one.
                                adData = new NativeADDataRef() {
                                    @Override
                                    public void onExposured(View view) {
                                        HttpUtils httpUtils=new HttpUtils(activity);
                                        httpUtils.setUrl(UrlUtils.setDisplayevent(viewId));;
                                        httpUtils.setMothed("GET");
                                        httpUtils.setListener(new IHttpFinishedListener() {
                                            @Override
                                            public void onError(String error, int code) {
                                                GDTLogger.e("插屏displayevent"+error+code);
                                            }
                                            @Override
                                            public void onSuccess(Object object) {
                                                GDTLogger.e("插屏displayevent"+object);
                                            }
                                        });
                                        httpUtils.start();
                                    }
                                    // Apart from getImgUrl, getUrlType and the click and exposure
                                    // hooks, these members return fixed values, since only four
                                    // fields are read from each entry.
                                    @Override
                                    public String getTitle() {
                                        return "";
                                    }
                                    @Override
                                    public int getProgress() {
                                        return 0;
                                    }
                                    @Override
                                    public long getDownloadCount() {
                                        return 0;
                                    }

                                    @Override
                                    public String getDesc() {
                                        return "";
                                    }
                                    @Override
                                    public int getAPPStatus() {
                                        return 0;
                                    }
                                    @Override
                                    public boolean isAPP() {
                                        return false;
                                    }
                                    @Override
                                    public double getAPPPrice() {
                                        return 0;
                                    }
                                    @Override
                                    public int getAPPScore() {
                                        return 0;
                                    }
                                    @Override
                                    public List<String> getImgList() {
                                        return null;
                                    }
                                    @Override
                                    public String getIconUrl() {
                                        return null;
                                    }
                                    @Override
                                    public String getImgUrl() {
                                        return imgUrl;
                                    }
                                    @Override
                                    public String getUrlType() {
                                        return urlType;
                                    }
                                    @Override
                                    public int getAdPatternType() {
                                        return 1;
                                    }
                                    @Override
                                    public void negativeFeedback() {
                                    }
                                    // The first click on any item creates the shared ClickManager,
                                    // which registers itself as that view's click listener and
                                    // opens nothing yet. Every later call opens the current item's
                                    // clickUrl directly, without reporting a click event.
                                    @Override
                                    public void onClicked(View view) {
                                        if(clickManager==null){
                                            clickManager= new ClickManager(activity,view,viewId,clickUrl);
                                        }else{
                                            clickManager.goWeb(clickUrl);
                                        }
                                    }

                                    @Override
                                    public boolean equalsAdData(NativeADDataRef adData) {
                                        return false;
                                    }

                                };
                                adList.add(adData);
                            }
                            // The list reaches the listener through the handler rather than
                            // directly from this callback.
                            handler.sendEmptyMessage(0);
                        }else{
                            // A non-numeric code makes parseInt throw, so the catch reports no ad
                            // instead; either way the listener gets onNoAD once. The same holds in
                            // the else branch below.
                            Integer.parseInt(code);
                            notifyNoAd(listener);
                        }
                    }else{
                        Integer.parseInt(code);
                        notifyNoAd(listener);
                    }
                } catch (Exception e) {
                    notifyNoAd(listener);
                    e.printStackTrace();
                }
            }
        });
        httpUtils.start();
    }
    /**
     * Created during construction, so it posts to the looper of the constructing thread.
     * sendEmptyMessage leaves arg1 at 0, which the check expects. Returning false lets the
     * handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 0 && listener != null) {
                listener.onADLoaded(adList);
            }
            return false;
        }
    });
    /**
     * Null-safe; reports with a new AdError.
     */
    static void notifyNoAd(NativeAdListener listener) {
        if (listener != null) {
            listener.onNoAD(new AdError());
        }
    }

    /**
     * Has no effect, because the request already starts in the constructor; the argument is
     * ignored.
     */
    public void loadAD(int i){

    }
    /**
     * Has no effect; the categories are not used.
     */
    public void setCategories(ArrayList<String> categories) {

    }

    /**
     * Only onADLoaded and onNoAD are called by this class.
     */
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> adList);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);

        void onNoAD(AdError adError);

    }

}
