/*
 * Builds a dialog with no title bar in code: a horizontal row holding a default ProgressBar and a
 * message TextView, padded by 16 dp turned into pixels. The two-argument constructor makes it
 * cancelable and shows the text plainly.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Small waiting dialog: a spinner beside a message. */
public class BaseMessageDialog extends Dialog {

    public BaseMessageDialog(Context context, String message) {
        this(context, true, message, false);
    }

    public BaseMessageDialog(Context context, boolean cancelable, String message, boolean isHtml) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp using the screen density; for example, a density of 2.0 gives 32 px, and
        // the cast truncates any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        // The id lets callers find the message view with findViewById(android.R.id.message).
        messageView.setId(android.R.id.message);
        messageView.setPadding(pad, 0, 0, 0);
        // A null message leaves the view empty; when isHtml is true, the string is parsed as HTML
        // markup.
        if (message != null) {
            messageView.setText(isHtml ? Html.fromHtml(message) : message);
        }
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(cancelable);
    }
}
