package com.renvenix.x431pro.activity.mine;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.common.ItemSelectNotifier;

/**
 * Highlights the menu entry whose id matches the selected item and clears every other entry.
 */
final class MineItemSelectListener implements ItemSelectNotifier.OnItemSelectListener {
    final MineFragment fragment;

    MineItemSelectListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override // com.renvenix.x431pro.common.ItemSelectNotifier.OnItemSelectListener
    public final void onItemSelected(int i) {
        // Every entry is set on every call. An id with no entry therefore clears the whole menu. A
        // new menu entry needs its own line here, or it is never highlighted or cleared.
        Logger.log("dev", "selectItem enter, item=" + i);
        MineFragment.setMenuItemSelected(this.fragment.menuItem40, i == 40);
        MineFragment.setMenuItemSelected(this.fragment.menuItem1, i == 1);
        MineFragment.setMenuItemSelected(this.fragment.menuItem2, i == 2);
        MineFragment.setMenuItemSelected(this.fragment.menuItem3, i == 3);
        MineFragment.setMenuItemSelected(this.fragment.menuItem4, i == 4);
        MineFragment.setMenuItemSelected(this.fragment.menuItem5, i == 5);
        MineFragment.setMenuItemSelected(this.fragment.menuItem6, i == 6);
        MineFragment.setMenuItemSelected(this.fragment.menuItem7, i == 7);
        MineFragment.setMenuItemSelected(this.fragment.menuItem8, i == 8);
        MineFragment.setMenuItemSelected(this.fragment.menuItem9, i == 9);
        MineFragment.setMenuItemSelected(this.fragment.menuItem41, i == 41);
        MineFragment.setMenuItemSelected(this.fragment.menuItem10, i == 10);
        MineFragment.setMenuItemSelected(this.fragment.menuItem11, i == 11);
        MineFragment.setMenuItemSelected(this.fragment.menuItem12, i == 12);
        MineFragment.setMenuItemSelected(this.fragment.menuItem13, i == 13);
        MineFragment.setMenuItemSelected(this.fragment.menuItem14, i == 14);
        MineFragment.setMenuItemSelected(this.fragment.menuItem15, i == 15);
        MineFragment.setMenuItemSelected(this.fragment.menuItem16, i == 16);
        MineFragment.setMenuItemSelected(this.fragment.menuItem31, i == 31);
        MineFragment.setMenuItemSelected(this.fragment.menuItem36, i == 36);
        MineFragment.setMenuItemSelected(this.fragment.menuItem37, i == 37);
        MineFragment.setMenuItemSelected(this.fragment.menuItem38, i == 38);
        MineFragment.setMenuItemSelected(this.fragment.menuItem45, i == 45);
        MineFragment.setMenuItemSelected(this.fragment.menuItem43, i == 43);
        MineFragment.setMenuItemSelected(this.fragment.menuItem46, i == 46);
        // Id 46 drives two entries, so both are highlighted together.
        MineFragment.setMenuItemSelected(this.fragment.menuItem46Alt, i == 46);
        MineFragment.setMenuItemSelected(this.fragment.menuItem50, i == 50);
    }
}
