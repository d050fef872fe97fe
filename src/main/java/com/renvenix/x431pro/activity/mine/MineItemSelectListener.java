/*
 * Keeps the MineFragment side menu in step with the selected item. For each id it knows, it marks
 * the matching menu view as selected and every other view as not selected.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.common.ItemSelectNotifier;

final class MineItemSelectListener implements ItemSelectNotifier.OnItemSelectListener {
    final MineFragment fragment;

    MineItemSelectListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override // com.renvenix.x431pro.common.ItemSelectNotifier.OnItemSelectListener
    public final void onItemSelected(int itemId) {
        // The ids are not a continuous range. The known ids are 1 to 16, 31, 36 to 38, 40, 41, 43,
        // 45, 46 and 50.
        Logger.log("dev", "selectItem enter, item=" + itemId);
        // Every view is set on every call, so an earlier selection is always cleared. For example,
        // itemId 3 selects only menuItem3, and an id not listed clears all of them.
        MineFragment.setMenuItemSelected(this.fragment.menuItem40, itemId == 40);
        MineFragment.setMenuItemSelected(this.fragment.menuItem1, itemId == 1);
        MineFragment.setMenuItemSelected(this.fragment.menuItem2, itemId == 2);
        MineFragment.setMenuItemSelected(this.fragment.menuItem3, itemId == 3);
        MineFragment.setMenuItemSelected(this.fragment.menuItem4, itemId == 4);
        MineFragment.setMenuItemSelected(this.fragment.menuItem5, itemId == 5);
        MineFragment.setMenuItemSelected(this.fragment.menuItem6, itemId == 6);
        MineFragment.setMenuItemSelected(this.fragment.menuItem7, itemId == 7);
        MineFragment.setMenuItemSelected(this.fragment.menuItem8, itemId == 8);
        MineFragment.setMenuItemSelected(this.fragment.menuItem9, itemId == 9);
        MineFragment.setMenuItemSelected(this.fragment.menuItem41, itemId == 41);
        MineFragment.setMenuItemSelected(this.fragment.menuItem10, itemId == 10);
        MineFragment.setMenuItemSelected(this.fragment.menuItem11, itemId == 11);
        MineFragment.setMenuItemSelected(this.fragment.menuItem12, itemId == 12);
        MineFragment.setMenuItemSelected(this.fragment.menuItem13, itemId == 13);
        MineFragment.setMenuItemSelected(this.fragment.menuItem14, itemId == 14);
        MineFragment.setMenuItemSelected(this.fragment.menuItem15, itemId == 15);
        MineFragment.setMenuItemSelected(this.fragment.menuItem16, itemId == 16);
        MineFragment.setMenuItemSelected(this.fragment.menuItem31, itemId == 31);
        MineFragment.setMenuItemSelected(this.fragment.menuItem36, itemId == 36);
        MineFragment.setMenuItemSelected(this.fragment.menuItem37, itemId == 37);
        MineFragment.setMenuItemSelected(this.fragment.menuItem38, itemId == 38);
        MineFragment.setMenuItemSelected(this.fragment.menuItem45, itemId == 45);
        MineFragment.setMenuItemSelected(this.fragment.menuItem43, itemId == 43);
        MineFragment.setMenuItemSelected(this.fragment.menuItem46, itemId == 46);
        // Id 46 drives two views, so both are selected together.
        MineFragment.setMenuItemSelected(this.fragment.menuItem46Alt, itemId == 46);
        MineFragment.setMenuItemSelected(this.fragment.menuItem50, itemId == 50);
    }
}
