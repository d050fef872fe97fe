/*
 * Shows one work order's web page. start puts the order and its finished flag into the intent,
 * getUrl reads them back, and orderUrl turns them into the address that initData hands to an
 * EcologyWebFragment.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.EcologyUrlBuilder;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The workshop service's page of one work order. */
public class WorkOrderWebActivity extends BaseDiagnoseActivity {

    public static void start(Activity activity, WorkOrderBean order, boolean fromDiagnose, boolean fromReport, boolean finished) {
        // A null activity makes the call do nothing, with no error.
        if (activity == null) return;
        Intent intent = createIntent(activity);
        intent.putExtra("work_order_info", order);
        intent.putExtra("finished", finished);
        AppUtils.startActivity(activity, WorkOrderWebActivity.class, intent);
    }

    @Override
    public final void initData() {
        initViews();
        replaceFragment(EcologyWebFragment.class.getName(), EcologyWebFragment.createArgs(getUrl()));
    }

    @Override
    public final String getUrl() {
        // A missing "finished" extra counts as false, so the page opens as an unfinished order.
        return orderUrl((WorkOrderBean) getIntent().getSerializableExtra("work_order_info"), getIntent().getBooleanExtra("finished", false));
    }

    /** The signed address of the order's page. */
    public static String orderUrl(WorkOrderBean order, boolean finished) {
        // A null order sends an empty order_id, and finished maps to "1" or "0", so a completed
        // order gives finished=1.
        return NetworkUtils.UrlBuilder.buildUrl(false, EcologyUrlBuilder.build(NetworkUtils.ConfigStore.getUrl("/pages/work_order.html")),
                "order_id", order == null ? "" : order.getOrder_id(), "finished", finished ? "1" : "0");
    }
}
