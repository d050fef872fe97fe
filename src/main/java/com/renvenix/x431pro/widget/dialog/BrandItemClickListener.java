/*
 * Handles a pick in the brand popup of VehicleInfoDialog. When the brand actually changes, it
 * rebuilds the dialog's model and year lists from the vehicle entries of that brand, without
 * duplicates. It then resets those two fields: one option is selected automatically, several
 * options leave the placeholder and an unset flag, and no option marks the field as selected with
 * empty text. It writes straight into the dialog's package-private fields and calls setupSpinner
 * so the selectors match the new lists.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;

final class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleInfoDialog owner;

    BrandItemClickListener(VehicleInfoDialog aivehiclesinfodialog) {
        owner = aivehiclesinfodialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {
        try {
            // Negative positions are ignored. Any exception, such as a position outside brandList,
            // is caught and printed, and the dialog keeps whatever was updated before it.
            if (position >= 0) {
                owner.brandSelected = true;
                // Picking the brand already chosen, ignoring case, only sets brandSelected and
                // keeps the current model and year choices.
                if (!owner.brand.equalsIgnoreCase(owner.brandList.get(position))) {
                    owner.brand = owner.brandList.get(position);
                    owner.brandSpinner.setText(owner.brand);
                    owner.modelList.clear();
                    owner.yearList.clear();
                    for (AutoCodeBean autoCodeBean : owner.vehiclesList) {
                        // Brands are compared ignoring case. Each matching entry adds its model
                        // and its year when they are new. For example, entries (X,M1,2019) and
                        // (X,M2,2019) for brand X give models [M1,M2] and years [2019].
                        if (!owner.modelList.contains(autoCodeBean.getCarModel()) && owner.brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                            owner.modelList.add(autoCodeBean.getCarModel());
                        }
                        if (!owner.yearList.contains(autoCodeBean.getYear()) && owner.brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                            owner.yearList.add(autoCodeBean.getYear());
                        }
                    }

                    if (owner.modelList.size() > 0) {
                        if (1 == owner.modelList.size()) {
                            owner.modelSelected = true;
                            owner.model = owner.modelList.get(0);
                            owner.modelSpinner.setText(owner.model);
                            owner.modelIcon.setVisibility(View.GONE);
                        } else {
                            owner.modelSelected = false;
                            owner.model = "";
                            owner.modelSpinner.setText(owner.placeholderText);
                            owner.modelIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When the brand has no model, the model still counts as selected with an
                        // empty value, so this field does not block confirm.
                        owner.modelIcon.setVisibility(View.GONE);
                        owner.modelSelected = true;
                        owner.model = "";
                        owner.modelSpinner.setText(owner.model);
                    }
                    // Runs after the list is rebuilt, so the selector is disabled for fewer than
                    // two entries, or re-enabled if it had been disabled before.
                    owner.setupSpinner(owner.modelSpinner, owner.modelList);

                    // The year goes through the same three cases as the model.
                    if (owner.yearList.size() > 0) {
                        if (1 == owner.yearList.size()) {
                            owner.yearSelected = true;
                            owner.year = owner.yearList.get(0);
                            owner.yearSpinner.setText(owner.year);
                            owner.yearIcon.setVisibility(View.GONE);
                        } else {
                            owner.yearSelected = false;
                            owner.year = "";
                            owner.yearSpinner.setText(owner.placeholderText);
                            owner.yearIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        owner.yearIcon.setVisibility(View.GONE);
                        owner.yearSelected = true;
                        owner.year = "";
                        owner.yearSpinner.setText(owner.year);
                    }
                    owner.setupSpinner(owner.yearSpinner, owner.yearList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
