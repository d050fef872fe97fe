/*
 * Orders PadSoftInfo entries by localised software name for SoftEditDialog.sortSoftList, using the
 * dialog's activity for localisation; when the language is Chinese both names are first converted
 * to pinyin.
 */
package com.renvenix.x431pro.widget.dialog;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PinyinUtils;

import java.util.Comparator;

final class SoftNameComparator implements Comparator {
  final SoftEditDialog owner;

  SoftNameComparator(SoftEditDialog dialog) {
    owner = dialog;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    PadSoftInfo padSoftInfo1 = (PadSoftInfo) lhs;
    PadSoftInfo padSoftInfo2 = (PadSoftInfo) rhs;
    String name1;
    String name2;

    // Only a language code equal to zh, ignoring case, takes the pinyin branch.
    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
      name1 = AppUtils.getLocalizedSoftName(owner.activity, padSoftInfo1.getSoftName());
      name2 = AppUtils.getLocalizedSoftName(owner.activity, padSoftInfo2.getSoftName());
      name1 = PinyinUtils.toPinyin(name1);
      name2 = PinyinUtils.toPinyin(name2);
    } else {
      name1 = AppUtils.getLocalizedSoftName(owner.activity, padSoftInfo1.getSoftName());
      name2 = AppUtils.getLocalizedSoftName(owner.activity, padSoftInfo2.getSoftName());
    }
    // String.compareTo compares UTF-16 code units and is case-sensitive, so "BMW" sorts before
    // "audi" while "Audi" comes before "BMW".
    return name1.compareTo(name2);
  }
}
