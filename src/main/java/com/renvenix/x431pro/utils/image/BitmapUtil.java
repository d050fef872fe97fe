/*
 * Builds white report bitmaps for a printer page 576 pixels wide, with no state of its own.
 * createTextBitmap wraps text onto such a page, and addLabel and combineWithLogo put a label strip
 * or the launcher icon above an existing bitmap. All stacking goes through combineBitmaps, which
 * centres the narrower part on a canvas as wide as the wider part and as tall as both together;
 * mergeBitmaps only forwards to it.
 */
package com.renvenix.x431pro.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagreport.CarSoftInfo;

/** Report bitmaps for printing: text pages, the logo and their stacking. */
public final class BitmapUtil {

	/**
	 * Text wraps at this width less both margins, so lines are at most 544 pixels wide.
	 */
	private static final int PAGE_WIDTH = 576;
	private static final int MARGIN = 16;
	private static final float TEXT_SIZE = 22f;

	private BitmapUtil() {
	}

	/** Draws the report text on a white page of the printer's width. */
	public static Bitmap createTextBitmap(Context context, String text, CarSoftInfo carSoftInfo) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TEXT_SIZE);
		// A null text becomes an empty layout rather than an error, so the page is drawn with its
		// margins only.
		StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, PAGE_WIDTH - 2 * MARGIN,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
		// Height is the wrapped text plus a margin above and below; Math.max keeps it at least 1,
		// since createBitmap rejects a zero height.
		Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, Math.max(1, layout.getHeight() + 2 * MARGIN), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// Moving the origin into the margins lets the layout draw at its own 0,0 with no offsets.
		canvas.translate(MARGIN, MARGIN);
		layout.draw(canvas);
		return bitmap;
	}

	public static Bitmap getLogoBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	}

	/** Stacks {@code bottom} under {@code top}, centred; a null part is left out. */
	public static Bitmap combineBitmaps(Bitmap top, Bitmap bottom) {
		if (top == null) {
			return bottom;
		}
		if (bottom == null) {
			return top;
		}
		// Example: a 200-pixel logo over a 576-pixel page gives a 576-wide result, with the logo
		// drawn at x = (576 - 200) / 2 = 188.
		int width = Math.max(top.getWidth(), bottom.getWidth());
		Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// The white fill covers the strips beside the narrower part, which would otherwise stay
		// transparent on the ARGB bitmap.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
		canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
		return result;
	}

	public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
		return combineBitmaps(top, bottom);
	}

	public static Bitmap combineWithLogo(Context context, Bitmap bitmap) {
		return combineBitmaps(getLogoBitmap(context), bitmap);
	}

	/** Puts a label line (e.g. the printer name) above the bitmap. */
	public static Bitmap addLabel(Bitmap bitmap, String label) {
		if (label == null || label.length() == 0) {
			return bitmap;
		}
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TEXT_SIZE);
		// With a null bitmap the label strip is page-wide, and combineBitmaps then returns the
		// strip alone.
		int width = bitmap == null ? PAGE_WIDTH : bitmap.getWidth();
		// The strip is 22 + 2 * 16 = 54 pixels tall; the text baseline sits at y = 38, which
		// leaves a margin under the glyphs.
		Bitmap line = Bitmap.createBitmap(width, (int) (TEXT_SIZE + 2 * MARGIN), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(line);
		canvas.drawColor(Color.WHITE);
		canvas.drawText(label, MARGIN, MARGIN + TEXT_SIZE, paint);
		return combineBitmaps(line, bitmap);
	}
}
