package com.renvenix.common.utils.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The answer of an automatic VIN search: the VIN and the vehicle software found for it. */
public class AutoSearchResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vin;
	private ArrayList<AutoSearchSoftInfo> autoSearchSoftInfoArrayList = new ArrayList<AutoSearchSoftInfo>();

	public String getVin() {
		return vin;
	}

	public ArrayList<AutoSearchSoftInfo> getAutoSearchSoftInfoArrayList() {
		return autoSearchSoftInfoArrayList;
	}

	/** The soft IDs of the list, comma separated. */
	public String getSoftIds() {
		StringBuilder sb = new StringBuilder();
		for (AutoSearchSoftInfo info : autoSearchSoftInfoArrayList) {
			if (info.getSoftID() != null && info.getSoftID().length() > 0) {
				sb.append(sb.length() > 0 ? "," : "").append(info.getSoftID());
			}
		}
		return sb.toString();
	}
}
