/*
 * Extends CommonResponse with one ProductUpgradeInfo, stored and returned as given.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.CommonResponse;

public class SoftPackData extends CommonResponse {

	private static final long serialVersionUID = -6180741767032474828L;

	private ProductUpgradeInfo productUpgradeInfo;

	public ProductUpgradeInfo getProductUpgradeInfo() {
		return productUpgradeInfo;
	}

	public void setProductUpgradeInfo(ProductUpgradeInfo productUpgradeInfo) {
		this.productUpgradeInfo = productUpgradeInfo;
	}

	@Override
	public String toString() {
		// Nests the text from ProductUpgradeInfo.toString, or null if none is set.
		return "SoftPackData{" + "productUpgradeInfo=" + productUpgradeInfo
				+ '}';
	}
}
