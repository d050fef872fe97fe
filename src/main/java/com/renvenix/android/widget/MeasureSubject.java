/*
 * Describes a measured area by its size, its measure bounds, its minimum and maximum values and
 * its legend size, and converts between a cursor y position and a value.
 */
package com.renvenix.android.widget;

public interface MeasureSubject {
	
	double getMaxMeasureValue();
	
	int getHeight();
	
	int getWidth();
	
	double getMinMeasureValue();
	
	int getMeasureTop();
	
	int getMeasureLeft();
	
	int getMeasureRight();
	
	int getMeasureBottom();
	
	double getValueByCursorY(int y) ;

	double getCursorYByValue(double value);

	int getLegendSize();
}
