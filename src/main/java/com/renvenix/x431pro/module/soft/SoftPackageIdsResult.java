/*
 * Serializable result pairing a String-to-String map of package ids with a flag for simulated
 * rather than online diagnosis.
 */
package com.renvenix.x431pro.module.soft;

import java.io.Serializable;
import java.util.Map;

/** The package ids the server lists for online or simulated diagnosis. */
public class SoftPackageIdsResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the setter stores the given map itself, with no copy.
	 */
	private Map<String, String> softPackageIds;
	private boolean simulate;

	public Map<String, String> getSoftPackageIds() {
		return softPackageIds;
	}

	public void setSoftPackageIds(Map<String, String> softPackageIds) {
		this.softPackageIds = softPackageIds;
	}

	public boolean isSimulate() {
		return simulate;
	}

	public void setSimulate(boolean simulate) {
		this.simulate = simulate;
	}
}
