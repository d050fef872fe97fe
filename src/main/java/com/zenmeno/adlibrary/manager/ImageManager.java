/*
 * Loads an ad image for a caller through three tiers: an in-memory bitmap cache, a file in the SD
 * ad folder, then a network download. The cache entry and the file are both keyed by
 * Utils.getImgFileName(url). A file hit fills the memory cache, and a download fills the memory
 * cache and rewrites the file. Results go to the single shared listener set by
 * setImageLoaderListener.
 */
package com.zenmeno.adlibrary.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenmeno.adlibrary.cache.BitmapCacheUtils;
import com.zenmeno.adlibrary.net.ImageLoader;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.FileUtils;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.ImageUtils;
import com.zenmeno.adlibrary.utils.Utils;

import java.io.File;

public class ImageManager {
    ImageLoaderListener listener = null;
    private Bitmap bitmap = null;
    private Context context = null;

    private static ImageManager instance;

    public ImageManager(Context context) {
        this.context = context;

    }

    /**
     * Lazily creates one shared instance; later calls return it and ignore their context argument.
     */
    public static ImageManager getInstence(Context context) {
        if (instance == null) {
            instance = new ImageManager(context);
        }
        return instance;
    }

    public void setImageLoaderListener(ImageLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * A file that exists but decodes to null is treated like a missing one and downloaded again.
     * With no listener set, results are dropped, though file hits and downloads still fill the
     * cache.
     */
    public void request(final String url, final ImageView view) {

        Bitmap bitmap = BitmapCacheUtils.getInstance().get(Utils.getImgFileName(url));
        if (bitmap != null) {
            if (listener != null) {
                listener.onSuccess(view, bitmap, url);
            }
            return;
        } else {
            File file = new File(FileUtils.getSDADSRoot() + "/" + Utils.getImgFileName(url));
            if (file.exists()) {
                bitmap = ImageUtils.getBitmapToSD(file);
                if (bitmap != null) {
                    if (listener != null) {
                        listener.onSuccess(view, bitmap, url);
                    }
                    BitmapCacheUtils.getInstance().put(Utils.getImgFileName(url), bitmap);
                } else {
                    startDownload(url,view,file);
                }
            }else{
                startDownload(url,view,file);
            }
        }
    }
    /**
     * The callbacks read the listener field when they run, so they reach whichever listener is set
     * at that moment, not the one set at request time. On success any old file is deleted before
     * the new bitmap is saved.
     */
    private void startDownload(final String url,final ImageView view,File file){
        ImageLoader loader = new ImageLoader(context);
        GDTLogger.e("============" + url);
        loader.setUrl(url);
        loader.setListener(new IHttpFinishedListener() {
            @Override
            public void onError(String err, int statusCode) {
                if (listener != null) {
                    listener.onError(view, url, err);
                }
            }
            @Override
            public void onSuccess(Object object) {
                Bitmap loadedBitmap = (Bitmap) object;
                if (listener != null) {
                    listener.onSuccess(view, loadedBitmap, url);
                }
                BitmapCacheUtils.getInstance().put(Utils.getImgFileName(url), loadedBitmap);
                if (file.exists()) {
                    file.delete();
                }
                ImageUtils.saveSD(file, loadedBitmap);
            }
        });
        loader.start();
    }
}
