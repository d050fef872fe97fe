/*
 * Loads an advertisement page into the fragment's WebView from a URL passed in the fragment
 * arguments. onActivityCreated stores the "URL" argument, and loadWebContent later loads it, or
 * shows a toast when the network is unavailable.
 */
package com.renvenix.x431pro.module.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

public class ADShowFragment extends BaseWebFragment {
    private String url;
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override // com.renvenix.x431pro.activity.BaseWebFragment
    public final void loadWebContent(WebView webView) {
        // Without a network, message 1 is posted to the main-thread handler and the method returns
        // before any page is loaded.
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            this.handler.obtainMessage(1).sendToTarget();
            ToastUtils.show(this.mContext, R.string.common_network_unavailable);
            return;
        }
        webView.loadUrl(this.url);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle args = getBundle();
        if (args != null) {
            // A missing key gives an empty string; with no arguments at all, url stays null.
            this.url = args.getString("URL", "");
        }
    }
}
