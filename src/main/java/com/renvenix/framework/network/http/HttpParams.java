package com.renvenix.framework.network.http;

/** Request parameters, under the name some callers use. */
public class HttpParams extends RequestParams {
}
