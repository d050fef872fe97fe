/*
 * Filters a list of SoftPackage by keyword, adds each match to a results list supplied by the
 * caller, and then posts that list to the grid adapter's handler as a message with what = 1. It
 * runs as a Runnable, so the filtering work and the hand-off of results through a Handler can
 * happen on different threads.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.text.TextUtils;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.List;
import java.util.regex.Pattern;

final class SearchFilterTask implements Runnable {
    final CarIconGridAdapter adapter;
    final List list;
    final String keyword;
    /**
     * Filled in place and then sent as the message object, so the caller should not reuse it while
     * the message is pending.
     */
    final List results;

    SearchFilterTask(CarIconGridAdapter adapter, List list, String keyword, List results) {
        this.adapter = adapter;
        this.list = list;
        this.keyword = keyword;
        this.results = results;
    }

    @Override
    public final void run() {
        for (SoftPackage softPackage : (List<SoftPackage>) this.list) {
            // Outside Chinese, and without localized search enabled, only a case-insensitive
            // softName match counts; otherwise the localized-name rules below apply.
            if (!LocaleUtils.getLanguage().equalsIgnoreCase("zh") && !AppUtils.useLocalizedSearch(this.adapter.context)) {
                if (!softPackage.softName.toLowerCase().contains(this.keyword.toLowerCase())) {
                    continue;
                }
            } else {
                String localizedName = softPackage.getLocalizedName(this.adapter.context);
                if (TextUtils.isEmpty(localizedName)) {
                    continue;
                }
                // Strip punctuation before converting the name to pinyin
                String cleanedName = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]").matcher(localizedName).replaceAll("").trim();
                String pinyin = PinyinUtils.toSearchPinyin(cleanedName);
                String initials = PinyinUtils.toSearchInitials(cleanedName);
                // In TW/HK the plain name also counts as a match
                if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(initials) || !pinyin.toLowerCase().contains(this.keyword.toLowerCase())
                        && !initials.toLowerCase().contains(this.keyword.toLowerCase()) && !cleanedName.contains(this.keyword)
                        && (!LocaleUtils.getCountry().equalsIgnoreCase("TW")
                        && !LocaleUtils.getCountry().equalsIgnoreCase("HK")
                        || !softPackage.softName.toLowerCase().contains(this.keyword.toLowerCase()))) {
                    continue;
                }
            }
            this.results.add(softPackage);
        }
        // Sent once, after the loop, whether or not anything matched.
        this.adapter.handler.obtainMessage(1, this.results).sendToTarget();
    }
}
