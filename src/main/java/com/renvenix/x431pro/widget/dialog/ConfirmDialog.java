/*
 * Sets up BaseDialog to show a plain message. Every constructor chains to the context-only one,
 * which sets the default title, and then sets its own title, message and cancel behaviour.
 * createContentView supplies no body view, and the show helpers set the text before showing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

/** Message dialog with a title and up to three buttons. */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context);
        setTitle(R.string.dialog_title_default);
    }

    public ConfirmDialog(Context context, int messageResId) {
        this(context);
        setMessageText(messageResId);
    }

    /**
     * The byte argument is never read; it only gives this constructor a different signature. The
     * same holds for the other constructors that end in a byte.
     */
    public ConfirmDialog(Context context, int messageResId, byte b) {
        this(context, messageResId);
    }

    public ConfirmDialog(Context context, String message, byte b) {
        this(context);
        setMessage(message);
    }

    /**
     * Cancelable defaults to true.
     */
    public ConfirmDialog(Context context, int titleResId, int messageResId) {
        this(context, titleResId, messageResId, true);
    }

    /**
     * The title set here replaces the default that the context-only constructor set.
     */
    public ConfirmDialog(Context context, int titleResId, int messageResId, boolean cancelable) {
        this(context);
        setTitle(titleResId);
        setMessageText(messageResId);
        setCancelable(cancelable);
    }

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, true);
    }

    public ConfirmDialog(Context context, String title, String message, boolean cancelable) {
        this(context);
        setTitleText(title);
        setMessage(message);
        setCancelable(cancelable);
    }

    public ConfirmDialog(Context context, String title, String message, boolean cancelable, byte b) {
        this(context, title, message, cancelable);
    }

    /**
     * This chains with cancelable set to true, exactly like the three-argument String form.
     */
    public ConfirmDialog(Context context, String title, String message, byte b) {
        this(context, title, message, true);
    }

    /**
     * Returning null means this class adds no custom body view.
     */
    @Override
    public View createContentView() {
        return null;
    }

    /**
     * The text is set before show() so that the dialog opens with the new title and message.
     */
    public void show(String title, CharSequence message) {
        setTitleText(title);
        setMessage(message);
        show();
    }

    public void show(int titleResId, int messageResId) {
        setTitleAndMessage(titleResId, messageResId);
        show();
    }

    public void setTitleAndMessage(int titleResId, int messageResId) {
        setTitle(titleResId);
        setMessageText(messageResId);
    }

    /**
     * messageView comes from BaseDialog; the gravity changes only how the message text is aligned.
     */
    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }
}
