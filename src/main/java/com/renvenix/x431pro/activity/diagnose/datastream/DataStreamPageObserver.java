package com.renvenix.x431pro.activity.diagnose.datastream;

/**
 * Listener for page switches; the page number is passed on unchanged.
 */
public interface DataStreamPageObserver {
	
	/**
	 * 当用户查看的数据流页发生变化时将调用该方法
	 * @param pageNum ：页号
	 */
	void onDataStreamPageChanged(int pageNum);
}
