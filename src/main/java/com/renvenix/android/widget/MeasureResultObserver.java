/*
 * Callback that reports a cursor panel's new bounds and each vertical or horizontal cursor change,
 * passing the measure subject, result panel, hot-point view and position.
 */
package com.renvenix.android.widget;

import android.view.View;
import android.view.ViewGroup;

public interface MeasureResultObserver {
	void notifyCursorPanelSizeChanged(int left,int top,int width, int height);
	
	void notifyVerticalCursorChanged(MeasureSubject measureSubject,ViewGroup resultPanel,View hotPoint,int yPosition);
	
	void notifyHorizontalCursorChanged(MeasureSubject measureSubject,ViewGroup resultPanel,View hotPoint,int yPosition);
}
