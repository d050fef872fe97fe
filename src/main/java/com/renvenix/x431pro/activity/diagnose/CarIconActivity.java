/*
 * Hosts the vehicle selection grid (CarIconFragmentForAll) for traditional diagnosis and routes
 * activity results and the back key around it. A handler set through the GoloCallback hook takes
 * over all activity results; without one, a successful result for request 16 opens the certificate
 * page. Back first closes the pay and credit card pages that the grid adds without a back stack.
 * In small ecology mode it then hands control back to the parent MainActivity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultHandler;
import com.renvenix.x431pro.activity.golo.callback.GoloCallback;
import com.renvenix.x431pro.activity.mine.CreditCardFragment;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/**
 * 诊断车型选择页面的Activity
 * 
 */
public class CarIconActivity extends BaseActivity implements GoloCallback {

	@Override
	public final void onTick(long millisUntilFinished) {
	}
	private ActivityResultHandler resultHandler = null;

	@Override
	public final void setResultHandler(ActivityResultHandler handler) {
		this.resultHandler = handler;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A registered handler gets the result alone: the certificate check and the super call are
		// both skipped.
		if (resultHandler != null) {
			resultHandler.handleActivityResult(requestCode, resultCode, data);
		} else {
			// The scanner's codes (request 16) open the certificate page.
			if (requestCode == 16 && resultCode == RESULT_OK) {
				startActivity(new Intent(this, JPCertificateDataShowActivity.class).putExtras(data));
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A title id of 0 is passed when titles are hidden app-wide.
		setContentLayout(
		GDApplication.isTitleHidden() ? 0 : R.string.personal_infomation_local_diagnose,
		R.layout.layout_common_fragment, new int[0]);
		// The grid is added only on first creation, so a recreated activity does not add a second
		// grid over the restored one.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putString("TRADITION_DIAG", DiagnoseManager.DIAG_TYPE_TRADITION);
			addFragment(CarIconFragmentForAll.class.getName(), bundle);
	}
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While MainActivity reports the key lock, every key is swallowed here, not only back.
        if(MainActivity.isKeyLocked()) return true;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
    				// The pay page that the grid added (EobdSoftPurchase), and the Credit Card page added onto it, have no back stack:
    				// Back closes the Credit Card page onto the pay page, and the pay page onto the grid, each under its own title.
    				CarIconFragmentForAll grid = (CarIconFragmentForAll) getFragmentManager().findFragmentByTag(CarIconFragmentForAll.class.getName());
    				if (grid != null && grid.isPaying) {
    					Fragment pay = getFragmentManager().findFragmentByTag(PayTypeFragment.class.getName());
    					Fragment card = getFragmentManager().findFragmentByTag(CreditCardFragment.class.getName());
    					// When the card page is on top, only it is removed, and the title comes
    					// back from the pay page's "title" argument. isPaying stays set, so the
    					// next back closes the pay page.
    					if (card != null) {
    						getFragmentManager().beginTransaction().remove(card).commit();
    						setTitleString(pay.getArguments().getString("title"));
    						return true;
    					}
    					grid.isPaying = false;
    					getFragmentManager().beginTransaction().remove(pay).commit();
    					setTitle(R.string.personal_infomation_local_diagnose);
    					return true;
    				}
    				// Back switches the parent to the small ecology diagnosis screen instead of
    				// closing this one only when the back stack is empty and this activity runs
    				// inside a parent, which is cast to MainActivity.
    				if (AppUtils.isSmallEcologyMode(this)) {
	    				if (getFragmentManager().getBackStackEntryCount() == 0) {
	    					if (getParent() != null) {
								((MainActivity) getParent()).switchToActivity(SmallEcologyDiagActivity.class.getName());
								return true;
	    					}
    					}
					}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
