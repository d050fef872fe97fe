package com.renvenix.x431pro.module.diagreport;

import java.util.Map;

/** The translations of fault code descriptions, by the description the vehicle software gives. */
public class FaultDescriptionHolder {
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}
}
