/*
 * Tests VehicleInfoDialog's brand and year pickers and what its confirm reports and saves. The
 * dialog gets a VIN and a parcelable list of candidate vehicles in a Bundle, optionally with a
 * preset brand and model. Confirming with no brand picked gives a toast and reports nothing.
 * Picking a brand from the popup list and confirming reports one code, closes the dialog, and
 * writes brand, model and year to the history record found by that VIN. When two entries differ
 * only by year, the year picked decides which auto code is reported.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoDialogTest {

    /**
     * Builds one candidate vehicle; its auto code is what onSelected receives when this entry is
     * confirmed.
     */
    private static AutoCodeBean car(String brand, String model, String year, String code) {
        AutoCodeBean bean = new AutoCodeBean();
        bean.setCarBrand(brand);
        bean.setCarModel(model);
        bean.setYear(year);
        bean.setAutoCode(code);
        return bean;
    }

    @Test
    public void confirmRefusesAnUnpickedBrandThenSavesThePickedVehicle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AutoCodeBean> cars = new ArrayList<>();
        cars.add(car("AUDI", "A4", "2015", "AUDI"));
        cars.add(car("BMW", "X5", "2018", "BMW"));
        // Only the VIN and the list are passed, so no brand is preselected and the first confirm
        // must be refused.
        Bundle args = new Bundle();
        args.putString("vin", "WBAFE41070LX00001");
        args.putParcelableArrayList("vehicles_list", cars);
        final List<String> chosen = new ArrayList<>();
        VehicleInfoDialog dialog = new VehicleInfoDialog(activity, args) {
            @Override
            public void onSelected(String autoCode) {
                chosen.add(autoCode);
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.show();

        dialog.findViewById(R.id.btn_select_confirm).performClick();
        // The toast is the model-input hint format filled in with the make label.
        assertEquals(activity.getString(R.string.regist_merchant_input_tips_model, activity.getString(R.string.Historical_records_make_hint)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(chosen.isEmpty());

        // Tapping the brand field opens a popup whose content is the brand ListView, read back
        // through the application shadow's latest popup.
        dialog.findViewById(R.id.tv_spinner_brand).performClick();
        ListView brands = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 picks BMW, the second brand, and since BMW has only one entry, this also settles
        // model X5 and year 2018.
        brands.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.btn_select_confirm).performClick();

        // Exactly one code is reported, and the dialog closes only after a brand has been picked.
        assertEquals(1, chosen.size());
        assertFalse(dialog.isShowing());
        // The saved record is read back by the VIN given in the Bundle, which shows that confirm
        // writes the vehicle to history under that VIN.
        VehicleRecord saved = HistoryManager2.getInstance(activity).queryByVin("WBAFE41070LX00001", true);
        assertEquals("BMW", saved.getCar_brand());
        assertEquals("X5", saved.getModel());
        assertEquals("2018", saved.getYear());
    }

    @Test
    public void confirmTakesThePackageOfThePickedYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AutoCodeBean> cars = new ArrayList<>();
        cars.add(car("VW", "GOLF", "2008", "VW08"));
        cars.add(car("VW", "GOLF", "2010", "VW10"));
        Bundle args = new Bundle();
        args.putString("vin", "WVWZZZ1KZ8W000001");
        // Presetting brand and model leaves the year as the only open choice between the two GOLF
        // entries.
        args.putString("carBrand", "VW");
        args.putString("market_car_model", "GOLF");
        args.putParcelableArrayList("vehicles_list", cars);
        final List<String> chosen = new ArrayList<>();
        VehicleInfoDialog dialog = new VehicleInfoDialog(activity, args) {
            @Override
            public void onSelected(String autoCode) {
                chosen.add(autoCode);
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.show();

        dialog.findViewById(R.id.tv_spinner_year).performClick();
        ListView years = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 is the 2008 entry, the first in list order, so its code VW08 must be reported.
        years.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.btn_select_confirm).performClick();

        // A single VW08 shows that the picked year, not the 2010 entry, chose the package.
        assertEquals(Collections.singletonList("VW08"), chosen);
    }
}
