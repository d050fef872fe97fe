/*
 * Login dialog builder for CountryFragment that re-runs the fragment's onResume logic after a
 * successful login.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

final class CountryLoginCallback extends LoginDialogBuilder {
    final CountryFragment fragment;

    CountryLoginCallback(CountryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Base success handling runs first, and then fragment.onResume() is called directly,
        // outside the framework lifecycle, for any request code.
        super.onSuccess(requestCode, result);
        fragment.onResume();
    }
}
