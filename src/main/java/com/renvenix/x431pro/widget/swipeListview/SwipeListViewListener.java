package com.renvenix.x431pro.widget.swipeListview;

/**
 * 类名称 : SwipeListViewListener.java
 */
public interface SwipeListViewListener {
    /**
     * 
     * Start swiping
     * 
     * @param position
     */
    void onStartOpen(final int position, final int action, final boolean right);

    /**
     * 
     * Start closing
     * 
     * @param position
     */
    void onStartClose(final int position, final boolean right);

    /**
     * 
     * Called when open
     * 
     * @param position
     * @param toRight
     */
    void onOpened(final int position, final boolean toRight);

    /**
     * 
     * Called when close
     * 
     * @param position
     * @param fromRight
     */
    void onClosed(final int position, final boolean fromRight);

    /**
     * 
     * Called when ListView is scrolling
     * 
     * @param position
     * @param x        , open position in dp unit
     */
    void onMove(final int position, final float x);

    /**
     * 
     * Called when user can dismiss items
     * 
     * @param reverseSortedPositions , the positions to dismiss sorted in reverse
     */
    void onDismiss(final int[] reverseSortedPositions);

    /**
     * 
     * Called when user is going to choice or unchoice
     * 
     * @param position
     * @param selected
     */
    void onChoiceChanged(final int position, final boolean selected);

    /**
     * 
     * Called when user choice some items
     * 
     */
    void onChoiceStarted();

    /**
     * 
     * Called when user end choice items
     * 
     */
    void onChoiceEnded();

    /**
     * Takes no arguments, unlike the per-item callbacks above, so an implementer learns only that
     * the first item was reached, not which row or gesture caused it.
     */
    void onFirstListItem();

    /**
     * Counterpart of onFirstListItem for the end of the list; it also carries no position, so any
     * index an implementer needs must be tracked on its side.
     */
    void onLastListItem();

    /**
     * Called when user change item to right or left swipe modes
     * 
     */
    int onChangeSwipeMode(int position);

    /**
     * 
     * Called when use click front view
     * 
     */
    void onClickFrontView(int position);

    /**
     * 
     * Called when use click back view
     * 
     */
    void onClickBackView(int position);

    /**
     * Called when open or close animation is finished
     * 
     */
    void onListChanged();
}
