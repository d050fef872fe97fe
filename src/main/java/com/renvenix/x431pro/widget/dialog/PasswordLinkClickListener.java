/*
 * Opens the current region's password page with a VIEW intent.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;

final class PasswordLinkClickListener implements View.OnClickListener {
    final FcaLoginDialog owner;

    PasswordLinkClickListener(FcaLoginDialog fcaLoginDialog) {
        owner = fcaLoginDialog;
    }

    @Override
    public final void onClick(View view) {
        // With no network the click does nothing and gives no feedback.
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // passwordUrl holds whatever the last region state copied in; the no-region state
            // leaves the previous region's value.
            Uri parse = Uri.parse(owner.passwordUrl);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            owner.context.startActivity(intent);
        }
    }
}
