package com.renvenix.core.network.async;

import com.renvenix.framework.network.async.OnDataListener;

/** A request's work, under the name some callers use; see {@link OnDataListener}. */
public interface AsyncRequestListener extends OnDataListener {
}
