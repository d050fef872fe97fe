/*
 * Builds a white, vertical ad card from a JSON ad record and reports ad events to a
 * NativeExpressADListener. The constructor stores the record and width, then buildLayout creates
 * an empty title, an image sized from the record's width-to-height ratio and loaded through
 * ImageManager, and a bottom row with a grey 广告 tag, an empty description and a close cross. A tap
 * on the card goes to a new ClickManager, and the cross clears the children and calls onADClosed.
 * render sends a GET display event and calls onADExposure on success, and setAdSize rebuilds the
 * layout at a new width.
 */
package com.zenmeno.adlibrary.nativ;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.manager.ImageManager;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.DisplayUtils;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自渲染广告View
 */
public class NativeExpressADView extends LinearLayout implements View.OnClickListener {
  /**
   * Receives close, no-ad, exposure and click callbacks; the close, no-ad and exposure paths check
   * it for null before calling it.
   */
  NativeExpressADListener l;
  private ADSize adSize;
  private Context context;
  /**
   * Ad record that buildLayout reads for posWidth, posHeight, imageUrl, clickUrl and viewId; when
   * it is null, parsing and image loading are skipped.
   */
  private JSONObject adData;
  private String clickUrl;
  private String viewId;
  /**
   * Requested width in dp, converted to pixels and capped at the screen width each time the layout
   * is built.
   */
  private int adWidth;
  private ImageView adImageView;


  @SuppressWarnings("deprecation")
  public NativeExpressADView(Activity activity, ADSize adSize, String appID, String placemendID, JSONObject adData, NativeExpressADListener l) {
    super(activity);
    this.context = activity;
    this.adSize = adSize;
    this.adData = adData;
    this.l = l;
    // adWidth and adData must be assigned before buildLayout, which reads both.
    this.adWidth = adSize.getWidth();
    buildLayout();
  }

  public NativeExpressADView(Context contexts, ADSize adSize, String appID, String placemendID, JSONObject adData, HashMap<String, JSONObject> iNetStats) {
    super(contexts);
    this.context = contexts;
    // adData, adWidth and the listener keep their defaults here, so buildLayout skips JSON parsing
    // and no image request is made.
    buildLayout();

  }

  private void buildLayout() {
    // -1 marks the ratio as unknown; any parse failure leaves it there, so the image keeps
    // WRAP_CONTENT height.
    double w2h_scale = -1;
    if (adData != null) {
      try {
        String posHeight = adData.getString("posHeight");
        String posWidth = adData.getString("posWidth");
        // The cast makes this a double division, e.g. "640" over "320" gives 2.0; a height of "0"
        // gives Infinity, or NaN when both are "0", and both are rejected before use.
        w2h_scale = (double) Integer.parseInt(posWidth) / Integer.parseInt(posHeight);
      } catch (JSONException | NumberFormatException e) {
        e.printStackTrace();
      }
    }
    int spacing = DisplayUtils.dip2px(context, 10);
    setBackgroundColor(Color.parseColor("#ffffff"));
    setPadding(spacing, spacing, spacing, spacing);
    this.setOrientation(VERTICAL);
    ViewGroup.LayoutParams layoutParams;
    int width = DisplayUtils.dip2px(context, adWidth);
    // A width wider than the screen reported by DisplayUtils is replaced by the screen width, so a
    // large ADSize cannot overflow the display.
    if (width > DisplayUtils.getWidth(context)) {
      layoutParams = new ViewGroup.LayoutParams(DisplayUtils.getWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dip2px(context, adWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    this.setLayoutParams(layoutParams);
    this.setOnClickListener(this);
    //标题view
    TextView timpView = new TextView(context);
    timpView.setText("");
    timpView.setTextSize(14);
    timpView.setMaxLines(2);
    timpView.setTextColor(Color.parseColor("#000000"));
    //图片view
    adImageView = new ImageView(context);
    LayoutParams adImageViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    adImageViewLp.setMargins(0, spacing, 0, spacing);
    double imageWidth;
    if (DisplayUtils.dip2px(context, adWidth) > DisplayUtils.getWidth(context)) {
      imageWidth = DisplayUtils.getWidth(context);
    } else {
      // Example: if dip2px turns adWidth into 600 px on a wider screen, imageWidth is 580, and
      // with a ratio of 2.0 the height becomes ceil(580 / 2.0) = 290 px.
      imageWidth = DisplayUtils.dip2px(context, adWidth) - 20;
    }
    double w2h = (imageWidth) / w2h_scale;
    // Only a finite positive ratio sets a fixed height; -1, NaN and Infinity leave the image at
    // WRAP_CONTENT.
    if (w2h_scale > 0 && !Double.isInfinite(w2h_scale)) {
      adImageViewLp.height = (int) Math.ceil(w2h);
    }
    adImageView.setLayoutParams(adImageViewLp);
    // FIT_XY stretches the bitmap to the computed box, so the record's ratio decides the image
    // shape, not the bitmap's own size.
    adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    if (adData != null) {
      try {
        // imageUrl is read first, so if it is missing, the JSONException also leaves clickUrl and
        // viewId unset, and these later feed ClickManager and the display-event URL.
        String imageUrl = adData.getString("imageUrl");
        clickUrl = adData.getString("clickUrl");
        viewId = adData.getString("viewId");
        loadImage(imageUrl, adImageView);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    //提示布局
    LinearLayout bottomLl = new LinearLayout(context);
    LayoutParams bottomLlLp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 20));
    bottomLl.setOrientation(HORIZONTAL);
    bottomLlLp.gravity = Gravity.CENTER_VERTICAL;

    bottomLl.setLayoutParams(bottomLlLp);
    TextView infoTv = new TextView(context);

    infoTv.setBackgroundColor(Color.parseColor("#dddddd"));
    infoTv.setHeight(DisplayUtils.dip2px(context, 20));

    infoTv.setText("广告");
    infoTv.setGravity(Gravity.CENTER);
    infoTv.setTextColor(Color.parseColor("#ffffff"));
    infoTv.setTextSize(12);
    infoTv.setPadding(10, 5, 10, 5);
    LayoutParams infoTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    infoTv.setLayoutParams(infoTvLp);
    infoTvLp.setMargins(0, 0, spacing, 0);
    //描述view
    TextView descView = new TextView(context);
    descView.setText("");
    infoTv.setMaxLines(1);
    descView.setTextColor(Color.parseColor("#000000"));
    descView.setTextSize(13);
    LayoutParams descViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Weight 1 gives the description the leftover width, which pushes the close cross to the right
    // end of the row.
    descViewLp.weight = 1f;

    descView.setLayoutParams(descViewLp);
    //x布局
    NavCloseView navCloseView = new NavCloseView(context);
    LayoutParams navCloseViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // 13 dp matches the fixed size at which NavCloseView draws its cross.
    navCloseViewLp.height = DisplayUtils.dip2px(context, 13);
    navCloseViewLp.width = DisplayUtils.dip2px(context, 13);
    navCloseViewLp.gravity = Gravity.CENTER_VERTICAL;
    navCloseView.setLayoutParams(navCloseViewLp);
    navCloseView.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        // Only the children are removed; the card itself stays in its parent, and the listener is
        // notified after the children are gone.
        removeAllViews();
        if (l != null) {
          l.onADClosed(NativeExpressADView.this);
        }
      }


    });

    bottomLl.addView(infoTv);
    bottomLl.addView(descView);
    bottomLl.addView(navCloseView);

    this.addView(timpView);
    this.addView(adImageView);
    this.addView(bottomLl);
  }

