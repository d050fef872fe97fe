/*
 * Fetches feed-style express ads for a position when constructed and hands them to the listener as
 * NativeExpressADView objects. The constructor validates its arguments and sends a GET request. A
 * "0000" response with a non-empty adinfos array is stored in adArray, and a message to a
 * main-looper handler builds one view per entry and calls onADLoaded. Bad arguments, network
 * errors, other codes, an empty array and parse errors all report onNoAD instead.
 */
package com.zenmeno.adlibrary.nativ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.LUAsdk;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：         拉取信息流广告
 */
public class NativeExpressAD {
    Activity activity;
    String extra;
    /**
     * Holds the raw adinfos entries; written by the response callback and read later by the
     * handler.
     */
    JSONArray adArray;
    String  posId;
    ADSize adSize;
    NativeExpressADListener listener;
    /**
     * Uses the main looper, so the views are built on the UI thread whatever thread the HTTP
     * callback uses. An entry that throws JSONException here is skipped, so the delivered list can
     * be shorter than adArray or even empty.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0 && listener!=null){
                List<NativeExpressADView> adList = new ArrayList<>();
                for(int i=0;i<adArray.length();i++){
                    try {
                        JSONObject adInfo=adArray.getJSONObject(i);
                        NativeExpressADView  expressADView=new   NativeExpressADView(activity,adSize,posId,extra,adInfo,listener);
                        adList.add(expressADView);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                listener.onADLoaded(adList);
            }
        }
    };

    public NativeExpressAD(Activity activity,ADSize adSize, String posId,NativeExpressADListener listener){
        this(activity,adSize,posId,null,listener);
    }
    @SuppressLint("MissingPermission")
    public NativeExpressAD(Activity activity, ADSize adSize, String posId,String extra,NativeExpressADListener listener){
        this.adSize=adSize;
        this.listener=listener;
        this.activity=activity;
        this.posId=posId;
        // With a missing position id, activity or app id, the listener gets onNoAD at once and no
        // request is made.
        if (StringUtil.isEmpty(posId) || activity == null || StringUtil.isEmpty(LUAsdk.sAppid)) {
            notifyNoAd(listener);
            Log.e("error::", String.format("NativeExpressAD Constructor params error, appid=%s,posId=%s,context=%s", LUAsdk.sAppid, this.posId, activity));
            return;
        }
        HttpUtils httpUtils=new HttpUtils(activity);
        httpUtils.setUrl(UrlUtils.getSplash(activity,posId,extra));;
        httpUtils.setMothed("GET");
        httpUtils.setListener(new IHttpFinishedListener() {
            @Override
            public void onError(String error, int code) {
                notifyNoAd(listener);
                GDTLogger.e("onError==="+error+code);
            }
            @Override
            public void onSuccess(Object object) {
                GDTLogger.e("onSuccess==="+object);
                try {
                    JSONObject jsonObject=new JSONObject(object.toString());
                    String code=jsonObject.getString("code");
                    if("0000".equals(code)){
                        JSONObject data=jsonObject.getJSONObject("data");
                        adArray=data.getJSONArray("adinfos");
                        if (adArray.length() > 0){
                            handler.sendEmptyMessage(0);
                        }else{
                            // A non-numeric code makes parseInt throw into the catch, which
                            // reports no ad; otherwise the next line does, so onNoAD is called
                            // once either way.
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
     * Null-safe; each call passes a new AdError.
     */
    static void notifyNoAd(NativeExpressADListener listener) {
        if (listener != null) {
            listener.onNoAD(new AdError());
        }
    }

}
