/*
 * Abstract base for one page of data stream graphs, holding its index within the Basic page, its
 * first stream index and its stream count; subclasses supply the page view and free drawing memory
 * in unload.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.view.View;

/**
 * 表示一页数据流Graph图
 *
 */
public abstract class GraphPage {
	
	/**
	 * 当前页是Basic页的第几个页
	 */
	private int mBigPageIndex;
	
	/**
	 * 当前页在Basic总流数据中起始流下标
	 */
	protected int mStartIndex;
	
	/**
	 * Number of streams on this page, counted from mStartIndex.
	 */
	protected int mStreamCount;
	
	public GraphPage(int pageIndex, int startIndex, int streamCount) {
		mBigPageIndex = pageIndex;
		mStartIndex = startIndex;
		mStreamCount = streamCount;
	}
	
	/**
	 * 获取当前页是Basic页的第几个Graph页
	 */
	public int getBigPageIndex() {
		return mBigPageIndex;
	}
	
	/**
	 * 获取该页的View, 子类必须具体实现
	 */
	public abstract View getGraphView();
	
	/**
	 * 设置不使用趋势图Graph时，回收绘制时的内存资源
	 */
	public abstract void unload();
}
