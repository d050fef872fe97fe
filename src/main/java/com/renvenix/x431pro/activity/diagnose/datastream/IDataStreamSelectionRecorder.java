/*
 * Records stream selection changes by stream id or row position, and is given the
 * IDataStreamSelector that marks rows.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

public interface IDataStreamSelectionRecorder {
	
	/**
	 * 将数据流当前选择被恢复的情况写入记录
	 */
	void onSelectionChanged(String streamID);
	
	/**
	 * 只处理前页恢复的情况
	 */
	void onSelectionItem(int position);
	
	/**
	 * 设置用以标识行选的对象
	 */
	void setSelector(IDataStreamSelector selector);
}
