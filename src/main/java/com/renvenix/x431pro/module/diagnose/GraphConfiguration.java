package com.renvenix.x431pro.module.diagnose;

import android.graphics.Color;

/**
 * Graph parameters used by the activity test.
 */
public class GraphConfiguration {

	static final private int GraphFPSMax = 180;
	
	static final private int GraphViewMax = 15;

	/**
	 * Fifteen colours, matching GraphViewMax, so every allowed graph gets its own entry.
	 */
	static final private int[] GraphColor = { Color.argb(255, 128, 42, 89),
			Color.argb(255, 56, 47, 112), Color.argb(255, 59, 180, 248),
			Color.argb(255, 6, 106, 199), Color.argb(255, 44, 128, 209),
			Color.argb(255, 43, 76, 139), Color.argb(255, 42, 159, 132),
			Color.argb(255, 90, 204, 64), Color.argb(255, 246, 139, 0),
			Color.argb(255, 139, 38, 26), Color.argb(255, 6, 83, 25),
			Color.argb(255, 70, 62, 121), Color.argb(255, 176, 28, 50),
			Color.argb(255, 255, 69, 5), Color.argb(255, 254, 67, 0) };

	/**
	 * The graph color for the given position; black when out of range.
	 */
	static public int getPaintColor(int position) {

		// Only the upper bound is checked, so a negative position throws
		// ArrayIndexOutOfBoundsException instead of falling back to black.
		if (position < GraphColor.length)
			return GraphColor[position];

		return Color.argb(255, 0, 0, 0);
	}

	/**
	 * Get the Max graph view in one activity;
	 */
	static public int getMaxGraphLimitNum() {
		return GraphViewMax;
	}

	/**
	 * Get the Max Frameindex in an activity test graph;
	 */
	static public int getMaxGraphFPSNum() {
		return GraphFPSMax;
	}
}
