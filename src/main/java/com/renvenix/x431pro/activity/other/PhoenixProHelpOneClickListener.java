/*
 * Opens the primary help document when its view is clicked. It resolves a file path for the
 * primary help key from the activity's context and passes the path to the file opener only when it
 * is not empty.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpTextKeys;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.AppUtils;

final class PhoenixProHelpOneClickListener implements View.OnClickListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixProHelpOneClickListener(OtherActivityForPhoenixPro otheractivityforphoenixpro) {
        activity = otheractivityforphoenixpro;
    }

    @Override
    public final void onClick(View view) {
        // Any exception from the path lookup or from opening the file is printed and swallowed, so
        // the click simply leaves the screen as it was.
        try {
            String s = StoragePaths.getFilePath(activity.context, HelpTextKeys.HELP_KEY_PRIMARY,
                    true);
            if (!StringUtils.isEmpty(s))
                AppUtils.openFile(activity.context, s);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
