/*
 * Orders GoloRepairInfo or GoloRemoteOrderInfo entries by created time, largest value first, by
 * parsing each getCreated() string as a long. Both arguments are cast to the type of o1, so a
 * sorted list must hold only one of these types; any other CustomerInfo compares as 0.
 */
package com.renvenix.x431pro.module.golo.model;

import android.text.TextUtils;

import java.util.Comparator;

public class TimeComparator implements Comparator<CustomerInfo> {

	public int compare(CustomerInfo o1, CustomerInfo o2) {
		int result = -1;

		if (o1 instanceof GoloRepairInfo) {
			GoloRepairInfo g1 = (GoloRepairInfo) o1;
			GoloRepairInfo g2 = (GoloRepairInfo) o2;

			String time1 = g1.getCreated();
			String time2 = g2.getCreated();
			long g1_time = 0;
			long g2_time = 0;
			// An empty string or the text "null" in any case counts as time 0, so such entries
			// sort last; any other non-numeric text makes parseLong throw NumberFormatException.
			if (!TextUtils.isEmpty(time1) && !"null".equalsIgnoreCase(time1))
				g1_time = Long.parseLong(time1);
			if (!TextUtils.isEmpty(time2) && !"null".equalsIgnoreCase(time2))
				g2_time = Long.parseLong(time2);
			if (g1_time < g2_time) {
				result = 1;
			} else if (g1_time == g2_time) {
				result = 0;
			}
		} else if (o1 instanceof GoloRemoteOrderInfo) {
			GoloRemoteOrderInfo g1 = (GoloRemoteOrderInfo) o1;
			GoloRemoteOrderInfo g2 = (GoloRemoteOrderInfo) o2;

			String time1 = g1.getCreated();
			String time2 = g2.getCreated();
			long g1_time = 0;
			long g2_time = 0;
			if (!TextUtils.isEmpty(time1) && !"null".equalsIgnoreCase(time1))
				g1_time = Long.parseLong(time1);
			if (!TextUtils.isEmpty(time2) && !"null".equalsIgnoreCase(time2))
				g2_time = Long.parseLong(time2);
			if (g1_time < g2_time) {
				result = 1;
			} else if (g1_time == g2_time) {
				result = 0;
			}
		} else {
			result = 0;
		}

		return result;
	}
}
