/*
 * Shows the owner's hint text in a HintDialog after a long press on a view, keeping all touch
 * state in the shared HintTouchOwner. ACTION_DOWN records the position and schedules
 * LongPressTimerTask after owner.longPressDelay; moving more than 20 pixels away cancels that
 * timer. The dialog opens on the first move event seen while owner.longPressed is true, and any
 * other action resets the state. Returning false leaves the event to the view's other handlers.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

import java.util.Timer;

final class LongPressTouchListener implements View.OnTouchListener {
    final HintTouchOwner owner;

    LongPressTouchListener(final HintTouchOwner owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downX = event.getX();
                owner.downY = event.getY();
                owner.timer = new Timer();
                owner.timer.schedule(new LongPressTimerTask(this), owner.longPressDelay);
                break;
            case MotionEvent.ACTION_MOVE:
                double distance;
                // 当手指移动时，取出之前已经启动的TimerTask并将其取消。
                distance = Math.sqrt((event.getX() - owner.downX) * (event.getX() - owner.downX) + (event.getY() - owner.downY) * (event.getY() - owner.downY));
                if (distance > 20 && owner.timer != null) {
                    owner.timer.cancel();
                    owner.timer = null;
                }
                if (!owner.longPressed) {
                    break;
                }
                // Cleared before showing so one long press opens only one dialog.
                owner.longPressed = false;
                BaseDialog dialog = new HintDialog(owner,owner.anchorView.getContext());
                // Both views come from BaseDialog's layout; the title bar is hidden and the
                // message styled as a selectable, centred hint.
                TextView tv_diagMessage = (TextView) dialog.findViewById(R.id.dialog_message);
                LinearLayout view = (LinearLayout) dialog.findViewById(R.id.view_title);
                view.setVisibility(View.GONE);
                tv_diagMessage.setText(owner.hintText);
                tv_diagMessage.setTextIsSelectable(true);
                tv_diagMessage.setMinWidth(240);
                tv_diagMessage.setMinHeight(180);
                tv_diagMessage.setGravity(Gravity.CENTER);
                // The dimension is already in pixels, so it is passed with COMPLEX_UNIT_PX to
                // avoid scaling it again.
                tv_diagMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.anchorView.getResources().getDimension(R.dimen.textsize_large_B));
                dialog.show();
                if (owner.timer != null) {
                    owner.timer.cancel();
                }
                owner.timer = null;
                break;
            default:
                owner.longPressed = false;
                if (owner.timer != null) {
                    owner.timer.cancel();
                    owner.timer = null;
                }
                break;
        }
        return false;
    }

}
