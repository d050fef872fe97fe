/*
 * Shows a saved I/M readiness result with its vehicle. onCreate copies the data type, monitor list
 * and vehicle fields out of the bundle. onActivityCreated then sorts each monitor by its numeric
 * id: ids 1, 18 and 19 fill fixed header fields, id 2 sets the MIL status, and every other id
 * becomes a list row. The vehicle fields are shown next. When a VIN is present but make, model or
 * year is empty, IMReadinessDetailCallback is asked to look the vehicle up. saveVehicleInfo copies
 * the fields into DiagnoseInfo and, with a VIN, into the vehicle history.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ObdReadinessAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.ArrayList;

/** Every I/M readiness monitor of IMReadinessFragment one a row, with the vehicle; a vehicle short of make, model or year is looked up by VIN. */
public class IMReadinessDetailFragment extends BaseDiagnoseFragment {
    /**
     * Titles for list rows, indexed by id minus one, so ids 1 to 21 get a localized title. For
     * example, id 5 maps to TITLES[4], the fifth title.
     */
    private static final int[] TITLES = {R.string.im_rediness_Title_1, R.string.im_rediness_Title_2, R.string.im_rediness_Title_3,
            R.string.im_rediness_Title_4, R.string.im_rediness_Title_5, R.string.im_rediness_Title_6, R.string.im_rediness_Title_7,
            R.string.im_rediness_Title_8, R.string.im_rediness_Title_9, R.string.im_rediness_Title_10, R.string.im_rediness_Title_11,
            R.string.im_rediness_Title_12, R.string.im_rediness_Title_13, R.string.im_rediness_Title_14, R.string.im_rediness_Title_15,
            R.string.im_rediness_Title_16, R.string.im_rediness_Title_17, R.string.im_rediness_Title_18, R.string.im_rediness_Title_19,
            R.string.im_rediness_Title_20, R.string.im_rediness_Title_21};
    /**
     * Vehicle fields start as "" and are read with "" defaults, so the emptiness checks and
     * setText calls below never see null.
     */
    String vin = "";
    String carBrand = "";
    String carModel = "";
    String carYear = "";
    String plateNumber = "";
    String autoCode = "";
    /**
     * Handed unchanged to ObdReadinessAdapter; a bundle without "DataType" keeps this default.
     */
    private String dataType = "133";
    /**
     * Stays an empty list when the bundle has no "InputData", so the row loop then does nothing.
     */
    private ArrayList<BasicAITHDIMData> dataList = new ArrayList<BasicAITHDIMData>();
    private View contentView;

    /**
     * Static and takes the fragment as a parameter. DiagnoseInfo is updated even when the VIN is
     * empty, but a history record needs a VIN.
     */
    static void saveVehicleInfo(IMReadinessDetailFragment f) {
        DiagnoseInfo.getInstance().setVin(f.vin);
        DiagnoseInfo.getInstance().setMake(f.carBrand);
        DiagnoseInfo.getInstance().setModel(f.carModel);
        DiagnoseInfo.getInstance().setYear(f.carYear);
        if (TextUtils.isEmpty(f.vin)) {
            return;
        }
        // The record also carries the plate and autoCode as its package id.
        VehicleRecord record = new VehicleRecord();
        record.setVin(f.vin);
        record.setPlate(f.plateNumber);
        record.setPackage_id(f.autoCode);
        record.setCar_brand(f.carBrand);
        record.setModel(f.carModel);
        record.setYear(f.carYear);
        HistoryManager2.getInstance(f.mContext).saveVehicleRecord(record);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            dataType = bundle.getString("DataType", dataType);
            // The null check keeps the empty default list. The cast is unchecked and assumes the
            // serialized value is an ArrayList of BasicAITHDIMData.
            if (bundle.getSerializable("InputData") != null) {
                dataList = (ArrayList<BasicAITHDIMData>) bundle.getSerializable("InputData");
            }
            vin = bundle.getString("m_VIN", "");
            carBrand = bundle.getString("m_Brand", "");
            carModel = bundle.getString("m_Model", "");
            carYear = bundle.getString("m_Year", "");
            plateNumber = bundle.getString("m_Plate", "");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated and updateVehicleView look up their views
        // inside it.
        contentView = inflater.inflate(R.layout.fragment_readiness_info_new, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.im_readiness_main_title);
        ArrayList<BasicAITHDIMData> rows = new ArrayList<BasicAITHDIMData>();
        for (BasicAITHDIMData data : dataList) {
            // A CurrNo that is not a number gives -1, so that monitor becomes a list row titled
            // with its raw CurrNo.
            int id = parseId(data.getCurrNo());
            TextView header = id == 1 ? (TextView) contentView.findViewById(R.id.tv_im_dtc_value)
                    : id == 18 ? (TextView) contentView.findViewById(R.id.tv_im_voltage_value)
                    : id == 19 ? (TextView) contentView.findViewById(R.id.tv_im_agreement_value) : null;
            // Header monitors show their Title text directly. For id 2, a Title of "16" shows MIL
            // on, "17" shows off, and anything else shows the 255 status text.
            if (header != null) {
                header.setText(data.getTitle());
            } else if (id == 2) {
                ((TextView) contentView.findViewById(R.id.tv_im_mil_value)).setText("16".equals(data.getTitle()) ? R.string.im_mil_value_on
                        : "17".equals(data.getTitle()) ? R.string.im_mil_value_off : R.string.im_value_status_255);
            } else {
                // Each row gets a fresh object: the localized title, with the source Title as its
                // value and the source Value as its use value.
                BasicAITHDIMData row = new BasicAITHDIMData();
                row.setCurrNo(data.getCurrNo());
                // Ids outside 1 to 21 fall back to the CurrNo text. For example, id 22 or -1 keeps
                // "22" or the original string.
                row.setTitle(id >= 1 && id <= TITLES.length ? getString(TITLES[id - 1]) : data.getCurrNo());
                row.setValue(data.getTitle());
                row.setUseValue(data.getValue());
                rows.add(row);
            }
        }
        ((ListView) contentView.findViewById(R.id.lv_im_data)).setAdapter(new ObdReadinessAdapter(rows, mContext, dataType));
        // Shows the bundle's vehicle fields straight away, before any lookup.
        updateVehicleView();
        // The lookup runs only with a VIN and at least one of make, model or year empty.
        if (!TextUtils.isEmpty(vin) && (TextUtils.isEmpty(carBrand) || TextUtils.isEmpty(carModel) || TextUtils.isEmpty(carYear))) {
            DiagnoseManager.getInstance().queryVehicleInfo(getActivity(), vin, DiagnoseConstants.LICENSEPLATE, false, 0,
                    new IMReadinessDetailCallback(this));
        }
    }

    private static int parseId(String currNo) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing CurrNo
            // gives -1 as well.
            return Integer.parseInt(currNo);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Rewrites the four vehicle text views from the current field values. It needs contentView, so
     * it works only after onCreateFragmentView.
     */
    final void updateVehicleView() {
        ((TextView) contentView.findViewById(R.id.tv_im_readiness_vin)).setText(vin);
        ((TextView) contentView.findViewById(R.id.tv_im_readiness_brand)).setText(carBrand);
        ((TextView) contentView.findViewById(R.id.tv_im_readiness_mode)).setText(carModel);
        ((TextView) contentView.findViewById(R.id.tv_im_readiness_year)).setText(carYear);
    }
}
