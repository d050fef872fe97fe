package com.renvenix.x431pro.activity.diagnose.report;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.SoftPackageDetailActivity;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageInfo;

/** Underlined link that opens the purchase page of a soft package. */
final class UpgradeLinkSpan extends ClickableSpan {
    final ReportPageAdapter adapter;
    final SoftPackageInfo softPackage;

    UpgradeLinkSpan(ReportPageAdapter reportPageAdapter, SoftPackageInfo softPackageInfo) {
        this.adapter = reportPageAdapter;
        this.softPackage = softPackageInfo;
    }

    /**
     * Opens SoftPackageDetailActivity for this package; price and packageId are sent as strings,
     * while isFirst is an int extra always set to 1.
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, SoftPackageDetailActivity.class);
        intent.putExtra("price", String.valueOf(this.softPackage.getTotalPrice()));
        intent.putExtra("name", this.softPackage.getSoftPackageName());
        intent.putExtra("packageId", String.valueOf(this.softPackage.getSoftPackageId()));
        intent.putExtra("isFirst", 1);
        this.adapter.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The super call applies the default link style first, so the color set next replaces the
        // link color.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.adapter.context.getResources().getColor(R.color.report_text));
        textPaint.setUnderlineText(true);
    }
}
