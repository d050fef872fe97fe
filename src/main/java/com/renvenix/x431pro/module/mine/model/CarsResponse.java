/*
 * Server reply type adding nothing beyond the inherited BaseResponse fields.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class CarsResponse extends BaseResponse {

	private static final long serialVersionUID = 7877801971210679370L;


}
