/*
 * Filters the country list live as the user types, passing the current search text to
 * CountryFragment.filterText.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class CountryFilterWatcher implements TextWatcher {
    final CountryFragment fragment;

    CountryFilterWatcher(CountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable str) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence filterStr, int start,
            int before, int count) {
        // Null becomes an empty string and other text is lowercased, so filterText always gets a
        // non-null lowercase string; clearing the field passes an empty string.
        fragment.filterText(filterStr == null ? "" : filterStr.toString().toLowerCase());
    }
}
