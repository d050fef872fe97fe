/*
 * Reply type for a modify call, holding only the BaseResponse fields.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ModifyTechInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 7002485848688557233L;

}
