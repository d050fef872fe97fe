/*
 * Adds one readable token field to BaseResponse.
 */
package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class LoginResult extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
