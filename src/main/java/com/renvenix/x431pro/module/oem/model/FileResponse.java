/*
 * An OEM answer type that adds no fields to BaseResponse.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class FileResponse extends BaseResponse {
}
