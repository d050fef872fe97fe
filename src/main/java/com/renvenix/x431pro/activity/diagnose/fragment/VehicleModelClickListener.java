/*
 * Item click handler for the brand list. It stores the picked brand in the fragment, shows it in
 * brandText and reloads the model list for that brand.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

final class VehicleModelClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehicleModelClickListener(VehiclesInfoCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        try {
            // Negative positions and picking the current brand again (ignoring case) return early,
            // so refreshModelsForBrand runs only on a real change.
            if (position < 0 || fragment.brand.equalsIgnoreCase(fragment.brandList.get(position))) {
                return;
            }
            fragment.brand = fragment.brandList.get(position);
            fragment.brandText.setText(fragment.brand);
            VehiclesInfoCheckFragment.refreshModelsForBrand(fragment);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return;
    }
}
