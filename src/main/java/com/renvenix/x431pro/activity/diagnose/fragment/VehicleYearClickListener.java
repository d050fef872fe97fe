/*
 * Item click handler for the year list that stores the picked year, shows it in yearText and logs
 * it, with no further refresh.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.framework.utils.Logger;

final class VehicleYearClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehicleYearClickListener(VehiclesInfoCheckFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Negative positions return before any list access.
        if (position < 0)
            return;
        // A position past the end of yearList throws inside the try, leaving year and its text
        // unchanged.
        try {
            fragment.year = fragment.yearList.get(position);
            fragment.yearText.setText(fragment.year);
            Logger.debug("XEE", (new StringBuilder("spinner_year click:")).append(fragment.year).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
