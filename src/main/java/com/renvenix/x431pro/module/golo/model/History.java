package com.renvenix.x431pro.module.golo.model;

/** A remote-diagnosis history entry. */
public class History {
	private long long_time_style;

	public long getLong_time_style() {
		return long_time_style;
	}

}
