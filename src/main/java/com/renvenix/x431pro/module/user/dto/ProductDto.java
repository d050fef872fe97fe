/*
 * Read-only holder for one product's serial number, QR code support value and product type; with
 * no setters or constructor, the fields stay at their defaults unless deserialization fills them.
 */
package com.renvenix.x431pro.module.user.dto;

import java.io.Serializable;

/** A product registered to the user, by serial number. */
public class ProductDto implements Serializable {
	private static final long serialVersionUID = -2304158911284133250L;

	private String serialNo;
	private int supportQrcode;
	private String productType;

	public String getSerialNo() {
		return serialNo;
	}

	public int getSupportQrcode() {
		return supportQrcode;
	}

	public String getProductType() {
		return productType;
	}
}
