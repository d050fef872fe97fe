package com.renvenix.x431pro.module.base;

/** The answer of a JSON service that carries no data. */
public class CommonResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
}
