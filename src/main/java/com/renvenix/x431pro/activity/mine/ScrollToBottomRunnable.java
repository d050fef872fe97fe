/*
 * Delayed task from PinCardScrollTouchListener that scrolls the fragment's scrollView to its
 * bottom. It reaches the fragment through the listener's field.
 */
package com.renvenix.x431pro.activity.mine;

final class ScrollToBottomRunnable implements Runnable {

    final PinCardScrollTouchListener listener;

    ScrollToBottomRunnable(PinCardScrollTouchListener pinCardScrollTouchListener) {
        this.listener = pinCardScrollTouchListener;
    }

    @Override
    public final void run() {
        // 130 = View.FOCUS_DOWN
        this.listener.fragment.scrollView.fullScroll(130);
    }
}
