/*
 * Draws a black X as two diagonal lines from corner to corner of a 13 dp square;
 * NativeExpressADView uses it as its close button.
 */
package com.zenmeno.adlibrary.nativ;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenmeno.adlibrary.utils.DisplayUtils;

public class NavCloseView extends View {

  private Context context;
  private Paint paint = new Paint();

  public NavCloseView(Context context) {
    this(context, null);
    paint.setColor(Color.parseColor("#000000"));
  }

  public NavCloseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    paint.setColor(Color.parseColor("#000000"));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The size comes from a fixed 13 dp, not from the view's measured size, so the cross fills the
    // view only when it is laid out at 13 dp square.
    int height = DisplayUtils.dip2px(context, 13);
    canvas.drawLine(0, 0, height, height, paint);
    canvas.drawLine(height, 0, 0, height, paint);
  }

}
