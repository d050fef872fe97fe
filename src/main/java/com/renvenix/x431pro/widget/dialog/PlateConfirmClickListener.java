/*
 * Confirm handler for the plate dialog: it rejects empty input with a toast, moves the plate to
 * the front of the history and persists the serialized list under "plate_list". It then hands the
 * plate to onInputConfirmed and closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * <pre>  点击确定 ,判断是否为空,    保存车牌历史记录至最前 </pre>
 */
public final class PlateConfirmClickListener
        implements View.OnClickListener
{
    final LicensePlateInputDialog dialog;

   public PlateConfirmClickListener(LicensePlateInputDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        String licenseNo = this.dialog.plateEdit.getText().toString();
        // On empty input the dialog stays open and nothing is saved.
        if (DeviceUtils.isEmpty(licenseNo)) {
            ToastUtils.show(this.dialog.context,
                    this.dialog.context.getString(R.string.not_empty,
                            this.dialog.context.getString(R.string.print_license_plate_number_txt)));
            return;
        }
        // Example: history [A, B, C] with input B becomes [B, A, C]; input D becomes [D, A, B, C].
        // The list is never trimmed.
        if (!this.dialog.plateList.contains(licenseNo))
        {
            this.dialog.plateList.add(0, licenseNo);
            try
            {
                // A serialization or storage failure is only logged; the in-memory order has
                // already changed and confirmation goes on.
                PreferenceHelper.getInstance(this.dialog.context).put("plate_list", StringUtils.serialize(this.dialog.plateList));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            this.dialog.plateList.remove(licenseNo);
            this.dialog.plateList.add(0, licenseNo);
            try
            {
                PreferenceHelper.getInstance(this.dialog.context).put("plate_list", StringUtils.serialize(this.dialog.plateList));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        this.dialog.onInputConfirmed(licenseNo);
        this.dialog.dismiss();
    }
}
