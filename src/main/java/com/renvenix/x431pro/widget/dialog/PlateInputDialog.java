/*
 * Builds one single-line EditText per field in a vertical layout. The layout must exist before
 * addEdit runs, and the order of the addEdit calls sets the field order on screen. The confirm
 * button runs save, which writes the plate to a static field and to preferences and the rest to
 * the DiagnoseInfo singleton. It then stores a history record when a VIN was entered and
 * broadcasts DIALOG_DISMISS in-process.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;

/**
 * Asks the plate, VIN, make, model and year of the vehicle under test. Confirm makes them the
 * session's, keeps the vehicle in the history and tells the opener (DIALOG_DISMISS) to reload them.
 */
public class PlateInputDialog extends BaseDialog {
    public ActivityCallback listener;
    public final EditText plateEdit, vinEdit, brandEdit, modelEdit, yearEdit;
    private final LinearLayout layout;

    public PlateInputDialog(Context context, String vin, String brand, String model, String year) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The plate is prefilled from the static current plate, while VIN, make, model and year
        // come from the constructor arguments.
        plateEdit = addEdit(R.string.print_license_plate_number_txt, DiagnoseConstants.LICENSEPLATE);
        vinEdit = addEdit(R.string.vin_code, vin);
        brandEdit = addEdit(R.string.Historical_records_make_hint, brand);
        modelEdit = addEdit(R.string.Historical_records_model_hint, model);
        yearEdit = addEdit(R.string.Historical_records_year_txt, year);
        setTitle(R.string.print_license_plate_number_txt);
        setPositiveButton(R.string.confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        setNegativeButton(R.string.cancel, true, null);
    }

    private EditText addEdit(int hint, String text) {
        EditText edit = new EditText(getContext());
        edit.setSingleLine(true);
        edit.setHint(hint);
        // A null argument shows an empty field instead of the text "null".
        edit.setText(text == null ? "" : text);
        layout.addView(edit);
        return edit;
    }

    final void save() {
        String plate = plateEdit.getText().toString().trim();
        String vin = vinEdit.getText().toString().trim();
        // The plate, trimmed and possibly empty, goes both to the static field used by the session
        // and to preferences under licensePlateNumberDiagnew.
        DiagnoseConstants.LICENSEPLATE = plate;
        PreferenceHelper.getInstance(getContext()).putString("licensePlateNumberDiagnew", plate);
        DiagnoseInfo info = DiagnoseInfo.getInstance();
        info.setVin(vin);
        info.setMake(brandEdit.getText().toString().trim());
        info.setModel(modelEdit.getText().toString().trim());
        info.setYear(yearEdit.getText().toString().trim());
        // Only a non-empty VIN creates a history record; a plate alone is not kept. The record
        // reads make, model and year back from the values just set.
        if (!TextUtils.isEmpty(vin)) {
            VehicleRecord record = new VehicleRecord();
            record.setVin(vin);
            record.setPlate(plate);
            record.setCar_brand(info.getMake());
            record.setModel(info.getModel());
            record.setYear(info.getYear());
            HistoryManager2.getInstance(getContext()).saveVehicleRecord(record);
        }
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it; it is sent whether or not a record was saved.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("android.intent.action.DIALOG_DISMISS"));
    }

    @Override
    public View createContentView() {
        return layout;
    }
}
