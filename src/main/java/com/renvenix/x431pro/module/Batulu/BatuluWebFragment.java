/*
 * Web fragment for the service page that exposes two methods to the page's JavaScript.
 * showHomePage asks the hosting BatuluActivity to go home. getBuyerInfo opens the buyer info
 * dialog, whose result BuyerInfoBridge sends back into the page. When the fragment is created, its
 * floating button becomes a visible exit button.
 */
package com.renvenix.x431pro.module.Batulu;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.module.buyerInfo.BuyerInfoDialogs;

public class BatuluWebFragment extends NormalWebFragment {
    final void loadInitialUrl() {
        Activity activity = getActivity();
        // Does nothing when the fragment is hosted by any other activity or is detached.
        if (activity instanceof BatuluActivity) {
            ((BatuluActivity) activity).goHome();
        }
    }

    @JavascriptInterface
    public void getBuyerInfo() {
        BuyerInfoDialogs.show(getActivity(), new BuyerInfoBridge(this));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // 0 is View.VISIBLE.
        fab.setVisibility(0);
        fab.setBackgroundResource(R.drawable.exit_black);
        fab.setOnClickListener(new ExitClickListener(this));
    }

    @JavascriptInterface
    public void showHomePage() {
        loadInitialUrl();
    }
}
