package com.renvenix.x431pro.module.datastream.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431pro.utils.sample.SampleDSFileInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** A data stream sample shared on the server: its streams are a JSON array of items. */
public class SampleDataStreamRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String serial_no;
	public String time;
	public String streams;

	/** The sample as a file info, or null when it holds no readable streams. */
	public SampleDSFileInfo toSampleDSFileInfo() {
		ArrayList<BasicSampleDataStreamBean> list;
		try {
			list = new Gson().fromJson(streams, new TypeToken<ArrayList<BasicSampleDataStreamBean>>() {}.getType());
		} catch (RuntimeException e) {
			return null;
		}
		if (list == null) {
			return null;
		}
		return new SampleDSFileInfo(name, serial_no, list);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SampleDataStreamRecord && id != null && id.equals(((SampleDataStreamRecord) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
