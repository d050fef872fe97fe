/*
 * Wraps one page of warning entries as a BaseModel, together with unread, total and page counts
 * that are all kept as Strings.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseModel;

import java.util.List;

public class WarnListData extends BaseModel {
	private static final long serialVersionUID = -8599831736853473516L;
	private String unreadsize;
	private String count;
	private String page_count;
	/**
	 * Stays null until setList is called, so callers must check it before iterating; sorting it
	 * with WarnListTimeComparator puts the largest long_time_style first.
	 */
	private List<WarnList> list;

	public String getUnreadsize() {
		return unreadsize;
	}

	public void setUnreadsize(String unreadsize) {
		this.unreadsize = unreadsize;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPage_count() {
		return page_count;
	}

	public void setPage_count(String page_count) {
		this.page_count = page_count;
	}

	public List<WarnList> getList() {
		return list;
	}

	public void setList(List<WarnList> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "WarnListData [unreadsize=" + unreadsize + ", count=" + count
				+ ", page_count=" + page_count + ", list=" + list + "]";
	}

}
