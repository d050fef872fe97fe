/*
 * Extends CommonResponse with one SoftMaxVersionByName value, and its toString nests that value's
 * own text.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.CommonResponse;

public class SoftMaxVersionResponse extends CommonResponse {
	private SoftMaxVersionByName softMaxVersionByName;

	public SoftMaxVersionByName getSoftMaxVersionByName() {
		return softMaxVersionByName;
	}

	public void setSoftMaxVersionByName(
			SoftMaxVersionByName softMaxVersionByName) {
		this.softMaxVersionByName = softMaxVersionByName;
	}

	@Override
	public String toString() {
		// The label in the output starts with a capital S, unlike the field name, and a null value
		// prints as null.
		return "SoftMaxVersionResponse{" + "SoftMaxVersionByName="
				+ softMaxVersionByName + '}';
	}
}