  private void loadImage(String url, final ImageView adImageView) {
    // The lock on the image view covers only listener setup and the request() call, so two loads
    // aimed at the same view do not set up concurrently.
    synchronized (adImageView) {
      //网络请求图片
      ImageManager manager = new ImageManager(context);
      manager.setImageLoaderListener(new ImageLoaderListener() {

        @Override
        public void onSuccess(View view, Bitmap b, String url) {
          adImageView.setImageBitmap(b);
        }

        @Override
        public void onError(View view, String url, String error) {
          // A failed image load is reported as a no-ad event with a new AdError and is also logged
          // together with the URL.
          if (l != null) {

            if (l != null) {
              l.onNoAD(new AdError());
            }

          }
          GDTLogger.e(error + ":" + url);
        }

        @Override
        public void Loading(View view, String url) {
          Log.e("Response Loading:", url);
        }
      });
      manager.request(url, adImageView);
    }

  }

  public void destroy() {
    // Only the child views are removed; nothing else held by the card is released here.
    this.removeAllViews();
  }

  @Override
  public void onClick(View v) {
    // Each click builds a new ClickManager from the viewId and clickUrl read in buildLayout, then
    // hands it the listener.
    ClickManager clickManager = new ClickManager(context, this, viewId, clickUrl);
    clickManager.setNativeExpressADListener(l);
  }

  public void render() {
    HttpUtils httpUtils = new HttpUtils(context);
    // The display event is keyed by viewId; exposure reaches the listener only after this request
    // succeeds, while a failure is just logged.
    httpUtils.setUrl(UrlUtils.setDisplayevent(viewId));
    httpUtils.setMothed("GET");
    httpUtils.setListener(new IHttpFinishedListener() {

      @Override
      public void onSuccess(Object response) {
        GDTLogger.e("模板displayevent" + response);
        if (l != null) {
          l.onADExposure(NativeExpressADView.this);
        }
      }

      @Override
      public void onError(String response, int statusCode) {
        GDTLogger.e("模板displayevent" + response + statusCode);
      }
    });
    httpUtils.start();

  }

  public void setAdSize(ADSize size) {
    adWidth = size.getWidth();
    size.getHeight();
    // Rebuilding re-reads adData and starts a fresh image load, because buildLayout creates every
    // child view anew.
    removeAllViews();
    buildLayout();

  }

}
