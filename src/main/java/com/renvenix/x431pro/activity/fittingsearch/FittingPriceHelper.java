/*
 * A process-wide singleton looks up a saved amount by key in a map and returns -1 when the key is
 * null or has no entry. getSavingAmount runs the same lookup under another name.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The money the parts search saves, by system; -1 where no amount is known. */
public final class FittingPriceHelper {
	private static FittingPriceHelper instance;
	private final Map<String, Double> amounts = new HashMap<String, Double>();

	private FittingPriceHelper() {
	}

	/**
	 * Synchronized so that two threads calling it first at the same time can't each create an
	 * instance.
	 */
	public static synchronized FittingPriceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FittingPriceHelper();
		}
		return instance;
	}

	public double getSavedMoney(String systemId) {
		// A null key skips the map lookup, so a null id also yields -1.
		Double amount = systemId == null ? null : amounts.get(systemId);
		return amount != null ? amount : -1;
	}

	public double getSavingAmount(String systemName) {
		return getSavedMoney(systemName);
	}
}
