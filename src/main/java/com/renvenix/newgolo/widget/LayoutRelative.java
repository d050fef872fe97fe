/*
 * Sizes its children from the screen rather than from layout XML. Each child may carry a JSON
 * object in its content description whose base key picks screen width or screen height, and each
 * other recognised key is a fraction of that size. onMeasure reads these specs on every pass.
 * resize writes the scaled values into the child's layout params, minimum size, text size and
 * padding before the normal relative layout measure runs.
 */
package com.renvenix.newgolo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用相对布局
 * 
 * 
 */
public class LayoutRelative extends RelativeLayout {
	/**
	 * Screen metrics are fetched once from the window manager and reused after that.
	 */
	private DisplayMetrics display;

	public LayoutRelative(Context context) {
		super(context);
	}

	public LayoutRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutRelative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private DisplayMetrics getDisplayMetrics() {
		if (display == null) {
			display = new DisplayMetrics();
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(display);
		}
		return display;
	}

	private int getDisplayWidth() {
		// Falls back to 480 by 800 pixels when the display reports a zero size.
		return getDisplayMetrics().widthPixels > 0 ? getDisplayMetrics().widthPixels : 480;
	}

	private int getDisplayHeight() {
		return getDisplayMetrics().heightPixels > 0 ? getDisplayMetrics().heightPixels : 800;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDisplayWidth();
		int height = getDisplayHeight();

		// children carry a JSON layout spec in their content description
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A JSON error on one child is only printed, so the remaining children are still
			// resized.
			try {
				String desc = (String) child.getContentDescription();
				if (desc != null) {
					JSONObject object = new JSONObject(desc);
					if (object.has("base")) {
						if (object.getString("base").equals("width")) {
							resize(child, object, width);
						} else if (object.getString("base").equals("height")) {
							resize(child, object, height);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void resize(View view, JSONObject object, int value) throws JSONException,
			NullPointerException {
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		if (object.has("width")) {
			// Each value is the fraction times the base size, truncated: with base width 720 and
			// "width": 0.5, lp.width becomes 360.
			lp.width = (int) (value * object.getDouble("width"));
		}
		if (object.has("height")) {
			lp.height = (int) (value * object.getDouble("height"));
		}
		if (object.has("left")) {
			lp.leftMargin = (int) (value * object.getDouble("left"));
		}
		if (object.has("right")) {
			lp.rightMargin = (int) (value * object.getDouble("right"));
		}
		if (object.has("top")) {
			lp.topMargin = (int) (value * object.getDouble("top"));
		}
		if (object.has("bottom")) {
			lp.bottomMargin = (int) (value * object.getDouble("bottom"));
		}
		if (object.has("minWidth")) {
			view.setMinimumWidth((int) (value * object.getDouble("minWidth")));
		}
		if (object.has("minHeight")) {
			view.setMinimumHeight((int) (value * object.getDouble("minHeight")));
		}
		// textSize is set in raw pixels, so with base height 800 a value of 0.03 gives 24 px; this
		// key and maxW assume the child is a TextView.
		if (object.has("textSize")) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(float) (value * object.getDouble("textSize")));
		}
		if (object.has("maxW")) {
			((TextView) view).setMaxWidth((int) (value * object.getDouble("maxW")));
		}
		if (object.has("paddingRight"))// RIGHT
		{
			// Each padding key rewrites one side and rereads the current other three, so several
			// padding keys combine instead of overwriting one another.
			view.setPadding(
					view.getPaddingLeft(),
					view.getPaddingTop(),
					(int) (value * object.getDouble("paddingRight")),
					view.getPaddingBottom()
					);
		}
		if (object.has("paddingLeft"))// LEFT
		{
			view.setPadding(
					(int) (value * object.getDouble("paddingLeft")),
					view.getPaddingTop(), 
					view.getPaddingRight(),
					view.getPaddingBottom()
					);
		}
		if (object.has("paddingBottom"))// BOTTOM
		{
			view.setPadding(
					view.getPaddingLeft(),
					view.getPaddingTop(), 
					view.getPaddingRight(),
					(int) (value * object.getDouble("paddingBottom"))
					);
		}
		if (object.has("paddingTop"))// TOP
		{
			view.setPadding(
					view.getPaddingLeft(),
					(int) (value * object.getDouble("paddingTop")),
					view.getPaddingRight(),
					view.getPaddingBottom()
					);
		}
		// Setting the params back makes the view pick up the changed sizes and margins.
		view.setLayoutParams(lp);
	}
}
