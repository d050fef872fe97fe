/*
 * Server reply type whose content is only what BaseResponse already defines.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ClassificationResponse extends BaseResponse {

	private static final long serialVersionUID = -8832426466291272116L;
	

}
