/*
 * Draws page-indicator dots over a pager and sizes the pager to a fixed fraction of the screen
 * height. onDraw paints one dot per adapter page near the bottom edge, with the current page red
 * and the rest grey according to the theme. onMeasure forces an exact height equal to screen
 * height divided by the height field, which setHeight changes. Padding is cleared once, on the
 * first measure pass.
 */
package com.renvenix.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renvenix.golo3.view.CustomViewPager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

public class ChatViewPager extends CustomViewPager {
    /**
     * Shared by every dot in every onDraw call; only its color is changed before each circle.
     */
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean paddingSet = false;

    /**
     * A divisor, not a pixel size: the default 3 makes the pager one third of the screen height.
     */
    private float height = 3;

    public ChatViewPager(Context context) {
        super(context);
    }

    public ChatViewPager(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 图片总数
        int pageCount = this.getAdapter().getCount();
        if (pageCount > 0) {
            // 该界面的宽度和高度
            float width = this.getWidth(), height = this.getHeight();
            // 圆点半径
            float dotSize = height / 80;
            // 二十四分之一界面高度值
            float heightUnit = height / 40 + height / 60;
            // 第一个圆点的x位置
            float dotStartWidth = (width - (pageCount * 2 - 1) * dotSize * 2) / 2;
            // The dot row is repeated at each page offset of n times the view width, so it is
            // visible on whichever page is scrolled into view. For example, width 1080, height 800
            // and three pages give radius 10, first x 490, dots 40 apart at 490, 530 and 570, and
            // y near 767.
            for (int n = 0; n < pageCount; n++) {
                // 根据页面数与圆点的距离计算当前圆点的x位置（y要从底部开始减去适当高度）
                float xPosition = dotStartWidth + n * width;
                if (pageCount > 1) {
                    // 只有一页时不画圆点

                    for (int i = 0; i < pageCount; i++) {
                        // 根据当前图片位置确定圆点颜色
                        if (i == this.getCurrentItem()) {
                            dotPaint.setColor(getResources().getColor(R.color.red));
                        } else {
                            if (GDApplication.isDarkTheme()) {
                                dotPaint.setColor(Color.DKGRAY);
                            } else {
                                dotPaint.setColor(Color.LTGRAY);
                            }
                        }
                        // 画圆点
                        canvas.drawCircle(xPosition + i * dotSize * 4, height - heightUnit, dotSize, dotPaint);
                    }
                }
            }
        }
    }

    /**
     * 使viewpager可在viewgroup中自适应高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!paddingSet) {
            paddingSet = true;
            this.setPadding(0, 0, 0, 0);
        }
        float dit = NetworkUtils.getScreenHeight(getContext());
        // A screen height of 1920 with the default divisor gives exactly 640 pixels, whatever
        // height the parent asked for.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (dit / height), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
