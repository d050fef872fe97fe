package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpiredWarningActivityTest {

    private static PadSoftInfo soft(String packageId) {
        PadSoftInfo soft = new PadSoftInfo();
        soft.setSoftPackageID(packageId);
        soft.setSoftName(packageId);
        soft.setVersionNo("V1.00");
        return soft;
    }

    private ExpiredWarningActivity start(boolean expired) {
        LatestPublicSoftsResponse response = new LatestPublicSoftsResponse();
        response.setX431PadSoftList(new ArrayList<PadSoftInfo>(Arrays.asList(soft("DEMO"), soft("BENZ"), soft("EOBD2"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpiredWarningActivity.class);
        intent.putExtra("LatestDiagSoftsResponse", response);
        intent.putExtra("Expired", expired);
        return Robolectric.buildActivity(ExpiredWarningActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheRenewableSoftwareAndLaterSendsTheRefusal() {
        ExpiredWarningActivity activity = start(true);
        ListView list = activity.findViewById(R.id.list_soft);
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.btn_pay_latter).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("pay_refused_Expired", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payNowOpensTheOrderScreenFromTheExpiredFlow() {
        ExpiredWarningActivity activity = start(false);
        activity.findViewById(R.id.btn_pay_now).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderBaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromExpired", false));
    }
}
