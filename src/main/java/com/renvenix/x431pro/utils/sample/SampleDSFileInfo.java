/*
 * Holds one data stream sample: a name, a serial number and the recorded items, set once in the
 * constructor and only read back. The getter returns the same list that was passed in, so changes
 * made to it show up in this object.
 */
package com.renvenix.x431pro.utils.sample;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;

import java.io.Serializable;
import java.util.ArrayList;

/** A data stream sample: its name, serial number and recorded items. */
public class SampleDSFileInfo implements Serializable {
	/**
	 * A fixed serialVersionUID lets stored samples read back while the fields stay compatible;
	 * writing also needs the item type to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String serialNo;
	private final ArrayList<BasicSampleDataStreamBean> arSampleDataStream;

	public SampleDSFileInfo(String name, String serialNo, ArrayList<BasicSampleDataStreamBean> arSampleDataStream) {
		this.name = name;
		this.serialNo = serialNo;
		this.arSampleDataStream = arSampleDataStream;
	}

	public String getName() {
		return name;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public ArrayList<BasicSampleDataStreamBean> getArSampleDataStream() {
		return arSampleDataStream;
	}
}
