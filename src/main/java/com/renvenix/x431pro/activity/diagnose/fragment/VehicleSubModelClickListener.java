/*
 * Item click handler for the model list that stores the picked model, shows it and calls
 * updateCarInfo. Unlike the brand handler, it runs again when the same model is picked.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

final class VehicleSubModelClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehicleSubModelClickListener(VehiclesInfoCheckFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        if (position < 0)
            return;
        try {
            fragment.model = fragment.modelList.get(position);
            fragment.modelText.setText(fragment.model);
            fragment.updateCarInfo();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
