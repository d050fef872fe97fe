/*
 * Answer bean for one page of shared samples. data and its list stay null when they are never
 * filled, so callers check both.
 */
package com.renvenix.x431pro.module.datastream.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of shared data stream samples. */
public class DataStreamResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private Page data;

	public Page getData() {
		return data;
	}

	/**
	 * Serializable like the outer response, so a page serializes along with it.
	 */
	public static class Page implements Serializable {
		private static final long serialVersionUID = 1L;

		private ArrayList<SampleDataStreamRecord> list;

		public ArrayList<SampleDataStreamRecord> getList() {
			return list;
		}
	}
}
