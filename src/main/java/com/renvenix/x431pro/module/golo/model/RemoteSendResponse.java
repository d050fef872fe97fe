/*
 * Response adding no fields, so callers read only what BaseResponse carries.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class RemoteSendResponse extends BaseResponse
{

    private static final long serialVersionUID = 3106661750317934055L;

}
