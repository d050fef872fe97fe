/*
 * Reply type holding nothing beyond what BaseResponse already carries.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class UserHeadResponse extends BaseResponse {

	private static final long serialVersionUID = -5179336194292614251L;

}
