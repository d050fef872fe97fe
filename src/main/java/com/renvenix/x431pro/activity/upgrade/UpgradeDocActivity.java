/*
 * Shows a document in PDFReportFragment and titles the screen from the launching extras. docType 0
 * to 3 select the update-instructions, software-introduction, attentions or diagnose-report title,
 * and any other value keeps the default. A non-null title extra replaces whichever title was set.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.PDFReportFragment;

public class UpgradeDocActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if (GDApplication.G()) {
			setTitleLeftVisible(false);
		}
		
		int docType = -1;
		
		UpgradeFragmentForPro.upgradeStatus.setActive(false);
		Intent intent = getIntent();

		Bundle b = null;
		if(intent != null) {
			b = intent.getExtras();
			
			docType = b.getInt("docType", -1);
			
			int resid = -1;
			switch (docType) {
			case 0:
				resid = R.string.text_updateinstruction;
				this.setTitle(resid);
				break;
			case 1:
				resid = R.string.text_softwareintroduction;	
				this.setTitle(resid);
				break;
			case 2:
				resid = R.string.text_attentions;	
				this.setTitle(resid);
				break;
			case 3://车况报告标题
				resid = R.string.car_diagnose_report;	
				this.setTitle(resid);
				break;
				
			default:
				break;
			}
			
			String title = b.getString("title");
			if(title != null){
				this.setTitleString(title);
			}
		}
		
		if (GDApplication.e()) {
			hideNewSessionIcons();
		}
		
		// After recreation the framework restores the existing fragment, so adding it only on a
		// fresh start avoids a second copy.
		if (savedInstanceState == null) {
			addFragment(PDFReportFragment.class.getName(), b);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
