/*
 * Receives the result of ShopInfoDialog's shop-info load. Both outcomes close the loading
 * indicator. On success, the dialog's shopInfo is replaced with the Serializable "shopInfo" entry
 * of the bundle, and each field is copied into the matching form view. The stored photo is then
 * shown from a web URL or a local file path.
 */
package com.renvenix.x431pro.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.StringUtils;

final class ShopInfoLoadCallback implements ActionCallback {
    final ShopInfoDialog dialog;

   ShopInfoLoadCallback(ShopInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(int code) {
        // With no content view, even the loading indicator is left up.
        if (this.dialog.contentView == null) {
            return;
        }
        // On failure the fields keep what the constructor put in them, and shopInfo stays the
        // AppUtils copy.
        LoadingDialog.dismissLoading(this.dialog.context);
    }

    @Override
    public final void onSuccess(Bundle data) {
        if (this.dialog.contentView == null) {
            return;
        }
        LoadingDialog.dismissLoading(this.dialog.context);
        // The loaded record replaces the constructor's copy, so a later confirm writes into and
        // saves this object.
        this.dialog.shopInfo = ((ShopInfo) data.getSerializable("shopInfo"));
        if (this.dialog.shopInfo != null) {
            // TextUtils.isEmpty treats null as empty, so each field gets "" rather than null.
            this.dialog.companyNameEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getCompany_fullname()) ? ""
                    : this.dialog.shopInfo.getCompany_fullname());
            this.dialog.addressLine1Edit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getAddressline1()) ? ""
                    : this.dialog.shopInfo.getAddressline1());
            this.dialog.addressLine2Edit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getAddressline2()) ? ""
                    : this.dialog.shopInfo.getAddressline2());
            this.dialog.cityEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getAddressCity()) ? ""
                    : this.dialog.shopInfo.getAddressCity());
            this.dialog.stateEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getAddressProvince()) ? ""
                    : this.dialog.shopInfo.getAddressProvince());
			this.dialog.zipcodeEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getZipcode()) ? ""
					: this.dialog.shopInfo.getZipcode());
            this.dialog.phoneEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getTelephone()) ? ""
                    : this.dialog.shopInfo.getTelephone());
            this.dialog.emailEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getEmail()) ? ""
                    : this.dialog.shopInfo.getEmail());
            this.dialog.serviceFeeEdit.setText(TextUtils.isEmpty(this.dialog.shopInfo.getService_fee()) ? ""
                    : this.dialog.shopInfo.getService_fee());
            this.dialog.countryText.setText(TextUtils.isEmpty(this.dialog.shopInfo.getCountry()) ? ""
                    : this.dialog.shopInfo.getCountry());
            String photoUrl = this.dialog.shopInfo.getPhoto_url();
            if (!StringUtils.isEmpty(photoUrl)) {
                if (photoUrl.contains("http")) {
                    ImageLoader.getInstance().displayImage(photoUrl, this.dialog.shopPhotoView);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + photoUrl, this.dialog.shopPhotoView);
                }
            }
        }
        String photoUrl = this.dialog.shopInfo.getPhoto_url();
        // 网络图片已在上面加载, 这里只处理本地图片
        if (!StringUtils.isEmpty(photoUrl) && !photoUrl.contains("http")) {
            ImageLoader.getInstance().displayImage("file://" + photoUrl, this.dialog.shopPhotoView);
        }
    }
}
