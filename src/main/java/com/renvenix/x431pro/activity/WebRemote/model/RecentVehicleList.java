package com.renvenix.x431pro.activity.WebRemote.model;

import java.util.List;

/** The recently diagnosed vehicles, newest first (kept as JSON in the preferences). */
public class RecentVehicleList {
	private List<RecentVehicle> recentVehiclesList;

	public List<RecentVehicle> getRecentVehiclesList() {
		return recentVehiclesList;
	}

	public void setRecentVehiclesList(List<RecentVehicle> recentVehiclesList) {
		this.recentVehiclesList = recentVehiclesList;
	}
}
