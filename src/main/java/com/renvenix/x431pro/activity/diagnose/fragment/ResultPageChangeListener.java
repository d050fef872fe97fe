/*
 * Keeps the result pager, the fault/normal radio buttons and the bottom actions in step when the
 * page changes. Page 0 is the fault page and any other page is the normal page.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

final class ResultPageChangeListener implements ViewPager.OnPageChangeListener {
    final SystemStatusCodeFragment fragment;

    ResultPageChangeListener(SystemStatusCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // enable works as a boolean. It stays 1 only on page 0, when a child is selected
        // (selectedPosition[0] is not -1) and selectionEnabled is set.
        int enable = 1;
        RadioGroup radioGroup;
        int checkedId;
        if (position == 0) {
            if (this.fragment.selectedPosition[0] == -1 || !this.fragment.selectionEnabled) {
                enable = 0;
            }
            this.fragment.resetBottomRightEnable(5, enable != 0);
            this.fragment.resetBottomRightEnable(2, enable != 0);
            this.fragment.setActionEnabled(enable != 0);
            radioGroup = this.fragment.resultRadioGroup;
            checkedId = R.id.rb_fault;
        } else {
            // Any page other than 0 turns off bottom buttons 2 and 5 and the action regardless of
            // selection.
            this.fragment.resetBottomRightEnable(2, false);
            this.fragment.setActionEnabled(false);
            this.fragment.resetBottomRightEnable(5, false);
            radioGroup = this.fragment.resultRadioGroup;
            checkedId = R.id.rb_normal;
        }
        // The radio button is checked last so the tab follows the page; for example page 1 checks
        // rb_normal.
        radioGroup.check(checkedId);
    }
}
