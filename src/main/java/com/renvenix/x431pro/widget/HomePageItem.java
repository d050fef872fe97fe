/*
 * Builds one home page tile (icon, title, tip badge and an optional ON/OFF switch) from a layout
 * chosen by the app's style. Setters are deferred: before the first getView or getViewWithPadding
 * they only record values in ItemConfig. That first call applies the icon, title, layout params
 * and click listener and sets built, after which setters act on the views directly. The init
 * methods swap in a different layout and rebind the view fields; they must run before building,
 * because nothing resets built. refreshView detaches the root so the tile can be added to a new
 * parent.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.common.WindowUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.theme.resource.loader.DrawableLoader;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

public final class HomePageItem {
    /**
     * The switch views are bound only for the new red-style layout; in every other case they stay
     * null.
     */
    private ImageView trunImage;
    private ImageView trunImageGrey;
    private TextView trunText;
    private View.OnClickListener clickListener;
    private int defaultIndex = -1;
    Context context;
    protected LinearLayout rootLayout;
    private ImageView newIcon;
    private TextView textView;
    private TextView subtitleView;
    private TextView tipNumView;
    private ImageView iconView;
    protected ItemConfig config;
    protected LinearLayout switchLayout;
    /**
     * Becomes true once getView or getViewWithPadding has applied config; the setters check it to
     * choose between storing a value and applying it.
     */
    protected boolean built;
    /**
     * When true, the root keeps only bottom padding and the title gets left padding instead.
     */
    private boolean paddedRight;

    /**
     * Holds pending settings until the first build. Its field initializer reads the outer context,
     * so an instance can only be created after context is set, which is why each init method
     * assigns context first.
     */
    public final class ItemConfig {
        public float weight = 1.0f;
        public int margin;
        public int defaultMargin = (int) HomePageItem.this.context.getResources().getDimension(R.dimen.home_page_margin_top);
        public int iconRes;
        public String subtitle;
    }

    /**
     * Leaves context and all views unset, so one of the init methods must run before any other
     * call.
     */
    public HomePageItem() {
    }

    public HomePageItem(Context context, boolean... restoreDefalut) {
        this.built = false;
        this.defaultIndex = -1;
        this.paddedRight = false;

        this.context = context;
        // Classic and older styles get the red or the plain layout; only the new red style that is
        // not classic gets the layout whose switch views are bound here.
        if (!AppUtils.isNewRedStyle(context) || AppUtils.isClassicStyle(context)) {
            this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                AppUtils.isRedStyle(context) ? R.layout.home_page_item_red : R.layout.home_page_item, null);
        } else {
            this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_red_new, null);
            this.switchLayout = (LinearLayout) this.rootLayout.findViewById(R.id.trun_layout);
            this.trunImage = (ImageView) this.rootLayout.findViewById(R.id.trun_img);
            this.trunImageGrey = (ImageView) this.rootLayout.findViewById(R.id.trun_img_grey);
            this.trunText = (TextView) this.rootLayout.findViewById(R.id.trun_text);
        }

        // The torque main UI replaces whatever root was inflated above, and the views looked up
        // below come from this layout.
        if (LoginChecker.isTorqueMainUi()) {
            this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main_torque, null);
        }

        this.newIcon = (ImageView) this.rootLayout.findViewById(R.id.new_icon);
        this.textView = (TextView) this.rootLayout.findViewById(com.artifex.mupdflib.R.id.text);
        if (AppUtils.isDarkStyle(context)) {
            // -1 is 0xFFFFFFFF, opaque white text for dark styles.
            this.textView.setTextColor(-1);
        }
        this.subtitleView = (TextView) this.rootLayout.findViewById(R.id.subtitle);
        this.tipNumView = (TextView) this.rootLayout.findViewById(R.id.tip_num);
        this.iconView = (ImageView) this.rootLayout.findViewById(R.id.icon);
        this.config = new ItemConfig();
        // Any extra argument, even false, drops the background; only the count of arguments is
        // checked.
        if (restoreDefalut.length > 0) {
            this.rootLayout.setBackgroundResource(0);
        }
        // Transparent styles also remove the background, whether or not an argument was passed.
        if (AppUtils.isTransparentStyle(context)) {
            this.rootLayout.setBackground(null);
        }
    }

    /**
     * Writes the given text to the main text view; null or empty text hides that view instead of
     * showing a blank line.
     */
    private HomePageItem setTitle(String subtitle) {
        if (StringUtils.isEmpty(subtitle)) {
            this.textView.setVisibility(View.GONE);
        } else {
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText(subtitle);
        }
        return this;
    }

    /**
     * Before build, stores the text; once built, writes it at once. In both cases the text ends up
     * in the main text view via setTitle, not in subtitleView.
     */
    private HomePageItem setSubtitle(String subtitle) {
        if (built) {
            setTitle(subtitle);
        } else {
            config.subtitle = subtitle;
        }
        return this;
    }

    /**
     * Sizes the tile for a horizontal LinearLayout parent: a width of 0 plus a weight shares the
     * row by weight, while full-width styles use MATCH_PARENT. For example, weight 1 with margin
     * 12 gives an equal share of the row and 12 px on every side. The chosen values are also
     * written back to config.
     */
    private void applyLayoutParams(float weight, int margin) {
        config.weight = weight;
        config.margin = margin;
        int padding = (int) context.getResources().getDimension(R.dimen.home_page_item_padding_value);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        if (AppUtils.isFullWidthItem(context)) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        }
        params.setMargins(margin, margin, margin, margin);
        rootLayout.setLayoutParams(params);
        if (paddedRight) {
            rootLayout.setPadding(0, 0, 0, padding);
        } else {
            rootLayout.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Applied at once even before build, since the text view exists from construction. A textSize
     * of 0 keeps the layout's size; any other value is taken in sp by TextView.setTextSize.
     */
    private void applyTextStyle(int gravity, Typeface font, int textSize) {
        if (paddedRight) {
            int padding = (int) context.getResources().getDimension(R.dimen.home_page_item_padding_value);
            textView.setPadding(padding, 0, 0, 0);
        } else {
            textView.setPadding(0, 0, 0, 0);
        }
        textView.setGravity(gravity);
        textView.setTypeface(font);
        if (textSize != 0) {
            textView.setTextSize(textSize);
        }
    }

    /**
     * Tries the theme drawable loader first and falls back to the plain resource when the loader
     * returns null. At build it receives config.iconRes, which stays 0 if setIconRes never ran.
     */
    private void applyIcon(int iconRes) {
        Drawable drawable = DrawableLoader.loadDrawable(null, null, iconRes);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setImageResource(iconRes);
        }
        // The dark icon theme takes precedence over the white tint for dark styles; in any other
        // case the icon is left untinted.
        if (GDApplication.isDarkIconTheme()) {
            iconView.setColorFilter(Color.parseColor("#3a3b3d"));
        } else if (AppUtils.isDarkStyle(context)) {
            iconView.setColorFilter(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * When only icon clicks count, the listener goes on the icon and the rest of the tile does not
     * respond to clicks.
     */
    private void setOnItemClickListener(View.OnClickListener clickListener) {
        if (GDApplication.isIconClickOnly()) {
            iconView.setOnClickListener(clickListener);
        } else {
            rootLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Before build, the values wait in config for the first getView; after build, they are applied
     * at once.
     */
    public final HomePageItem setWeightAndMargin(float weight, int margin) {
        if (built) {
            applyLayoutParams(weight, margin);
        } else {
            config.weight = weight;
            config.margin = margin;
        }
        return this;
    }

    public final HomePageItem setIconRes(int iconRes) {
        if (built) {
            applyIcon(iconRes);
        } else {
            config.iconRes = iconRes;
        }
        return this;
    }

    /**
     * Unlike the other public setters, this one is not deferred and works on the text view
     * directly.
     */
    public final HomePageItem setTextStyle(int gravity, Typeface typeface, int textSizeSp) {
        applyTextStyle(gravity, typeface, textSizeSp);
        return this;
    }

    /**
     * The build runs once; later calls return the same root without applying anything again.
     */
    public final View getView() {
        if (!built) {
            applyIcon(config.iconRes);
            setTitle(config.subtitle);
            applyLayoutParams(config.weight, config.margin);
            setOnItemClickListener(clickListener);
            built = true;
        }
        return rootLayout;
    }

    /**
     * Uses the same one-time build as getView, but sets 5-0-5-0 pixel padding on every call,
     * replacing the padding applyLayoutParams set.
     */
    public final View getViewWithPadding() {
        if (!built) {
            applyIcon(config.iconRes);
            setTitle(config.subtitle);
            applyLayoutParams(config.weight, config.margin);
            setOnItemClickListener(clickListener);
            built = true;
        }
        rootLayout.setPadding(5, 0, 5, 0);
        return rootLayout;
    }

    /**
     * Switches to the torque layout and rebinds the text, subtitle, badge and icon views. Config
     * is recreated after context is set, because ItemConfig reads it.
     */
    public final HomePageItem initTorqueItem(Context context) {
        this.context = context;
        this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.torque_item, null);
        this.textView = (TextView) this.rootLayout.findViewById(com.artifex.mupdflib.R.id.text);
        if (AppUtils.isTorqueStyle(context)) {
            // Fixed 400dp text width on wide screens, unless the torque main UI is active
            int width = GDApplication.isWideScreen() && !LoginChecker.isTorqueMainUi()
                ? WindowUtils.dpToPx(400.0F) : ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            // Leaves 20 px between the text and whatever follows it on the right.
            params.setMargins(0, 0, 20, 0);
            this.textView.setLayoutParams(params);
        }
        this.subtitleView = (TextView) this.rootLayout.findViewById(R.id.subtitle);
        this.tipNumView = (TextView) this.rootLayout.findViewById(R.id.tip_num);
        this.iconView = (ImageView) this.rootLayout.findViewById(R.id.icon);
        this.config = new ItemConfig();
        return this;
    }

    /**
     * Before build, the listener is kept until getView attaches it; after build, it is attached at
     * once, with the target chosen by isIconClickOnly.
     */
    public final HomePageItem setOnClickListener(View.OnClickListener clickListener) {
        if (built) {
            setOnItemClickListener(clickListener);
        } else {
            this.clickListener = clickListener;
        }
        return this;
    }

    /**
     * Needs the new red-style layout, where switchLayout and the trun views were bound. The switch
     * is always made visible; ON shows the coloured image and OFF shows the grey one.
     */
    public final void setSwitchState(boolean switchState) {
        switchLayout.setVisibility(View.VISIBLE);
        if (switchState) {
            trunText.setText("ON");
            trunText.setTextColor(context.getResources().getColor(R.color.red_blue_bg));
            trunImage.setVisibility(View.VISIBLE);
            trunImageGrey.setVisibility(View.GONE);
        } else {
            trunText.setText("OFF");
            trunText.setTextColor(context.getResources().getColor(R.color.basedialog_main_text_color));
            trunImage.setVisibility(View.GONE);
            trunImageGrey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds the same view fields as the other init methods, but against the Artipad layout.
     */
    public final HomePageItem initArtipadItem(Context context) {
        this.context = context;
        this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_artipad_item, null);
        this.textView = (TextView) this.rootLayout.findViewById(com.artifex.mupdflib.R.id.text);
        this.subtitleView = (TextView) this.rootLayout.findViewById(R.id.subtitle);
        this.tipNumView = (TextView) this.rootLayout.findViewById(R.id.tip_num);
        this.iconView = (ImageView) this.rootLayout.findViewById(R.id.icon);
        this.config = new ItemConfig();
        return this;
    }

    public final HomePageItem initArtiminiItem(Context context) {
        this.context = context;
        this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_artimini, null);
        this.textView = (TextView) this.rootLayout.findViewById(com.artifex.mupdflib.R.id.text);
        this.subtitleView = (TextView) this.rootLayout.findViewById(R.id.subtitle);
        this.tipNumView = (TextView) this.rootLayout.findViewById(R.id.tip_num);
        this.iconView = (ImageView) this.rootLayout.findViewById(R.id.icon);
        this.config = new ItemConfig();
        return this;
    }

    /**
     * 13 is RelativeLayout.CENTER_IN_PARENT, so this expects the icon's parent to be a
     * RelativeLayout; the zero margins clear any offsets the layout set.
     */
    public final void centerIcon() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        params.addRule(13);
        this.iconView.setLayoutParams(params);
    }

    /**
     * Zero or negative counts hide the badge; a count of 3 shows "3".
     */
    public final void setTipNum(int count) {
        if (count > 0) {
            this.tipNumView.setVisibility(View.VISIBLE);
            this.tipNumView.setText(String.valueOf(count));
        } else {
            this.tipNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the string resource, then takes the same deferred path as the text setter.
     */
    public final HomePageItem setSubtitle(int resId) {
        return this.setSubtitle(context.getString(resId));
    }

    /**
     * A view that already has a parent cannot be added to another, so this detaches the root; it
     * does nothing when the parent is absent or not a ViewGroup.
     */
    public final void refreshView() {
        if (rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
    }

    /** The pager model shows the tiles without their card background. */
    public final HomePageItem applyPagerStyle(android.app.Activity activity) {
        this.rootLayout.setBackgroundResource(0);
        return this;
    }

    /** The repair-help model centres the icon on the tile. */
    public final HomePageItem applyRepairHelpStyle(Context context) {
        this.centerIcon();
        return this;
    }

    /**
     * Goes through setWeightAndMargin, so before build the margin is stored and after build it is
     * applied; the current weight is kept.
     */
    public final HomePageItem applyDefaultMargin() {
        setWeightAndMargin(config.weight, (int) context.getResources().getDimension(R.dimen.home_page_margin_top));
        this.centerIcon();
        return this;
    }

    /**
     * The Phoenix layout hides the lower container and the top text, and uses the bottom text as
     * the title view, made visible.
     */
    public final HomePageItem initPhoenixItem(Context context) {
        this.context = context;
        this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_phoenixpro, null);
        this.rootLayout.findViewById(R.id.container_below).setVisibility(View.GONE);
        this.rootLayout.findViewById(R.id.text_top).setVisibility(View.GONE);
        this.textView = (TextView) this.rootLayout.findViewById(R.id.text_bottom);
        this.textView.setVisibility(View.VISIBLE);
        this.subtitleView = (TextView) this.rootLayout.findViewById(R.id.subtitle);
        this.tipNumView = (TextView) this.rootLayout.findViewById(R.id.tip_num);
        this.iconView = (ImageView) this.rootLayout.findViewById(R.id.icon);
        this.config = new ItemConfig();
        return this;
    }
}
