package com.renvenix.x431pro.widget.dialog;

import com.renvenix.golo3.message.GoloResponse;
import com.renvenix.golo3.message.GoloResponseHandler;
import com.renvenix.x431pro.module.shop.model.ShopInfo;

/**
 * 位置回调类
 * 继承自GoloResponseHandler，处理位置信息请求的回调
 */
final class LocationCallback extends GoloResponseHandler {

    /**
     * 公司信息对话框实例的引用
     * 用于回调结果更新UI或设置数据
     */
    final CompanyInfoDialog dialog;

    /**
     * 构造函数
     * @param dialog 公司信息对话框实例，用于结果回调和UI更新
     */
    LocationCallback(CompanyInfoDialog dialog) {
        super();
        // Writes the address into both the visible input and dialog.shopInfo. A later
        // CompanyInfoCallback success replaces shopInfo and rewrites the input, so whichever
        // response arrives last wins.
        this.dialog = dialog;
    }

    /**
     * 请求成功回调方法（重写自GoloResponseHandler）
     * 当位置相关请求成功时调用，从响应中解析店铺位置信息并更新UI
     * @param gv GoloResponse对象，包含解析后的响应数据
     */
    @Override
    public final void onSuccess(GoloResponse<?> gv) {
        // 从GoloResponse中获取数据对象，并转换为ShopInfo类型
        ShopInfo shopInfo = (ShopInfo) gv.data;

        // 更新公司地址输入框显示，将省·市·区+详细地址拼接显示
        dialog.companyAddressInput.setText(shopInfo.getProvince() + shopInfo.getCity() + shopInfo.getDistrict() + shopInfo.getCompany_address());

        // 设置ShopInfo对象的各个地址字段（为后续使用做准备）
        dialog.shopInfo.setProvince(shopInfo.getProvince());
        dialog.shopInfo.setCity(shopInfo.getCity());
        dialog.shopInfo.setDistrict(shopInfo.getDistrict());
        dialog.shopInfo.setCompany_address(shopInfo.getCompany_address());
    }
}
