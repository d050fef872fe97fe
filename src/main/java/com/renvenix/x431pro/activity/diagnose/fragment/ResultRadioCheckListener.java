/*
 * Turns a check in the result radio group into a page change: rb_fault shows pager page 0 and
 * rb_normal page 1, the reverse of the mapping in ResultPageChangeListener. Any other id does
 * nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

final class ResultRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SystemStatusCodeFragment fragment;

    ResultRadioCheckListener(SystemStatusCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_fault:
                this.fragment.resultPager.setCurrentItem(0);
                return;
            case R.id.rb_normal:
                this.fragment.resultPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }
}
