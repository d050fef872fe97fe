package com.renvenix.x431pro.widget.dialog;

import com.renvenix.x431pro.activity.ecology.OssUploader;

/**
 * 店铺上传回调类
 * 实现UploadCallback接口，处理店铺图片上传的回调
 */
final class ShopUploadCallback implements OssUploader.UploadCallback {

    /**
     * CompanyInfoDialog对话框实例
     */
    final CompanyInfoDialog dialog;

    /**
     * 构造函数
     * @param dialog CompanyInfoDialog对话框实例
     */
    ShopUploadCallback(CompanyInfoDialog dialog) {
        // Upload errors are ignored. Nothing is shown to the user, and the save on confirm has
        // already gone ahead without waiting for the upload.
        this.dialog = dialog;
    }

    /**
     * 上传回调方法，空实现
     * @param code 结果码
     * @param message 结果信息
     */
    @Override
    public final void onError(int code, String message) {
    }
}
