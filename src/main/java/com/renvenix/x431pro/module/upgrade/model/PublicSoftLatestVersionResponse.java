/*
 * Extends CommonResponse with one PublicSoftLatestVersionDetail, stored and returned as given and
 * null until the setter is called.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.CommonResponse;

public class PublicSoftLatestVersionResponse extends CommonResponse {
	private PublicSoftLatestVersionDetail publicSoftLatestVersionDetail;

	public PublicSoftLatestVersionDetail getPublicSoftLatestVersionDetail() {
		return publicSoftLatestVersionDetail;
	}

	public void setPublicSoftLatestVersionDetail(
			PublicSoftLatestVersionDetail publicSoftLatestVersionDetail) {
		this.publicSoftLatestVersionDetail = publicSoftLatestVersionDetail;
	}
}
