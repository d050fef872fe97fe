/*
 * Records two screens with TaskRecorder, then checks that MultitaskingActivity lists them newest
 * first as carousel cards and that a tap on the card at position 1 reopens OtherActivity.
 */
package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.renvenix.golo3.util.TaskRecorder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultitaskingActivityTest {

    @Test
    public void theRecentScreensAreCarouselCardsAndATapReopensOne() {
        // Other is recorded before Help, so Help is the newest and is expected at taskNames[0].
        TaskRecorder.record(Robolectric.buildActivity(OtherActivity.class).setup().get());
        TaskRecorder.record(Robolectric.buildActivity(HelpActivity.class).setup().get());

        MultitaskingActivity activity = Robolectric.buildActivity(MultitaskingActivity.class).setup().get();
        RecyclerView carousel = (RecyclerView) activity.findViewById(R.id.list_horizontal);
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals(HelpActivity.class.getName(), activity.taskNames[0]);

        // Measuring and laying out at 1280x600 makes the RecyclerView create its item views. The
        // newest card must be centred at 640, which is 1280 / 2.
        carousel.measure(0, 0);
        carousel.layout(0, 0, 1280, 600);
        View newest = carousel.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, newest.getVisibility());
        assertEquals(640, (newest.getLeft() + newest.getRight()) / 2);
        // Position 1 is the older card, so the click must restart OtherActivity.
        new TaskClickListener(activity).onCenterItemClicked(carousel, null, carousel.findViewHolderForAdapterPosition(1).itemView);
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), reopened.getComponent().getClassName());
    }
}
