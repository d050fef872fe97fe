/*
 * Builds one TextView tab per page of a bound ViewPager inside a horizontal LinearLayout that
 * scrolls sideways, then paints thin dividers between tabs and a colored bar under the current
 * one. setViewPager must run before notifyDataSetChanged, because building tabs reads the pager's
 * adapter. Its page listener stores position and scroll offset for onDraw, calls selectTab when a
 * page is selected, and forwards each callback to an optional delegate. Style setters store a
 * value and then restyle the tabs or redraw.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Row of tab titles bound to a ViewPager, with an indicator under the current tab. */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    final Context hostContext;
    ViewPager pager;
    private final LinearLayout tabsContainer;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    /**
     * Page index and the fraction from 0 to 1 toward the next page, written on every scroll frame
     * and read by onDraw to slide the indicator.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * When true, each tab gets zero width and weight 1 so all tabs share the strip's width
     * equally; otherwise each tab wraps its title.
     */
    private boolean shouldExpand;
    private boolean dividerPaddingShow = true;
    protected int indicatorHeight;
    protected int indicatorColor = 0xFF3399FF;
    protected int textSize = 14;
    protected int textColor = Color.BLACK;
    protected int textNotSelectColor = Color.GRAY;
    protected int tabPadding;
    /**
     * Background resource for each tab; 0 leaves tab backgrounds unchanged.
     */
    protected int tabBackground;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        // Stretches the tab row to at least the strip's width, which the equal-weight layout needs
        // to fill the space.
        setFillViewport(true);
        // Without this the ViewGroup skips onDraw, and neither dividers nor indicator appear.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The 3dp indicator and 12dp side padding become pixels, e.g. 6 and 24 px at density 2.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        dividerPaint.setColor(0x1A000000);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // The redraw only moves the indicator; tab text colors change in selectTab once a
                // page is selected.
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds all tabs from scratch, so calling it after the adapter's count or titles change
        // keeps the strip in step.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // Each tab's click listener gets this strip and the tab's index i.
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            tabsContainer.addView(tab, i, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Styling runs first using the stored position, and selectTab then applies the colors for
        // the pager's real current page.
        updateTabStyles();
        selectTab(pager.getCurrentItem());
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setPadding(tabPadding, 0, tabPadding, 0);
            // 0 means no background resource was set.
            if (tabBackground != 0) {
                v.setBackgroundResource(tabBackground);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tab.setTextColor(i == currentPosition ? textColor : textNotSelectColor);
            }
        }
    }

    public void selectTab(int position) {
        currentPosition = position;
        currentOffset = 0f;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // The selected state lets a state-list background mark the current tab.
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? textColor : textNotSelectColor);
            }
        }
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Scrolls so the selected tab starts a third of the way in, e.g. width 900 and tab
            // left 1000 give scroll 700; a tab at left 100 gives max(0, -200) = 0.
            smoothScrollTo(Math.max(0, selected.getLeft() - getWidth() / 3), 0);
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before a pager is bound there are no tabs to rebuild, and notifyDataSetChanged reads the
        // pager.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIsdividerPaddingShow(boolean show) {
        dividerPaddingShow = show;
        invalidate();
    }

    public void setTextSize(int textSizeSp) {
        textSize = textSizeSp;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
        updateTabStyles();
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or with no tabs; count - 1 below also needs at
        // least one tab.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        if (dividerPaddingShow) {
            // A divider sits at the right edge of each tab but the last, over the middle half of
            // the height, e.g. 12 to 36 px on a 48 px strip.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, dividerPaint);
            }
        }
        if (indicatorHeight > 0) {
            // Clamped so a stored position past the last tab still draws under the last tab.
            View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
            float left = current.getLeft();
            float right = current.getRight();
            // Blends toward the next tab by the scroll fraction, e.g. offset 0.25 with current
            // 0–100 and next 100–250 gives left 25 and right 137.5.
            if (currentOffset > 0f && currentPosition < count - 1) {
                View next = tabsContainer.getChildAt(currentPosition + 1);
                left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
                right = currentOffset * next.getRight() + (1f - currentOffset) * right;
            }
            indicatorPaint.setColor(indicatorColor);
            // The bar fills the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }
    }
}
