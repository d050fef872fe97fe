package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** The answer to marking a warning read. */
public class ReadResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
}
