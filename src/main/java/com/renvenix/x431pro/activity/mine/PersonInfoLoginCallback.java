/*
 * Login dialog for PersonInformationFragment. After the base class handles a successful login, it
 * calls the fragment's onResume directly, so whatever that method loads runs again with the user
 * logged in.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

final class PersonInfoLoginCallback extends LoginDialogBuilder {

    final PersonInformationFragment fragment;

    PersonInfoLoginCallback(PersonInformationFragment personInformationFragment, Context context) {
        super(context);
        this.fragment = personInformationFragment;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // The base handling runs first, so the fragment's onResume sees the state it leaves
        // behind.
        super.onSuccess(requestCode, result);
        this.fragment.onResume();
    }
}
