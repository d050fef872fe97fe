/*
 * Checks that OrderStatusSubscriber shows the purchase-failure text for every server answer that
 * is not a paid order. A bare PayOrderActivity is wired by hand with only the views the subscriber
 * writes to, so no activity lifecycle runs. Each JSON answer is parsed with Gson into a
 * UserOrderResponse and passed to onNext.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusSubscriberTest {

    /**
     * Sets only the fields the subscriber reads or writes. A new screen for each answer keeps one
     * answer's text from carrying over into the next check.
     */
    private PayOrderActivity screen(Context context) {
        PayOrderActivity activity = new PayOrderActivity();
        activity.activityContext = context;
        activity.statusArea = new RelativeLayout(context);
        activity.orderStatus = new ImageView(context);
        activity.orderStatusText = new TextView(context);
        activity.orderSn = "20261216000001";
        return activity;
    }

    @Test
    public void onlyAPaidOrderCountsAsBought() {
        Context context = RuntimeEnvironment.getApplication();
        String failure = context.getString(R.string.buy_failure);
        // Three answers that must each count as not bought: a matching order with status 0, a zero
        // code with no order at all, and a non-zero code even though its order status is 1.
        String[] answers = {
                "{\"code\":0,\"userOrderDTO\":{\"orderSn\":\"20261216000001\",\"status\":0}}",
                "{\"code\":0}",
                "{\"code\":405,\"userOrderDTO\":{\"status\":1}}"};
        for (String answer : answers) {
            PayOrderActivity activity = screen(context);
            new OrderStatusSubscriber(activity).onNext(new Gson().fromJson(answer, UserOrderResponse.class));
            // The answer string is the assertion message, so a failure names the JSON case that
            // broke.
            assertEquals(answer, failure, activity.orderStatusText.getText().toString());
        }
    }
}
