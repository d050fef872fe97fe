/*
 * Filters the data stream list after every edit of the search text. It uses the list view's
 * adapter when that adapter is Filterable, then refreshes the fragment's adapter.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.text.Editable;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;

/**
 * 输入监听
 */
final class FilterTextWatcher extends SimpleTextWatcher {
    final DataStreamSelectFragment fragment;

    FilterTextWatcher(DataStreamSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(this.fragment.listView.getAdapter() instanceof Filterable) {
            ((Filterable)this.fragment.listView.getAdapter()).getFilter().filter(s.toString());
        }

        // The refresh runs even when the list adapter is not Filterable.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
