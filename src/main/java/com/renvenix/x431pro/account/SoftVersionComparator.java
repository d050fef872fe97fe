/*
 * Orders SoftPackage objects for display. The sort index compared by StorageHelper decides first,
 * and names only break ties. Under a Chinese locale, names are compared by the pinyin of their
 * localized name, falling back to softName when there is none. Otherwise displayName is compared
 * directly.
 */
package com.renvenix.x431pro.account;

import android.content.Context;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.Comparator;

final class SoftVersionComparator implements Comparator {
    final Context context;

    SoftVersionComparator(Context context) {
        this.context = context;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        SoftPackage softPackage = (SoftPackage) lhs;
        SoftPackage softPackage2 = (SoftPackage) rhs;
        // Any nonzero result from the sort-index comparison is returned at once, so the name
        // comparisons below run only for equal indexes.
        int SoftComparator = StorageHelper.compareBySortIndex(softPackage, softPackage2);
        if (SoftComparator != 0) {
            return SoftComparator;
        }
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            String name1 = softPackage.getLocalizedName(this.context);
            String name2 = softPackage2.getLocalizedName(this.context);
            // An empty localized name falls back to the raw softName with no pinyin conversion, so
            // one side may be pinyin and the other a plain softName.
            if (StringUtils.isEmpty(name1)) {
                name1 = softPackage.softName;
            } else {
                name1 = PinyinUtils.toPinyin(name1);
            }
            if (StringUtils.isEmpty(name2)) {
                name2 = softPackage2.softName;
            } else {
                name2 = PinyinUtils.toPinyin(name2);
            }
            return name1.compareTo(name2);
        }
        return softPackage.displayName.compareTo(softPackage2.displayName);
    }
}
