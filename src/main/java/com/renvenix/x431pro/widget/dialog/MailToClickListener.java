/*
 * Opens a mail composer addressed to the login dialog's mailAddress, with a subject taken from
 * resources.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.x431.diag.R;

final class MailToClickListener implements View.OnClickListener {
    final FcaLoginDialog owner;

    MailToClickListener(FcaLoginDialog fcaLoginDialog) {
        owner = fcaLoginDialog;
    }

    @Override
    public final void onClick(View view) {
        // mailAddress is set only by setAccountInfo, so before that call the recipient array holds
        // null.
        String[] strArr = new String[]{owner.mailAddress};
        String string = owner.context.getString(R.string.fca_email_subject);
        Intent intent = new Intent("android.intent.action.SENDTO");
        // SENDTO with a bare "mailto:" URI targets mail apps; the recipient goes in the EMAIL
        // extra array instead.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", strArr);
        intent.putExtra("android.intent.extra.SUBJECT", string);
        owner.context.startActivity(intent);
    }
}
