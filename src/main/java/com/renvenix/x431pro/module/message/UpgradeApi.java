/*
 * A context-bound BaseDfpvAction subclass that adds nothing beyond its constructor.
 */
package com.renvenix.x431pro.module.message;

import android.content.Context;

import com.renvenix.x431pro.module.base.BaseDfpvAction;

public final class UpgradeApi extends BaseDfpvAction {

    public UpgradeApi(Context context) {
        super(context);
    }

}
