/*
 * Callbacks for express ad views: a loaded list, or an AdError when there is none, then exposure,
 * click and close for each view.
 */
package com.zenmeno.adlibrary.nativ;

import com.zenmeno.adlibrary.utils.AdError;

import java.util.List;

/** Events of the native express ads. */
public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> adList);

    void onNoAD(AdError error);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);
}
