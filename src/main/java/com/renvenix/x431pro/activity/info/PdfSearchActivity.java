/*
 * Hosts PdfSearchFragment for a document: it sets the title from the "docType" extra, copies the
 * intent extras into the fragment's arguments and controls what the back key does. Back presses
 * are swallowed until the activity first resumes, and after that they either close the activity
 * stack or return to the red reports screen.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.utils.AppUtils;

public class PdfSearchActivity extends BaseActivity implements View.OnClickListener {

    private String filePath;
    private String remoteReportUrl;
    /**
     * Stays false until onResume, so back presses that arrive before the first resume are consumed
     * and do nothing.
     */
    boolean exitEnabled;
    private boolean showSearch;
    private boolean showButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setLeftButtonEnabled(Boolean.FALSE);
        UpgradeFragmentForPro.upgradeStatus.setActive(false);
        // The title is set and the fragment added only on a fresh start. On recreation none of
        // this runs and the fields here stay unset.
        if (savedInstanceState == null) {
            int docType = getIntent().getIntExtra("docType", -1);
            // Any docType other than 0, 1, 2, 3 or 5, including the default -1, leaves the title
            // unchanged.
            if (docType == 0) {
                setTitle(R.string.text_updateinstruction);
            } else if (docType == 1) {
                setTitle(R.string.text_softwareintroduction);
            } else if (docType == 2) {
                setTitle(R.string.text_attentions);
            } else if (docType == 3) {
                String string = getString(R.string.car_diagnose_report);
                // When the brand is hidden, "X431" is removed and the rest trimmed, so "X431
                // Report" becomes "Report".
                setTitleString(AppUtils.shouldHideBrandName(this.activityContext) && string.contains("X431") ? string.replace("X431", "").trim() : string);
            } else if (docType == 5) {
                setTitle(R.string.help_function_display);
            }
            this.filePath = getIntent().getStringExtra("file_path");
            this.remoteReportUrl = getIntent().getStringExtra("remoteReportURL");
            this.showSearch = getIntent().getBooleanExtra("isShowSearch", false);
            this.showButton = getIntent().getBooleanExtra("isShowBtn", false);
            Bundle args = new Bundle();
            args.putString("title", getIntent().getStringExtra("title"));
            args.putString("file_path", this.filePath);
            args.putString("remoteReportURL", this.remoteReportUrl);
            args.putBoolean("isShowSearch", this.showSearch);
            args.putBoolean("isShowBtn", this.showButton);
            args.putBoolean("needLeftPadding", getIntent().getBooleanExtra("needLeftPadding", false));
            addFragmentWithBundle(PdfSearchFragment.class.getName(), args);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a back-key press (code 4, action 0 for down) is handled here; other keys and key
        // releases go to the base class.
        if (keyCode != 4 || keyEvent.getAction() != 0) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (!this.exitEnabled) {
            return true;
        }
        // Without a "type" extra equal to "red", the whole activity stack is closed. With it,
        // ReportsActivityForRed is started and this activity is destroyed through the parent
        // MainActivity's LocalActivityManager under its simple class name.
        if (getIntent().getStringExtra("type") == null || !getIntent().getStringExtra("type").equals("red")) {
            closeActivityStack();
            return false;
        }
        AppUtils.startActivity((Activity) this, (Class<?>) ReportsActivityForRed.class, (Intent) null);
        ((MainActivity) getParent()).getLocalActivityManager().destroyActivity(PdfSearchActivity.class.getSimpleName(), true);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.exitEnabled = true;
    }
}
