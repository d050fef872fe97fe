/*
 * Sorts report files newest first: it compares the second argument's report time with the first's,
 * which reverses the natural order.
 */
package com.renvenix.x431pro.activity.data.fragment;

import com.renvenix.x431pro.module.user.dto.ReportFile;

import java.util.Comparator;

final class ReportTimeComparator implements Comparator<ReportFile> {
	final PlayBackFragment fragment;
	@Override
	public int compare(ReportFile first, ReportFile second) {
		return second.getReportTime().compareTo(first.getReportTime());
	}

	ReportTimeComparator(PlayBackFragment playBackFragment) {
		super();
		fragment = playBackFragment;
	}
}
