/*
 * Compares two sample records by their time text alone, in reverse string order; a null time
 * counts as an empty string and so sorts after any record that has one.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.module.datastream.model.SampleDataStreamRecord;

import java.util.Comparator;

/** Orders shared samples newest first by their time text. */
final class SampleItemComparator implements Comparator<SampleDataStreamRecord> {
	final ShareSampleDSFragment fragment;

	SampleItemComparator(ShareSampleDSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(SampleDataStreamRecord first, SampleDataStreamRecord second) {
		String a = first.time == null ? "" : first.time;
		String b = second.time == null ? "" : second.time;
		// The operands are swapped for descending order, and the order is by character rather than
		// by number: "2" sorts ahead of "10".
		return b.compareTo(a);
	}
}
