/*
 * Base class for the app's dialogs, built on one fixed frame with a title bar, a message panel, a
 * content frame and up to three buttons. Every button click goes through onClick to
 * onButton1Click, onButton2Click or onButton3Click, which runs the registered listener and then
 * dismisses if that button's auto-dismiss flag is set. In onCreate, a subclass supplies its body
 * through createContentView, or through createFallbackView if that returns null. A static counter
 * raised in show and lowered in dismiss lets isAnyDialogShowing answer for all instances at once.
 * UploadClickListener and UploadCallback use fillFromMap and resetFromMap to switch the title and
 * message between their keys and looked-up text.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.monitor.DialogMonitor;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.UploadHelper;
import com.renvenix.x431pro.widget.ConfigChangeLayout;

import java.util.Map;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener confirmListener;
    public Button button1;
    boolean dismissOnButton2;
    /**
     * Set to true by fillFromMap and to false by resetFromMap; UploadClickListener reads it to
     * choose between fetching text and reverting.
     */
    public boolean dataLoaded;
    public boolean autoFill;
    public ImageView helpButton;
    /**
     * Key looked up in fillFromMap; resetFromMap shows this key string itself as the title.
     */
    public String titleKey;
    public ImageView translateButton;
    private boolean themeFlag;
    private ConfigChangeLayout configChangeLayout;
    public TextView titleView;
    public Button button2;
    private Button button3;
    private ImageView warningIcon;
    private FrameLayout contentFrame;
    protected View contentPanel;
    protected TextView messageView;
    private boolean dismissOnButton1;
    private View.OnClickListener secondaryListener;
    private boolean dismissOnButton3;
    private View.OnClickListener tertiaryListener;
    /**
     * Created the first time UploadClickListener needs it and then kept for this dialog.
     */
    UploadHelper uploadHelper;
    public String messageKey;

    public BaseDialog(Context context) {
        super(context);
        dismissOnButton1 = true;
        dismissOnButton2 = true;
        dismissOnButton3 = true;
        themeFlag = false;
        // An owner activity is recorded only when the context is an Activity.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // super.setContentView is needed here because this class overrides setContentView to add
        // views into the content frame instead of replacing the whole layout.
        super.setContentView(GDApplication.useCompactLayout() ? R.layout.layout_dialog_base_maxlite : R.layout.layout_dialog_base);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        messageView = (TextView) findViewById(R.id.dialog_message);
        contentPanel = findViewById(R.id.linear_contentPanel);
        warningIcon = (ImageView) findViewById(R.id.dialog_warnning);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        button3 = (Button) findViewById(R.id.button3);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        // When this mode is on, all three buttons start in the selected state, so their selector
        // drawables show the selected look.
        if (GDApplication.useSelectedButtons()) {
            button1.setSelected(true);
            button2.setSelected(true);
            button3.setSelected(true);
        }
        translateButton = (ImageView) findViewById(R.id.btn_translate);
        helpButton = (ImageView) findViewById(R.id.image_btn_help);
        configChangeLayout = (ConfigChangeLayout) findViewById(R.id.layout_configchange);
        if (configChangeLayout != null) {
            configChangeLayout.setListener(new BaseDialogConfigChangeListener(this));
        }
        // Makes the window's default background fully transparent, so only the inflated layout's
        // own background shows.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    // Number of dialogs currently shown
    private static int openCount;

    /**
     * Always auto-dismisses; unlike the other two buttons, this one has no flag to keep the dialog
     * open.
     */
    public final void setNeutralButton(int stringId, View.OnClickListener onClickListener) {
        button3.setText(stringId);
        dismissOnButton3 = true;
        button3.setVisibility(View.VISIBLE);
        tertiaryListener = onClickListener;
    }


    /**
     * With autoDismiss false, the listener runs and the dialog stays open.
     */
    public final void setPositiveButton(int stringId, boolean autoDismiss, View.OnClickListener onClickListener) {
        button1.setText(stringId);
        button1.setVisibility(View.VISIBLE);
        dismissOnButton1 = autoDismiss;
        confirmListener = onClickListener;
    }

    /**
     * The listener runs before dismiss, so while it runs the dialog is still showing.
     */
    public void onButton1Click(View view, int which) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
        if (dismissOnButton1) {
            dismiss();
        }
    }

    public final void setMessage(CharSequence charSequence) {
        messageView.setText(charSequence);
    }

    public final void setPositiveButton(String text, boolean autoDismiss, View.OnClickListener onClickListener) {
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        dismissOnButton1 = autoDismiss;
        confirmListener = onClickListener;
    }

    /**
     * Keys that are null or empty are skipped. If a key is missing from the map, the title keeps
     * its current text because setTitleText ignores null, but the message becomes empty. The
     * dialog is then marked loaded and the translate button is enabled again.
     */
    public final void fillFromMap(Map<String, String> map) {
        String text;
        if (!TextUtils.isEmpty(titleKey)) {
            text = map.get(titleKey);
            setTitleText(text);
        }
        if (!TextUtils.isEmpty(messageKey)) {
            text = map.get(messageKey);
            setMessage(text);
        }
        dataLoaded = true;
        translateButton.setEnabled(true);
    }

    /**
     * Centers the window and sizes it from the screen. For a 1920x1080 landscape screen it is 960
     * wide and 1026 high; for a 1080x1920 portrait screen it is 864 wide and 1440 high.
     */
    public void adjustSize() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(17);
        if (width > height) {
            attributes.width = (int) (((double) width) * 0.5d);
            attributes.height = (int) (((double) height) * 0.95d);
        } else {
            attributes.width = (int) (((double) width) * 0.8d);
            attributes.height = (int) (((double) height) * 0.75d);
        }
        window.setAttributes(attributes);
    }

    /**
     * Unlike the String overload, this one also applies the generated background to button 2.
     */
    public final void setNegativeButton(int stringId, boolean autoDismiss, View.OnClickListener onClickListener) {
        button2.setText(stringId);
        dismissOnButton2 = autoDismiss;
        button2.setVisibility(View.VISIBLE);
        secondaryListener = onClickListener;
        applyButtonBackground(2);
    }

    public void onButton2Click(View view, int which) {
        if (secondaryListener != null) {
            secondaryListener.onClick(view);
        }
        if (dismissOnButton2) {
            dismiss();
        }
    }


    /**
     * A null or empty title is ignored, so the previous title text stays.
     */
    public final void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public abstract View createContentView();

    public final void setNegativeButton(String text, boolean autoDismiss, View.OnClickListener onClickListener) {
        button2.setText(text);
        dismissOnButton2 = autoDismiss;
        button2.setVisibility(View.VISIBLE);
        secondaryListener = onClickListener;
    }

    public final void setTitleVisible(boolean visible) {
        findViewById(R.id.view_title).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onButton3Click(View view, int which) {
        if (tertiaryListener != null) {
            tertiaryListener.onClick(view);
        }
        if (dismissOnButton3) {
            dismiss();
        }
    }

    /**
     * The counter is lowered only while showing and above zero, so repeated dismiss calls cannot
     * drive it negative.
     */
    @Override
    public void dismiss() {
        if (openCount > 0 && isShowing()) {
            openCount--;
        }
        super.dismiss();
    }

    /**
     * Only type 1 changes anything, and only when the title-bar style is enabled; other values do
     * nothing.
     */
    public final void setTitleStyle(int type) {
        if (GDApplication.useTitleBarStyle()) {
            LinearLayout dialog_navigation = (LinearLayout) findViewById(R.id.view_title);
            Button button1 = (Button) findViewById(R.id.button1);
            if (dialog_navigation != null && button1 != null) {
                switch (type) {
                    case 1:
                        dialog_navigation.setBackgroundResource(R.drawable.title_bar_bg);
                        button1.setBackgroundResource(R.drawable.title_button_bg_selector);
                        break;
                }
            }
        }
    }

    public final void setMessageText(int messageResId) {
        messageView.setText(messageResId);
    }

    /**
     * Centers the icon and the message's ScrollView parent. This expects the message view to sit
     * directly in a ScrollView inside a LinearLayout.
     */
    public final void setIcon(int resId) {
        ImageView iconIndicatorView = (ImageView) findViewById(R.id.linear_contentIconIndicator);
        if (iconIndicatorView != null) {
            iconIndicatorView.setVisibility(View.VISIBLE);
            iconIndicatorView.setImageResource(resId);
            LinearLayout.LayoutParams linearlayoutParams = (LinearLayout.LayoutParams) iconIndicatorView.getLayoutParams();
            linearlayoutParams.gravity = Gravity.CENTER;
            iconIndicatorView.setLayoutParams(linearlayoutParams);
            LinearLayout.LayoutParams scrollLayoutParams = (LinearLayout.LayoutParams) ((ScrollView) findViewById(R.id.dialog_message).getParent()).getLayoutParams();
            scrollLayoutParams.gravity = Gravity.CENTER;
            ((ScrollView) findViewById(R.id.dialog_message).getParent()).setLayoutParams(scrollLayoutParams);
        }
    }

    public void onConfigChanged() {
    }

    /**
     * Shows the raw key strings in place of the looked-up text. An empty titleKey leaves the title
     * as it is, and the translate button is enabled again.
     */
    public final void resetFromMap() {
        setTitleText(titleKey);
        setMessage(messageKey);
        dataLoaded = false;
        translateButton.setEnabled(true);
    }

    public static boolean isAnyDialogShowing() {
        return openCount != 0;
    }

    /**
     * API 24 and later use compact HTML mode; older versions use the single-argument parser.
     * LinkMovementMethod makes links in the text clickable.
     */
    public final void setHtmlMessage(int htmlStringResId) {
        if (Build.VERSION.SDK_INT >= 24) {
            messageView.setText(Html.fromHtml(getContext().getResources().getString(htmlStringResId), Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageView.setText(Html.fromHtml(getContext().getResources().getString(htmlStringResId)));
        }
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A null string is treated as empty.
     */
    public final void setHtmlMessage(String html) {
        messageView.setText(Html.fromHtml(html == null ? "" : html));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void showWarning() {
        warningIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one drawable and sets it on the button at index 1 to 3; any other index sets none. In
     * white-text mode all three buttons get white text, whatever the index.
     */
    public final void applyButtonBackground(int index) {
        StateListDrawable stateListDrawable;
        if (GDApplication.useWhiteButtonText()) {
            stateListDrawable = AppUtils.createAltButtonBackground(getContext());
            button1.setTextColor(getContext().getResources().getColor(com.artifex.mupdflib.R.color.white));
            button2.setTextColor(getContext().getResources().getColor(com.artifex.mupdflib.R.color.white));
            button3.setTextColor(getContext().getResources().getColor(com.artifex.mupdflib.R.color.white));
        } else {
            stateListDrawable = AppUtils.createButtonBackground(getContext());
        }
        switch (index) {
            case 1:
                button1.setBackgroundDrawable(stateListDrawable);
                return;
            case 2:
                button2.setBackgroundDrawable(stateListDrawable);
                return;
            case 3:
                button3.setBackgroundDrawable(stateListDrawable);
                return;
            default:
                return;
        }
    }

    /**
     * Each call adds another child to the content frame sized to fill it, so calling it twice
     * stacks two views.
     */
    @Override
    public void setContentView(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentFrame.addView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int stringResId) {
        setTitleText(getContext().getResources().getString(stringResId));
    }

    /**
     * Returning null here, as this default does, hides the content frame when createContentView
     * also returns null.
     */
    public View createFallbackView() {
        return null;
    }

    public final void hideBottomButtons() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.GONE);
    }

    public final void showBottomButtons() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.VISIBLE);
    }

    public final TextView getMessageView() {
        return messageView;
    }

    /**
     * By default this just dismisses; subclasses may override it.
     */
    public void onCancelRequested() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                onButton1Click(view, 1);
                return;
            case R.id.button2:
                onButton2Click(view, 2);
                return;
            case R.id.button3:
                onButton3Click(view, 3);
                return;
            default:
                return;
        }
    }

    /**
     * Order matters: a custom view hides the built-in message panel, a fallback view is shown in
     * the content frame, and with neither view the content frame is hidden so only the message
     * panel remains.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeFlag = AppUtils.checkThemeFlag(GDApplication.getInstance());
        View contentView = createContentView();
        if (contentView != null) {
            contentPanel.setVisibility(View.GONE);
            setContentView(contentView);
            return;
        }
        View fallbackView = createFallbackView();
        if (fallbackView != null) {
            contentFrame.setVisibility(View.VISIBLE);
            setContentView(fallbackView);
            return;
        }
        contentFrame.setVisibility(View.GONE);
    }

    /**
     * The counter is raised only when the dialog was not already showing, matching the check in
     * dismiss. The monitor is told after the window is up.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            openCount++;
        }
        super.show();
        if (DialogMonitor.isEnabled()) {
            DialogMonitor.onShow(this);
        }
    }
}
