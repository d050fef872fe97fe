/*
 * On each click, builds a new HomePagePresenter around the owning activity and asks it to open the
 * personal centre; no presenter is kept between clicks.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.HomePagePresenter;

/** Opens the personal centre. */
final class PersonalCenterClickListener implements View.OnClickListener {
    final OtherActivityForPhoenixPro activity;

    PersonalCenterClickListener(OtherActivityForPhoenixPro otherActivityForPhoenixPro) {
        this.activity = otherActivityForPhoenixPro;
    }

    @Override
    public final void onClick(View view) {
        new HomePagePresenter(this.activity).openPersonalCenter();
    }
}
