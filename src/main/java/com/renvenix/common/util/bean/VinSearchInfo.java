package com.renvenix.common.util.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The answer of a background VIN search: the VIN and the vehicle software found for it. */
public class VinSearchInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vin;
	private ArrayList<SoftSearchInfo> autoSearchSoftInfoArrayList = new ArrayList<SoftSearchInfo>();

	public String getVin() {
		return vin;
	}

	public ArrayList<SoftSearchInfo> getAutoSearchSoftInfoArrayList() {
		return autoSearchSoftInfoArrayList;
	}

	/** The soft IDs of the list, comma separated. */
	public String getSoftIds() {
		StringBuilder sb = new StringBuilder();
		for (SoftSearchInfo info : autoSearchSoftInfoArrayList) {
			if (info.getSoftID() != null && info.getSoftID().length() > 0) {
				sb.append(sb.length() > 0 ? "," : "").append(info.getSoftID());
			}
		}
		return sb.toString();
	}
}
