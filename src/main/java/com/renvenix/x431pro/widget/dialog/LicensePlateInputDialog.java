/*
 * Abstract dialog for entering a licence plate: it inflates the input layout, binds a plate
 * keyboard to the edit field and feeds the field a dropdown of earlier plates restored from
 * preferences under "plate_list". Subclasses supply startScan and onInputConfirmed. The scan icon
 * is wired here to PlateScanClickListener. PlateConfirmClickListener reads plateEdit and
 * plateList, writes the list back under the same key and calls onInputConfirmed.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.PlateKeyboard;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.VinDropdownEditText;

import java.util.ArrayList;

/**
 * <pre>   车辆信息输入框 </pre>
 */
public abstract class LicensePlateInputDialog extends BaseDialog {

    private View layoutView = null;
    /**
     * 车牌输入框
     */
    VinDropdownEditText plateEdit;
    /**
     * Plate history, most recent first, handed to plateEdit as its dropdown list.
     */
    ArrayList<String> plateList = new ArrayList<>();
    /**
     * 车牌扫描
     */
    private ImageView scanImageView;
    private LinearLayout keyboardLayout;
    private PlateKeyboard keyboardHelper;
    Context context;

    /**
     * Inflates the layout first; the public constructor chains here so layoutView exists before it
     * looks up child views.
     */
    private LicensePlateInputDialog(Context context) {
        super(context);
        this.context = context;
        layoutView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vin, null);
    }

    /**
     * 构造函数
     */
    public LicensePlateInputDialog(Context context, String title) {
        this(context);
        this.context = context;
        // A missing or empty stored value keeps the empty list from the field initializer. A value
        // that fails to deserialize is logged and also keeps that list.
        String plates = PreferenceHelper.getInstance(this.context).get("plate_list");
        if (plates != null && !plates.equals("")) {
            try {
                plateList = (ArrayList) StringUtils.deserialize(plates);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plateEdit = (VinDropdownEditText) layoutView.findViewById(R.id.edit_vin_input);
        plateEdit.setListTextSize(26);
        // Input is capped at 8 characters.
        plateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        scanImageView = (ImageView) layoutView.findViewById(R.id.image_scan_vin);
        keyboardLayout = (LinearLayout) layoutView.findViewById(R.id.view_input_keyboard);
        keyboardLayout.setVisibility(View.VISIBLE);
        keyboardHelper = new PlateKeyboard(plateEdit, layoutView);
        scanImageView.setOnClickListener(new PlateScanClickListener(this));
        plateEdit.setView(plateEdit);
        plateEdit.setList(plateList);
        plateEdit.isPlateMode = true;

        setTitleText(title);
    }

    @Override
    public final View createContentView() {
        return layoutView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Calls BaseDialog's dismiss directly, so any subclass override of dismiss is bypassed.
     */
    public final void closeDialog() {
        super.dismiss();
    }

    /**
     * 开启扫描功能
     */
    public abstract void startScan();

    /**
     * 车牌输入
     */
    public abstract void onInputConfirmed(String licenseNo);

}
