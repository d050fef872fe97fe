package com.renvenix.x431pro.module.feedback.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** Answer of a diagnostic log upload; 0 and 657 (already uploaded) count as done, 656 as refused. */
public class UploadResponse extends BaseResponse {
	private static final long serialVersionUID = -5171356372361541227L;
}
