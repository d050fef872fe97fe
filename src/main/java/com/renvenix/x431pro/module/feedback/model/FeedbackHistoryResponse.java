/*
 * Feedback history answer: the base response fields plus a list of items holding software name,
 * remark and time as strings, exposed only through getters.
 */
package com.renvenix.x431pro.module.feedback.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The feedbacks uploaded for a serial number, newest first. */
public class FeedbackHistoryResponse extends BaseResponse {
	private static final long serialVersionUID = -3825702441395950121L;

	private List<Item> data;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Item> getData() {
		return data;
	}

	/** One uploaded feedback. */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 6007410337385453313L;

		private String soft_name;
		private String remark;
		private String time;

		public String getSoft_name() {
			return soft_name;
		}

		public String getRemark() {
			return remark;
		}

		public String getTime() {
			return time;
		}
	}
}
