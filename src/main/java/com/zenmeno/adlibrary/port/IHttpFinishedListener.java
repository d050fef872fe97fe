package com.zenmeno.adlibrary.port;

/** Result of a request of the ad library, delivered on the main thread. */
public interface IHttpFinishedListener {
    void onSuccess(Object object);

    void onError(String error, int statusCode);
}
