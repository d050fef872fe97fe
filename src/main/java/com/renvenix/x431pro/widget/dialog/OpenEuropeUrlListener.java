/*
 * On click, opens the login dialog's currentSecondUrl, not currentUrl, in an app that handles a
 * view intent, but only while a network connection is reported available.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;

final class OpenEuropeUrlListener implements View.OnClickListener {
    final FcaLoginDialog owner;

    OpenEuropeUrlListener(FcaLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no connection the click is silently ignored.
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            Uri uri = Uri.parse(owner.currentSecondUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.context.startActivity(intent);
        }
    }

}
