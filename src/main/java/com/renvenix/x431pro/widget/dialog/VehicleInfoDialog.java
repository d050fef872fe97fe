/*
 * Lets the user confirm brand, model and year for a VIN from a list of AutoCodeBean candidates
 * passed in the arguments bundle. The constructor builds distinct brand, model and year lists,
 * preselects values from the arguments and disables any selector with fewer than two options. A
 * tap on a selector opens a SerialNoPopupMenu whose item listeners write back into the
 * package-private fields. Confirm checks the three selected flags, saves each matching candidate
 * as a VehicleRecord and passes the resolved auto code to onSelected. Cancel calls onCancel, and
 * both buttons then dismiss the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.ArrayList;

public abstract class VehicleInfoDialog extends BaseDialog {

    /**
     * Distinct values in first-seen order that feed the three popups. The brand listener rebuilds
     * modelList and yearList whenever the brand changes.
     */
    ArrayList<String> brandList = new ArrayList<String>();
    ArrayList<String> modelList = new ArrayList<String>();
    ArrayList<String> yearList = new ArrayList<String>();

    private Context context;
    private Bundle arguments;

    private View contentView;
    private TextView vinText;
    /**
     * Package-private so the item listeners can update the shown text and the icons.
     */
    TextView brandSpinner, modelSpinner, yearSpinner;
    private TextView brandIcon;
    TextView modelIcon, yearIcon;

    private Button confirmButton;
    private Button cancelButton;

    private String autoCode;
    private String vin = "";
    private String plate = "";

    /**
     * The current choices. A field is empty when it has several options and none has been picked
     * yet.
     */
    String brand = "";
    String model = "";
    String year = "";

    private String displacement = "";
    private String gearBox = "";
    private String vehicleVendor;
    private String diagCarModel = "";

    ArrayList<AutoCodeBean> vehiclesList;
    private SerialNoPopupMenu spinnerPopup;

    /**
     * A flag is set once its field's value counts as chosen, and confirm requires all three. A
     * field with at most one option counts as chosen from the start.
     */
    boolean brandSelected = false;
    boolean modelSelected = false;
    boolean yearSelected = false;

    /**
     * Shown in a selector that has several options but no choice yet.
     */
    String placeholderText;

    private VehicleInfoDialog(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_ai_vehicles_info_dialog, null);
        // Wraps the btn_select string in three dashes on each side.
        placeholderText = "---" + context.getString(R.string.btn_select) + "---";
    }

    public VehicleInfoDialog(Context context, Bundle arguments) {
        this(context);
        this.context = context;
        setTitle(R.string.vin_select);
        this.arguments = arguments;
        // The bundle must not be null. The constructor reads vin, carBrand, market_car_model, year
        // and vehicles_list from it.
        vin = this.arguments.getString("vin");
        vinText = (TextView) contentView.findViewById(R.id.tv_vin_info);

        yearSpinner = (TextView) contentView.findViewById(R.id.tv_spinner_year);
        brandSpinner = (TextView) contentView.findViewById(R.id.tv_spinner_brand);
        modelSpinner = (TextView) contentView.findViewById(R.id.tv_spinner_model);

        brandIcon = (TextView) contentView.findViewById(R.id.tv_brand_icon);
        modelIcon = (TextView) contentView.findViewById(R.id.tv_model_icon);
        yearIcon = (TextView) contentView.findViewById(R.id.tv_year_icon);

        confirmButton = (Button) contentView.findViewById(R.id.btn_select_confirm);

        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_select);
        cancelButton.setBackground(AppUtils.createBackgroundDrawable(context));

        // Listeners are attached here first, and setupSpinner below removes them again from any
        // selector whose list has fewer than two entries.
        brandSpinner.setOnClickListener(this);
        modelSpinner.setOnClickListener(this);
        yearSpinner.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The list is iterated directly, so the bundle must hold it under vehicles_list.
        vehiclesList = this.arguments.getParcelableArrayList("vehicles_list");
        for (AutoCodeBean autoCodeBean : vehiclesList) {
            // Entries with an empty auto code add nothing to the initial lists. For example,
            // entries (A,M1) and (A,M2) with an empty code give brandList [A] and modelList [M1].
            if (!DeviceUtils.isEmpty(autoCodeBean.getAutoCode())) {
                if (!brandList.contains(autoCodeBean.getCarBrand())) {
                    brandList.add(autoCodeBean.getCarBrand());
                }
                if (!modelList.contains(autoCodeBean.getCarModel())) {
                    modelList.add(autoCodeBean.getCarModel());
                }
                if (!yearList.contains(autoCodeBean.getYear())) {
                    yearList.add(autoCodeBean.getYear());
                }
            }
        }
        Logger.debug("jorvan", "size1："+brandList.size()+"  size2:"+modelList.size());
        brand = this.arguments.getString("carBrand");
        model = this.arguments.getString("market_car_model");
        year = this.arguments.getString("year");

        // On this first call a selector with two or more options has no tag yet, so it keeps its
        // current drawables and the listener set above.
        setupSpinner(brandSpinner, brandList);
        setupSpinner(modelSpinner, modelList);
        setupSpinner(yearSpinner, yearList);


        // The flags are still false here. A field with two or more options shows the placeholder
        // and stays unset, while a field with one or no option shows the argument value and counts
        // as selected. For example, brandList [A,B] leaves brandSelected false, and brand becomes
        // empty below.
        brandSelected = updateSpinnerText(brandSpinner, brand, brandIcon, brandList.size(), brandSelected);
        modelSelected = updateSpinnerText(modelSpinner, model, modelIcon, modelList.size(), modelSelected);
        yearSelected = updateSpinnerText(yearSpinner, year, yearIcon, yearList.size(), yearSelected);

        // Clears any argument value the user has not confirmed, so confirm cannot match on it.
        brand = brandSelected ? brand : "";
        model = modelSelected ? model : "";
        year = yearSelected ? year : "";

        vinText.setText(vin);

        // Only the in-dialog buttons close the dialog; the back key and outside touches do not.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Tag 1 marks a selector as disabled and tag 2 as re-enabled. Fewer than two entries remove
     * the drawables and the listener. Two or more entries restore the arrow and the listener only
     * when the tag shows the selector was disabled earlier, for example a brand with one model
     * followed by a brand with three models.
     */
    void setupSpinner(TextView spinner, ArrayList<String> list) {
        if (list.size() < 2) {
            spinner.setCompoundDrawables(null, null, null, null);
            spinner.setOnClickListener(null);
            spinner.setTag(1);
        } else if (spinner.getTag() != null && (Integer) spinner.getTag() == 1) {
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.matco_arrow_down);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            spinner.setCompoundDrawables(null, null, drawableRight, null);
            spinner.setOnClickListener(this);
            spinner.setTag(2);

        }
    }

    /**
     * Returns the new selected flag. With more than one option it keeps the given flag, shows the
     * text or the placeholder, and makes the icon visible. With one or no option it shows the text
     * and reports the field as chosen.
     */
    private boolean updateSpinnerText(TextView spinner, String text, TextView icon, int sizes, boolean selected) {
        if (sizes > 1) {
            spinner.setText(selected ? text : placeholderText);
            icon.setVisibility(View.VISIBLE);
            return selected;
        } else {
            spinner.setText(text);
            return true;
        }
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    /**
     * Receives the auto code resolved from the last matching candidate when confirm succeeds.
     */
    public abstract void onSelected(String autoCode);

    public abstract void onCancel();

    @Override
    public void onClick(View v) {
        // BaseDialog handles the click first, then the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_spinner_brand:
                // Each tap builds a new popup, sized to the selector's width and given the
                // listener for that field.
                spinnerPopup = new SerialNoPopupMenu(context);
                spinnerPopup.popupWidth = brandSpinner.getWidth();
                spinnerPopup.onItemClickListener = new BrandItemClickListener(this);
                spinnerPopup.show(brandSpinner, brandList);
                break;
            case R.id.tv_spinner_model:
                spinnerPopup = new SerialNoPopupMenu(context);
                spinnerPopup.popupWidth = modelSpinner.getWidth();
                spinnerPopup.onItemClickListener = new ModelItemClickListener(this);
                spinnerPopup.show(modelSpinner, modelList);
                break;
            case R.id.tv_spinner_year:
                spinnerPopup = new SerialNoPopupMenu(context);
                spinnerPopup.popupWidth = yearSpinner.getWidth();
                spinnerPopup.onItemClickListener = new YearItemClickListener(this);
                spinnerPopup.show(yearSpinner, yearList);
                break;
            case R.id.btn_select_confirm:
                boolean isValid = false;
                // All three flags must be set; a field with at most one option already counts as
                // set.
                if (brandSelected && modelSelected && yearSelected) {
                    // Every entry matching model, brand and, when there is a year choice, year,
                    // ignoring case, is saved as a record. autoCode ends up from the last match.
                    for (int i = 0; i < vehiclesList.size(); i++) {
                        // Model is checked first, then brand and year. Year is ignored when
                        // yearList has fewer than two values; for example, yearList [2019] matches
                        // an entry of any year.
                        if (model.equalsIgnoreCase(vehiclesList.get(i).getCarModel())) {
                            if (brand.equalsIgnoreCase(vehiclesList.get(i).getCarBrand())
                                    && (yearList.size() < 2 || year.equalsIgnoreCase(vehiclesList.get(i).getYear()))) {
                                displacement = vehiclesList.get(i).getDisplacement();
                                gearBox = vehiclesList.get(i).getGearBox();
                                diagCarModel = vehiclesList.get(i).getDiagCarModel();
                                // The entry's auto code goes through DiagnoseManager first, and
                                // that result is what gets stored and later reported.
                                autoCode = DiagnoseManager.getInstance().resolveSoftPackage(context, vehiclesList.get(i).getAutoCode());
                                vehicleVendor = vehiclesList.get(i).getCarVender();
                                Logger.debug("jorvan", "变更信息AutoCode:" + autoCode + " m_Brand:" + brand + " m_Model:" + model + " m_Diag_car_model:" + diagCarModel + " m_Year:" + year + " m_GearBox:" + gearBox + " m_Displacement:" + displacement + " m_CarVender:" + vehicleVendor);

                                Bundle bundle = new Bundle();
                                bundle.putString("autoCode", autoCode);
                                bundle.putString("market_car_model", model);
                                bundle.putString("year", year);
                                bundle.putString("displacement", displacement);
                                bundle.putString("gearBox", gearBox);
                                bundle.putString("carVender", vehicleVendor);
                                bundle.putString("carBrand", brand);
                                bundle.putString("diag_car_model", diagCarModel);
                                bundle.putString("plate", plate);
                                bundle.putString("vin", vin);
                                VehicleRecord vehicleRecord = new VehicleRecord();
                                vehicleRecord.setVin(vin);
                                vehicleRecord.setPlate(plate);
                                vehicleRecord.setPackage_id(autoCode);
                                vehicleRecord.setModel(model);
                                vehicleRecord.setYear(year);
                                vehicleRecord.setCar_brand(brand);
                                vehicleRecord.setDiagnose_model(diagCarModel);
                                vehicleRecord.setVender(vehicleVendor);
                                vehicleRecord.setDisplacement(displacement);
                                vehicleRecord.setTrans(gearBox);
                                Logger.debug("jorvan", "车辆信息界面更新VIN库：" + bundle.toString());
                                // Each matching candidate is saved separately, so several matches
                                // produce several saves in one confirm.
                                HistoryManager2.getInstance(context).saveVehicleRecord(vehicleRecord);
                            }
                        }
                    }
                    // This is reached even when no candidate matched. autoCode then keeps its
                    // previous value, which is null on a first confirm.
                    isValid = true;
                } else {
                    String tips;
                    // The hint names the first unset field in brand, model, year order. The year
                    // label has its colons removed before it goes into the input-tip template.
                    if (!brandSelected) {
                        tips = context.getString(R.string.Historical_records_make_hint);
                    } else if (!modelSelected) {
                        tips = context.getString(R.string.Historical_records_model_hint);
                    } else {
                        tips = context.getString(R.string.Historical_records_year_txt).replace(":", "");
                    }
                    String inputTips = context.getString(R.string.regist_merchant_input_tips_model, tips);
                    ToastUtils.show(context, inputTips);
                }
                // A failed check leaves the dialog open without calling onSelected.
                if (!isValid) {
                    break;
                }

                // onSelected runs before dismiss, just as onCancel does in the cancel branch.
                onSelected(autoCode);
                dismiss();
                break;
            case R.id.btn_cancel_select:
                onCancel();
                dismiss();
                break;
        }
    }

}
