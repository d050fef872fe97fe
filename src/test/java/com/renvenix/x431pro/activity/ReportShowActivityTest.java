package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReportShowActivityTest {

	@Test
	public void okAfterBackOnAnUnsavedReportClosesThePage() {
		Bundle b = new Bundle();
		b.putSerializable("IMReadiness", new ArrayList<BasicSystemStatusBean>());
		b.putString("Flag", "IMReadiness");
		ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtras(b)).setup().get();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((ConfirmDialog) ShadowDialog.getLatestDialog()).button1.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(page.isFinishing());
	}
}
