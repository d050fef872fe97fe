package com.renvenix.x431pro.widget.dialog;

/**
 * 门店类型选择监听器
 * 实现OnStoreTypeSelectedListener接口，用于处理门店类型选择事件
 * 当用户在门店类型选择对话框中选择某个类型时，会调用此监听器
 */
final class StoreTypeSelectListener implements StoreTypeDialog.OnStoreTypeSelectedListener {

    /**
     * CompanyInfoDialog对话框实例
     * 用于设置门店类型输入框的显示内容和标签
     */
    final CompanyInfoDialog dialog;

    /**
     * 构造函数
     * @param dialog CompanyInfoDialog对话框实例
     */
    StoreTypeSelectListener(CompanyInfoDialog dialog) {
        // The tag holds the type id as a string. Confirm saves that tag as store_type, and
        // CompanyInfoCallback parses it back with Integer.valueOf.
        this.dialog = dialog;
    }

    /**
     * 当门店类型被选中时的回调方法
     * 用户选择门店类型后，此方法被调用
     * @param typeName 选中的门店类型名称（显示文本）
     * @param typeId 选中的门店类型ID（内部标识）
     */
    @Override
    public final void onStoreTypeSelected(String typeName, int typeId) {
        // 将门店类型名称设置到邮政编码输入框中
        // 注意：这里复用了zipcodeInput来存储门店类型，因为在某些版本中需要显示门店类型而不是邮政编码
        dialog.zipcodeInput.setText(typeName);
        // 将门店类型ID设置为输入框的标签，以便后续保存门店信息时使用
        dialog.zipcodeInput.setTag(String.valueOf(typeId));
    }
}
