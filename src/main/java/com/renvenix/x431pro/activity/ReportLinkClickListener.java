/*
 * Click handler that opens ReportSigleActivity to host UniversityWebViewFragment, passing the
 * fragment class name, a title from string resources and a fixed web address as intent extras.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.UniversityWebViewFragment;

final class ReportLinkClickListener implements View.OnClickListener {
	ReportLinkClickListener(BaseActivity ba){
		activity=ba;
	}

	private final BaseActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent=new Intent(activity.activityContext,ReportSigleActivity.class);
		// The fragment is named by its fully qualified class name, so renaming or moving
		// UniversityWebViewFragment changes this extra's value.
		intent.putExtra("fragment_name", UniversityWebViewFragment.class.getName());
		intent.putExtra("title", activity.activityContext.getString(R.string.regist_merchant_company_intro));
		intent.putExtra("url", "https://portal.example/v1/redirect.php?pp=uiblue&uc=1");
		activity.activityContext.startActivity(intent);
	}
}
