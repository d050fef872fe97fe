/*
 * Reply type that carries just the fields inherited from BaseResponse.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ExpertInfoResponse extends BaseResponse {
	
	private static final long serialVersionUID = 3366378632084406022L;

}
