package com.renvenix.x431pro.activity.other;

import android.view.View;

/** Opens the product news, or else the product consultation document. */
final class ConsultationClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    ConsultationClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showProductConsultation(this.fragment);
    }
}
