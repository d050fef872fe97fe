/*
 * Handles the result of the shop-info load that the CompanyInfoDialog constructor starts, and
 * copies the returned ShopInfo into the dialog's inputs. On both failure and success it first
 * dismisses the loading indicator that the constructor showed, unless the dialog has no content
 * view. On success it replaces dialog.shopInfo with the returned object. It then fills one of two
 * field sets, chosen by the same build flags the dialog uses to decide which inputs are visible.
 * Last, it shows the shop photo from a local file path.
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
 * 公司信息对话框的店铺信息回调类
 * 实现ActionCallback接口，处理店铺信息获取的回调操作
 * 负责处理店铺信息加载成功或失败的情况，并更新UI界面
 */
final class CompanyInfoCallback implements ActionCallback {

    /**
     * 公司信息对话框实例
     * 用于访问对话框的UI组件和数据
     */
    final CompanyInfoDialog dialog;

    /**
     * 构造函数
     * @param dialog 公司信息对话框实例
     */
    CompanyInfoCallback(CompanyInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 请求失败回调方法
     * 当获取店铺信息失败时调用，隐藏加载提示
     * @param code 错误码，标识失败的具体原因
     */
    @Override
    public final void onFailure(int code) {
        // 如果内容视图为空，直接返回，避免空指针异常
        if (dialog.contentView == null) {
            // Returning here skips the loading dismissal as well, so with no content view the
            // indicator is left to whatever else closes it.
            return;
        }
        // 隐藏加载提示
        LoadingDialog.dismissLoading(dialog.context);
    }

    /**
     * 请求成功回调方法
     * 当成功获取店铺信息时调用，解析数据并更新UI界面
     * @param bundle 包含店铺信息的Bundle对象
     */
    @Override
    public final void onSuccess(Bundle bundle) {
        // 如果内容视图为空，直接返回，避免空指针异常
        if (dialog.contentView == null) {
            return;
        }
        // 隐藏加载提示
        LoadingDialog.dismissLoading(dialog.context);
        // 从Bundle中获取店铺信息对象
        dialog.shopInfo = (ShopInfo) bundle.getSerializable("shopInfo");
        // 检查店铺信息是否有效
        if (dialog.shopInfo != null) {
            // 更新公司名称显示
            dialog.companyNameInput.setText(StringUtils.isEmpty(dialog.shopInfo.getCompany_fullname()) ? "" : dialog.shopInfo.getCompany_fullname());
            // 更新电话号码显示
            dialog.phoneInput.setText(StringUtils.isEmpty(dialog.shopInfo.getTelephone()) ? "" : dialog.shopInfo.getTelephone());

            // 根据不同版本配置更新不同的UI界面
            if (AppUtils.isDomesticBuild() && !AppUtils.isOverseasBuild() && !GDApplication.isGoloEnabled() && !AppUtils.needsExtraFields(dialog.context)) {
                // 显示营业时间、门店类型和公司地址
                dialog.emailInput.setText(StringUtils.isEmpty(dialog.shopInfo.getStart_business_hours()) ? "" : dialog.shopInfo.getStart_business_hours());
                // 更新商店类型（如果存在）
                if (!StringUtils.isEmpty(dialog.shopInfo.getStore_type())) {
                    // The store type is held as a numeric id string, the form
                    // StoreTypeSelectListener writes. Integer.valueOf turns "3" into 3 for the
                    // name lookup, and a non-numeric value would throw NumberFormatException here.
                    dialog.zipcodeInput.setText(StoreTypeDialog.getStoreTypeName(Integer.valueOf(dialog.shopInfo.getStore_type())));
                    // The tag keeps the raw id so that confirm can save it back through getTag
                    // without mapping the display name back to an id.
                    dialog.zipcodeInput.setTag(dialog.shopInfo.getStore_type());
                }
                // In this field set the email and fax inputs are reused to show the business start
                // and end times, in the "HH:mm" form TimeSetListener writes.
                dialog.faxInput.setText(StringUtils.isEmpty(dialog.shopInfo.getEnd_business_hours()) ? "" : dialog.shopInfo.getEnd_business_hours());
                // 拼接公司完整地址
                dialog.companyAddressInput.setText((StringUtils.isEmpty(dialog.shopInfo.getProvince()) ? "" : dialog.shopInfo.getProvince()) +
                        (StringUtils.isEmpty(dialog.shopInfo.getCity()) ? "" : dialog.shopInfo.getCity()) +
                        (StringUtils.isEmpty(dialog.shopInfo.getDistrict()) ? "" : dialog.shopInfo.getDistrict()) +
                        (TextUtils.isEmpty(dialog.shopInfo.getCompany_address()) ? "" : dialog.shopInfo.getCompany_address()));
            } else {
                // 其他版本配置：显示邮箱、邮政编码、传真和详细地址
                dialog.emailInput.setText(StringUtils.isEmpty(dialog.shopInfo.getEmail()) ? "" : dialog.shopInfo.getEmail());
                // In this branch no tag is set on zipcodeInput, because confirm reads the tag only
                // in the domestic branch.
                dialog.zipcodeInput.setText(StringUtils.isEmpty(dialog.shopInfo.getZipcode()) ? "" : dialog.shopInfo.getZipcode());
                dialog.faxInput.setText(StringUtils.isEmpty(dialog.shopInfo.getFax()) ? "" : dialog.shopInfo.getFax());
                // 详细地址信息
                dialog.addressLine1Input.setText(StringUtils.isEmpty(dialog.shopInfo.getAddressline1()) ? "" : dialog.shopInfo.getAddressline1());
                // Each part falls back to "" on its own, so one missing address line doesn't blank
                // the other.
                dialog.addressLine2Input.setText(StringUtils.isEmpty(dialog.shopInfo.getAddressline2()) ? "" : dialog.shopInfo.getAddressline2());
                dialog.cityInput.setText(StringUtils.isEmpty(dialog.shopInfo.getAddressCity()) ? "" : dialog.shopInfo.getAddressCity());
                dialog.provinceInput.setText(StringUtils.isEmpty(dialog.shopInfo.getAddressProvince()) ? "" : dialog.shopInfo.getAddressProvince());
            }
        }

        // 获取并显示店铺图片
        String photoUrl = dialog.shopInfo.getPhoto_url();
        if (!StringUtils.isEmpty(photoUrl)) {
            // 按本地文件路径加载店铺图片
            ImageLoader.getInstance().displayImage("file://" + photoUrl, dialog.shopPhotoView);
        }
    }
}
