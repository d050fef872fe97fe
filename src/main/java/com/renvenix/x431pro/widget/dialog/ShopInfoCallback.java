/*
 * Receives the result of the shop info load started in ReportInfoDialog.onStart and writes it
 * straight into that dialog's package-private views. On success it reads the serializable
 * "shopInfo" entry from the Bundle, sets the name, phone and fax only when non-empty, and then
 * fills the address and two extra rows by one of two layouts, chosen by the same edition test
 * onStart uses to relabel titles. Both outcomes dismiss the loading indicator once the dialog has
 * a content view.
 */
package com.renvenix.x431pro.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 门店信息加载回调
 */
final class ShopInfoCallback implements ActionCallback {
    /**
     * Held until the load finishes; every view update goes through this reference.
     */
    final ReportInfoDialog dialog;

    ShopInfoCallback(ReportInfoDialog reportDialog) {
        this.dialog = reportDialog;
    }

    @Override
    public void onSuccess(Bundle entityData) {
        // Returns before dismissing the loading indicator when there is no content view.
        if (dialog.contentView == null) {
            return;
        }
        LoadingDialog.dismissLoading(dialog.context);
        dialog.shopInfo = (ShopInfo) entityData.getSerializable("shopInfo");
        if (dialog.shopInfo != null) {
            if (!StringUtils.isEmpty(dialog.shopInfo.getCompany_fullname())) {
                // Empty values leave the view's existing text unchanged, here and for the other
                // fields.
                dialog.shopNameView.setText(dialog.shopInfo.getCompany_fullname());
            }
            if (!StringUtils.isEmpty(dialog.shopInfo.getTelephone())) {
                dialog.phoneView.setText(dialog.shopInfo.getTelephone());
            }
            if (!StringUtils.isEmpty(dialog.shopInfo.getFax())) {
                dialog.faxView.setText(dialog.shopInfo.getFax());
            }
            // Must stay identical to the condition in onStart, or the relabelled titles would sit
            // over the wrong data.
            if (AppUtils.isDomesticEdition() && !AppUtils.isExportEdition()
                    && !GDApplication.isOverseasBuild() &&
                    !AppUtils.isFaxEnabled(dialog.context)) {
                // Parts are joined with no separator, so province P, city C, district D and
                // address X give "PCDX".
                String address = "";
                if (!StringUtils.isEmpty(dialog.shopInfo.getProvince())) {
                    address += dialog.shopInfo.getProvince();
                }
                if (!StringUtils.isEmpty(dialog.shopInfo.getCity())) {
                    address += dialog.shopInfo.getCity();
                }
                if (!StringUtils.isEmpty(dialog.shopInfo.getDistrict())) {
                    address += dialog.shopInfo.getDistrict();
                }
                if (!TextUtils.isEmpty(dialog.shopInfo.getCompany_address())) {
                    address += dialog.shopInfo.getCompany_address();
                }
                dialog.addressView.setText(address);
                if (!StringUtils.isEmpty(dialog.shopInfo.getStore_type())) {
                    // store_type is parsed with Integer.valueOf and mapped to a display name by
                    // StoreTypeDialog.
                    dialog.zipcodeView.setText(StoreTypeDialog.getStoreTypeName(Integer.valueOf(dialog.shopInfo.getStore_type())));
                }

                if (!StringUtils.isEmpty(dialog.shopInfo.getStart_business_hours())) {
                    // The end time is appended unchecked, so start 09:00 and end 18:00 give "09:00
                    // - 18:00".
                    dialog.emailView.setText(dialog.shopInfo.getStart_business_hours() + " - " + dialog.shopInfo.getEnd_business_hours());
                }
            } else {
                // Each present part is followed by one space, leaving a trailing space; for
                // example lines "L1" and "Town" give "L1 Town ".
                StringBuilder address = new StringBuilder();
                if (!TextUtils.isEmpty(dialog.shopInfo.getAddressline1())) {
                    address.append(dialog.shopInfo.getAddressline1());
                    address.append(" ");
                }
                if (!TextUtils.isEmpty(dialog.shopInfo.getAddressline2())) {
                    address.append(dialog.shopInfo.getAddressline2());
                    address.append(" ");
                }
                if (!TextUtils.isEmpty(dialog.shopInfo.getAddressCity())) {
                    address.append(dialog.shopInfo.getAddressCity());
                    address.append(" ");
                }
                if (!TextUtils.isEmpty(dialog.shopInfo.getAddressProvince())) {
                    address.append(dialog.shopInfo.getAddressProvince());
                    address.append(" ");
                }
                dialog.addressView.setText(address.toString());

                if (!StringUtils.isEmpty(dialog.shopInfo.getEmail())) {
                    dialog.emailView.setText(dialog.shopInfo.getEmail());
                }

                if (!StringUtils.isEmpty(dialog.shopInfo.getZipcode())) {
                    dialog.zipcodeView.setText(dialog.shopInfo.getZipcode());
                }
            }

        }
        String photoUrl = dialog.shopInfo.getPhoto_url();
        if (!StringUtils.isEmpty(photoUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage("file://" + photoUrl, dialog.shopPicture);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        // On failure the shop views keep their layout defaults; only the loading indicator is
        // dismissed.
        if (dialog.contentView == null) {
            return;
        }
        LoadingDialog.dismissLoading(dialog.context);
    }


}
