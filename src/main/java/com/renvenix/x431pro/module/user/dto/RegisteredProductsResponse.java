/*
 * Carries a list of ProductDto entries as the payload of a CloudResponse, stored and returned by
 * reference.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class RegisteredProductsResponse extends CloudResponse {

	private static final long serialVersionUID = 1824386259294829009L;
	
	private List<ProductDto> productDTOs;

	public List<ProductDto> getProductDTOs() {
		return productDTOs;
	}

	public void setProductDTOs(List<ProductDto> productDTOs) {
		this.productDTOs = productDTOs;
	}

	@Override
	public String toString() {
		// Each ProductDto prints through its own toString, and an unset list prints as null.
		return "RegisteredProductsResponse{" +
				"productDTOs=" + productDTOs +
				'}';
	}
}
