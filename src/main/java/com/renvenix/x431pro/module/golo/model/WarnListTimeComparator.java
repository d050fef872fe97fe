package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

/**
 * Sorts by long_time_style, largest first. Equal keys compare as 0.
 */
public class WarnListTimeComparator implements Comparator<WarnList> {

	public int compare(WarnList o1, WarnList o2) {
		long g1_time = o1.getLong_time_style();
		long g2_time = o2.getLong_time_style();
		return ((g1_time > g2_time) ? -1 : ((g1_time < g2_time) ? 1 : 0));
	}
}
