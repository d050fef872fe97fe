/*
 * Shows a page whose title and content both come from AppUtils, and reports page start and end to
 * PageTracker as it resumes and pauses. The static open helper launches it from another activity
 * after an optional login check.
 */
package com.renvenix.x431pro.activity.testablemodels;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.stats.PageTracker;

/**
 * 
 * @Description 测试车型
 */
public class TestableModelsActivity extends BaseDiagnoseActivity {


	@Override
	public String getPageContent() {
		return AppUtils.getTestableModelsContent(this);
	}

	@Override
	public String getPageTitle() {
		// The title resource depends on AppUtils.isMeasurableCarTitle, so the same page can appear
		// under either of two headings.
		return getString(AppUtils.isMeasurableCarTitle(this) ? R.string.text_measurabecar : R.string.test_car_model);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(this, TestableModelsActivity.class.getSimpleName());
		// The visibility flag goes up after the tracker call on resume and down after it on pause,
		// so the two calls bracket the time the page is visible.
		setPageVisible(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this, TestableModelsActivity.class.getSimpleName());
		setPageVisible(false);
	}
	
    /**
     * When AppUtils reports that no permission check is needed, the empty first branch falls
     * straight through to the launch. Otherwise a false result from checkLogin with argument 1
     * returns without opening anything. The activity only starts when the caller is a BaseActivity
     * or MainActivity.
     */
    public static void open(Activity source) {
        if (!AppUtils.needsPermissionCheck(source)) {

        } else if (!PermissionChecker.checkLogin(source, 1)) {
            return;
        }
        if (source instanceof BaseActivity || source instanceof MainActivity) {
        	final Intent intent = createIntent(source);
        	AppUtils.openActivity(source, TestableModelsActivity.class, intent);
        }
    }
}
