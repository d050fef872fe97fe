/*
 * Lets callers set a view's left/right and top/bottom areas, ask for valid left and top positions
 * for a dragged view, and update that view's position.
 */
package com.renvenix.android.widget;

import android.view.View;

public interface SlideGauge {
	int getValidLeft(View draggedObject, int sourceLeft);
	
	int getValidTop(View draggedObject, int sourceTop);
	
	void setValidLeftArea(View view,int left,int right);
	
	void setValidTopArea(View view,int top,int bottom);
	
	void updateDraggedViewPosition(View draggedView);
}
