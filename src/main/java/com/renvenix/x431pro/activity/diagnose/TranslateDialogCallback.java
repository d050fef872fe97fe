/*
 * Alert-dialog callback for diagnose dialogs. It decides whether a translate button appears, runs
 * translation through a Translator kept on the owner, and refreshes system UI when a dialog shows
 * or is dismissed. It also sets a dialog-showing flag in full-screen, landscape-only or
 * large-screen mode.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.Translator;

import java.util.List;

/**
 * 翻译回调
 *
 */
final class TranslateDialogCallback implements DiagnoseAlertDialog.DiagnoseAlertDialogCallback {
	final DiagnoseDialogManager owner;
    TranslateDialogCallback(DiagnoseDialogManager manager) {
        this.owner = manager;
    }

    @Override
    public final boolean showTranslateBtn() {
        String language = LocaleUtils.getLanguageCode();
        // Hidden when diagnose status is 1 or lower, when the translation preference is off
        // (default false), or when the language code is ZH, TW, HK, EN or CN in any case. For
        // example "de" with status 2 and the preference on shows it.
        if (owner.getDiagnoseInfo().getDiagnoseStatue() <= 1 || !PreferenceHelper.getInstance(owner.context).getBoolean("is_provides_translation", false) || language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("CN")) {
            return false;
        }
        return true;
    }

    @Override
    public final void dealWithTranslate(DiagnoseAlertDialog.Builder builder, List<String> list) {
        // Created on first use and kept on the owner, so later dialogs reuse the same Translator.
        if (owner.translator == null) {
            owner.translator = new Translator(owner.context);
        }
        // The result goes to a TranslateResultHandler holding this callback and the dialog
        // builder.
        owner.translator.translate(list, new TranslateResultHandler(this, builder));
    }

    @Override
    public final void dealWithDialogShowing(Object obj) {
        AppUtils.refreshSystemUi(owner.context);
        // The flag is set true here and cleared in dealWithDialogDismiss under the same condition,
        // so the two checks must stay alike.
        if (GDApplication.isFullScreen() || AppUtils.isLandscapeOnly(owner.context) || AppUtils.isLargeScreen(owner.context)) {
        	AppUtils.setDialogShowing(owner.context, true);
        }
    }

    @Override
    public final void dealWithDialogDismiss(Object obj) {
    	AppUtils.refreshSystemUi(owner.context);
        if (GDApplication.isFullScreen() || AppUtils.isLandscapeOnly(owner.context) || AppUtils.isLargeScreen(owner.context)) {
			AppUtils.setDialogShowing(owner.context, false);
		}
    }
}
