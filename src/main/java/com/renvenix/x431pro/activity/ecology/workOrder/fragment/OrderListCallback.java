/*
 * Handles one list answer for the tab of its status. It ends the loading dialog and the
 * pull-to-refresh, shows today's in and out counts, appends the parsed orders to that tab's
 * adapter, and moves the tab's page counter on. Status picks the tab: 1 is check, 2 develop, 3
 * construct, 4 completed, and any other value the all-orders tab.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.OrderListAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.callback.ResultCallback;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Adds a page of orders to the tab of its status and moves that tab to its next page. */
final class OrderListCallback implements ResultCallback {
    final WorkOrderListFragment fragment;
    final int status;

    OrderListCallback(WorkOrderListFragment fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    /**
     * listView and adapter must use the same status mapping, so that the refresh indicator and the
     * rows belong to one tab.
     */
    private PullToRefreshListView listView() {
        switch (status) {
            case 1: return fragment.checkListView;
            case 2: return fragment.developListView;
            case 3: return fragment.constructListView;
            case 4: return fragment.completedListView;
            default: return fragment.allListView;
        }
    }

    private OrderListAdapter adapter() {
        switch (status) {
            case 1: return fragment.checkAdapter;
            case 2: return fragment.developAdapter;
            case 3: return fragment.constructAdapter;
            case 4: return fragment.completedAdapter;
            default: return fragment.allAdapter;
        }
    }

    @Override
    public void onSuccess(String result) {
        // A fragment no longer attached to an activity ignores the answer.
        if (fragment.getActivity() == null) {
            return;
        }
        LoadingDialog.dismiss(fragment.getActivity());
        listView().onRefreshComplete();
        try {
            // A missing "data" object or "order_list" array throws JSONException, which ends in
            // onFailure(-1).
            JSONObject data = new JSONObject(result).getJSONObject("data");
            fragment.inTodayValue.setText(data.optString("in_today"));
            fragment.outTodayValue.setText(data.optString("out_today"));
            List<WorkOrderBean> orders = new Gson().fromJson(data.getJSONArray("order_list").toString(),
                    new TypeToken<List<WorkOrderBean>>() { }.getType());
            // An empty page leaves the page counter where it is.
            if (orders.isEmpty()) {
                // The all-orders tab has its own end toast. Other tabs show the no-more-data toast
                // only when they already hold rows, so an empty tab stays silent.
                if (status == 0) {
                    WorkOrderListFragment.showAllOrdersEndToast(fragment);
                } else if (adapter().getCount() > 0) {
                    Toast.makeText(fragment.getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            adapter().addData(orders);
            // The counter moves on only after rows were added: with checkPage at 1, ten orders add
            // ten rows and make checkPage 2.
            switch (status) {
                case 1: fragment.checkPage++; break;
                case 2: fragment.developPage++; break;
                case 3: fragment.constructPage++; break;
                case 4: fragment.completedPage++; break;
                default: fragment.allPage++; break;
            }
        } catch (JSONException e) {
            // Handled like a failed request: the dialog is dismissed again, the refresh ends, and
            // the failure toast shows.
            onFailure(-1);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        LoadingDialog.dismiss(fragment.getActivity());
        listView().onRefreshComplete();
        Toast.makeText(fragment.getActivity(), R.string.get_data_fail_2, Toast.LENGTH_SHORT).show();
    }
}
