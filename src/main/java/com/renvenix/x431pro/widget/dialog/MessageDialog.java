/*
 * Plain message dialog on BaseDialog with no custom content view, so title, message and buttons
 * are set through BaseDialog's setters. The constructors funnel into two full forms, one for
 * strings and one for resource ids. Each full form picks the HTML or the plain message setter and
 * sets cancelability. Each show overload sets the title, message and cancelability again, adds one
 * positive button with no listener, and then shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.mibevik.expedition.pro.R;

/**
 * 基础提示信息对话框
 */
public class MessageDialog extends BaseDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        // No custom view is supplied; the content comes only from the title and message setters.
        return null;
    }

    /**
     * title may be null, as the message-only constructors pass it. isHtml chooses setHtmlMessage
     * over setMessage.
     */
    public MessageDialog(Context context, String title, String message, boolean cancelable, boolean isHtml) {
        super(context);
        setTitle(title);
        if (isHtml) {
            setHtmlMessage(message);
        } else {
            setMessage(message);
        }
        setCancelable(cancelable);
    }

    /**
     * title and message are resource ids here; plain text goes through setMessageText, and HTML
     * goes through the id form of setHtmlMessage.
     */
    public MessageDialog(Context context, int title, int message, boolean cancelable, boolean isHtml) {
        super(context);
        setTitle(title);
        if (isHtml) {
            setHtmlMessage(message);
        } else {
            setMessageText(message);
        }
        setCancelable(cancelable);
    }

    /**
     * Defaults to cancelable and plain text.
     */
    public MessageDialog(Context context, int title, int message) {
        this(context, title, message, true, false);
    }

    public MessageDialog(Context context, int title, int message, boolean cancelable) {
        this(context, title, message, cancelable, false);
    }

    public MessageDialog(Context context, String title, String message, boolean cancelable) {
        this(context, title, message, cancelable, false);
    }

    public MessageDialog(Context context, String message, boolean cancelable, boolean isHtml) {
        this(context, null, message, cancelable, isHtml);
    }

    public MessageDialog(Context context, String message) {
        this(context, null, message, true, false);
    }

    public MessageDialog(Context context, int messageResId, boolean cancelable, boolean isHtml) {
        // The message id is turned into a string first, so this goes through the string form with
        // a null title.
        this(context, null, context.getResources().getString(messageResId), cancelable, isHtml);
    }

    public MessageDialog(Context context, int messageResId) {
        this(context, null, context.getResources().getString(messageResId), true, false);
    }

    /**
     * @param titleId
     * @param messageId
     * @return void
     * @Title: show
     * @Description: 显示对话框方法，使用资源号为实参
     */
    public void show(int titleId, int messageId) {
        // These show forms always make the dialog cancelable, whatever the constructor set.
        setTitle(titleId);
        setMessageText(messageId);
        setCancelable(true);
        setPositiveButton(R.string.btn_confirm, true, null);
        show();
    }

    /**
     * @param title
     * @param message
     * @return void
     * @Title: show
     * @Description: 显示对话框方法，使用字符串为实参
     */
    public void show(String title, String message) {
        setTitle(title);
        setMessage(message);
        setCancelable(true);
        setPositiveButton(R.string.btn_confirm, true, null);
        show();
    }

    /**
     * @param title
     * @param message
     * @param cancelable
     * @return void
     * @Title: show
     * @Description: 显示对话框方法，使用字符串为实参，和是否设置返回键点击响应
     */
    public void show(String title, String message, boolean cancelable) {
        setTitle(title);
        setMessage(message);
        setCancelable(cancelable);
        setPositiveButton(R.string.btn_confirm, true, null);
        show();
    }

    /**
     * @param titleId
     * @param messageId
     * @param cancelable
     * @return void
     * @Title: show
     * @Description: 显示对话框方法，使用资源号为实参，和是否设置返回键点击响应
     */
    public void show(int titleId, int messageId, boolean cancelable) {
        setTitle(titleId);
        setMessageText(messageId);
        setCancelable(cancelable);
        setPositiveButton(R.string.btn_confirm, true, null);
        show();
    }


    /**
     * @param titleId
     * @param messageId
     * @param alphaText
     * @return void
     * @Title: show
     * @Description: 显示对话框方法，使用资源号为实参，和确定按钮文字
     */
    public void show(int titleId, int messageId, int alphaText) {
        // alphaText is a string resource used as the button label in place of btn_confirm.
        setTitle(titleId);
        setMessageText(messageId);
        setCancelable(true);
        setPositiveButton(alphaText, true, null);
        show();
    }

    /**
     * @param title
     * @param message
     * @param alphaText
     * @return void
     * @Title: show
     * @Description: 显示对话框方法，使用字符串为实参，和确定按钮文字
     */
    public void show(String title, String message, String alphaText) {
        // Same as the resource-id label form, but the button label is a plain string.
        setTitle(title);
        setMessage(message);
        setCancelable(true);
        setPositiveButton(alphaText, true, null);
        show();
    }
}
