/*
 * Carries one ProductUpgradeInfo from the upgrade model package as the payload of a CloudResponse.
 * The field is set and read with no checks and stays null until setProductUpgradeInfo runs.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.upgrade.model.ProductUpgradeInfo;

public class ProductUpgradeResponse extends CloudResponse {

	private static final long serialVersionUID = -7299737040670890753L;

	private ProductUpgradeInfo productUpgradeInfo;

	/**
	 * 返回 productUpgradeInfo
	 * 
	 * @return productUpgradeInfo
	 */
	public ProductUpgradeInfo getProductUpgradeInfo() {
		return productUpgradeInfo;
	}

	/**
	 * 设置 productUpgradeInfo
	 * 
	 * @param productUpgradeInfo productUpgradeInfo
	 */
	public void setProductUpgradeInfo(ProductUpgradeInfo productUpgradeInfo) {
		this.productUpgradeInfo = productUpgradeInfo;
	}

}
