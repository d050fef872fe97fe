/*
 * Carries a batch of ProductRegDate entries, each pairing a serial number with its state and
 * registration date, as the payload of a CloudResponse.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

/**
 * 批量获取产品注册时间
 */
public class ProductsRegDateResponse extends CloudResponse {

	private static final long serialVersionUID = -7427408992013994138L;

	/**
	 * Null until the setter runs, and the getter returns the same list reference, so changes made
	 * through either are shared.
	 */
	private List<ProductRegDate> productsRegDateDTOs;

	/**
	 * 返回 productsRegDateDTOs
	 * 
	 * @return productsRegDateDTOs
	 */
	public List<ProductRegDate> getProductsRegDateDTOs() {
		return productsRegDateDTOs;
	}

	/**
	 * 设置 productsRegDateDTOs
	 * 
	 * @param productsRegDateDTOs productsRegDateDTOs
	 */
	public void setProductsRegDateDTOs(List<ProductRegDate> productsRegDateDTOs) {
		this.productsRegDateDTOs = productsRegDateDTOs;
	}
}
