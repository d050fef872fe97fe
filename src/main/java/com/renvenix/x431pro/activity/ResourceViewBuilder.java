/*
 * Builds Android views from resource IDs, picking the kind of view by the ID range a number falls
 * in, tested drawable first, then string, then layout. The constructor reads theme, font scale and
 * default text size once and derives the ranges by reflection on the generated R classes.
 * createView returns a bare view, createItemView centres it in a RelativeLayout with a button
 * background, createContainerView always treats the ID as a string, and all text goes through
 * createTextView.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.theme.resource.loader.DrawableLoader;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;

public final class ResourceViewBuilder {
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	/**
	 * Size in sp used when createTextView gets no size argument.
	 */
	private int textSizeSp;
	private int buttonBackgroundRes;
	/**
	 * True only in dark theme with a font scale strictly above 1.2.
	 */
	private boolean useLargeFont = false;
	/**
	 * Each range is an inclusive {start, end} pair, or null if parsing failed; a null range throws
	 * inside the builders' try and yields their fallback value.
	 */
	int[] stringIdRange;
	int[] drawableIdRange;
	int[] layoutIdRange;

	public ResourceViewBuilder(Context context, LayoutInflater inflater) {
		this.context = context;
		this.resources = context.getResources();
		this.inflater = inflater;
		textSizeSp = NetworkUtils.getDimenSize(context, R.dimen.sp_20);
		buttonBackgroundRes = AppUtils.getAttrResId(context, GDApplication.isDarkTheme()
				? R.attr.commonButtonBackground
				: R.attr.common_button_blue_backgroud);
		stringIdRange = parseIdRange("com.renvenix.x431.diag.R$string");
		drawableIdRange = parseIdRange("com.renvenix.x431.diag.R$drawable");
		layoutIdRange = parseIdRange("com.renvenix.x431.diag.R$layout");
		if (1.2 < resources.getConfiguration().fontScale && GDApplication.isDarkTheme()) {
			useLargeFont = true;
		}
	}

	// 根据资源类中的一个id推算该类资源的id范围
	private static int[] parseIdRange(String className) {
		if (StringUtils.isEmpty(className)) {
			return null;
		}
		try {
			Class<?> res = Class.forName(className);
			if (res != null) {
				// IDs of one resource type share their upper 16 bits, so the value of the second
				// public field fixes the whole range.
				Object id = res.getFields()[1].get(res);
				String idStr = Integer.toHexString((int) id);
				idStr = idStr.substring(0, 4);
				// Example: ID 0x7f0e0012 keeps the prefix 7f0e, giving the range 0x7f0e0000 to
				// 0x7f0effff.
				String start = idStr + "0000";
				String end = idStr + "ffff";
				return new int[] { Integer.parseInt(start, 16),
						Integer.parseInt(end, 16) };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Layout IDs, unknown IDs and failures also return 0, so 0 alone does not prove a drawable.
	 */
	public final int getResourceType(int resourceId) {
		try {
			if (resourceId >= drawableIdRange[0]
					&& resourceId <= drawableIdRange[1]) {
				return 0;
			} else if (resourceId >= stringIdRange[0]
					&& resourceId <= stringIdRange[1]) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Only the string case uses textSize; a layout is inflated with no parent, so its root layout
	 * attributes are ignored. IDs in no range give null.
	 */
	public final View createView(int resourceId, int... textSize) {
		try {
			if (resourceId >= drawableIdRange[0]
					&& resourceId <= drawableIdRange[1]) {
				ImageView res = new ImageView(context);
				res.setImageResource(resourceId);
				return res;
			} else if (resourceId >= stringIdRange[0]
					&& resourceId <= stringIdRange[1]) {
				return createTextView(context.getString(resourceId), com.artifex.mupdflib.R.color.white,
						textSize);
			} else if (resourceId >= layoutIdRange[0]
					&& resourceId <= layoutIdRange[1]) {
				return inflater.inflate(resourceId, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final TextView createTextView(String text, int textColorRes, int... textSize) {
		MarqueeScrollView title = new MarqueeScrollView(context);
		// Only the first textSize element is read; with none, textSizeSp applies.
		if (textSize != null && textSize.length > 0) {
			int titleTextSize = textSize[0];
			// Example: with useLargeFont, 44 sp becomes 39, while 38 stays 38.
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, useLargeFont && titleTextSize >= 40
					? (titleTextSize - 5) :titleTextSize);
			int titleLeftTextSize = (int) context.getResources().getDimension(
					R.dimen.title_left_textsize);
			// Bold only when the value equals title_left_textsize, which getDimension returns in
			// pixels, truncated to an int.
			if (textSize[0] == titleLeftTextSize) {
				title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
		} else {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		}
		title.setText(text);
		title.setSingleLine(true);
		title.setPadding(NetworkUtils.getDimenSize(context, R.dimen.home_page_item_margin), 0,
			NetworkUtils.getDimenSize(context, R.dimen.home_page_item_margin), 0);
		title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Runs after the defaults so compact mode overrides them: no padding and an end ellipsis
		// instead of a marquee.
		if (AppUtils.isCompactMode(context)) {
			title.setPadding(0, 0, 0, 0);
			title.setEllipsize(TextUtils.TruncateAt.END);
		}
		// A TextView runs its marquee only while selected.
		title.setSelected(true);
		title.setTextColor(ContextCompat.getColor(context, textColorRes));
		title.setGravity(Gravity.CENTER);
		return title;
	}

	
	/**
	 * The child is centred at its own size; IDs in no range, or any exception, give null.
	 */
	public final View createItemView(int resourceId) {
		try {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout layout = new RelativeLayout(context);
			if (AppUtils.isTransparentButton(context)) {
				int pure = context.getResources().getColor(R.color.transparent);
				layout.setBackgroundColor(pure);
			} else {
				// When DrawableLoader returns null the plain resource is used instead.
				Drawable background = DrawableLoader.Holder.INSTANCE.loadDrawable(null, null, buttonBackgroundRes);
				if (background != null) {
					layout.setBackground(background);
				} else {
					layout.setBackgroundResource(buttonBackgroundRes);
				}
			}
			if (resourceId >= drawableIdRange[0]
					&& resourceId <= drawableIdRange[1]) {
				ImageView image = new ImageView(context);
				if (GDApplication.isDarkTheme()) {
					image.setScaleType(ImageView.ScaleType.FIT_END);
				}
				// A loaded drawable goes to the background, so FIT_END only affects the
				// setImageResource fallback.
				Drawable drawable = DrawableLoader.Holder.INSTANCE.loadDrawable(null, null, resourceId);
				if (drawable != null) {
					image.setBackground(drawable);
				} else {
					image.setImageResource(resourceId);
				}
				layout.addView(image, lp);
				return layout;
			} else if (resourceId >= stringIdRange[0]
					&& resourceId <= stringIdRange[1]) {
				int size = GDApplication.useLargeTitleSize() ? NetworkUtils.getDimenSize(context, R.dimen.upgrade_center_title_textsize) :
					NetworkUtils.getDimenSize(context, R.dimen.diag_content_textsize);
				if (AppUtils.isCompactMode(context)) {
					size = 26;
				}
				TextView title = createTextView(context.getString(resourceId), com.artifex.mupdflib.R.color.white, size);
				layout.addView(title, lp);
				return layout;
			} else if (resourceId >= layoutIdRange[0]
					&& resourceId <= layoutIdRange[1]) {
				View view = inflater.inflate(resourceId, null);
				layout.addView(view, lp);
				return layout;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * getString is called without a range check, so a non-string ID throws and the method returns
	 * null; no size is passed, so textSizeSp applies.
	 */
	public final View createContainerView(int resourceId) {
		try {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout layout = new RelativeLayout(context);
			if (AppUtils.isFixedMinWidth()) {
				layout.setMinimumWidth(GDApplication.isSmallScreen() ? 80 : 192);
			}
			Drawable background = AppUtils.getButtonBackground(context, new Object[0]);
			layout.setBackgroundDrawable(background);
			if (GDApplication.isFocusMode()) {
				layout.setFocusable(true);
			}
			// Both margins are 10 only when the screen is neither small nor compact; otherwise
			// both are 0.
			int leftMargin = !GDApplication.isSmallScreen() && !AppUtils.isCompactMode(context) ? 10 : 0;
			int rightMargin = GDApplication.isSmallScreen() || AppUtils.isCompactMode(context) ? 0 : 10;
			lp.setMargins(leftMargin, 0, rightMargin, 0);
			if (GDApplication.isThemeSwitchable()) {
				// theme_type defaults to 4 when unset; only 15 gives white text, anything else
				// black.
				int type = PreferenceHelper.getInstance(context).getInt(
						"theme_type", 4);
				TextView title = createTextView(context.getString(resourceId),
						type == 15 ? com.artifex.mupdflib.R.color.white : R.color.black);
				layout.addView(title, lp);
			} else {
				TextView title = createTextView(context.getString(resourceId),
						GDApplication.isDarkTheme() ? com.artifex.mupdflib.R.color.white : R.color.black);
				layout.addView(title, lp);
			}
			return layout;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
