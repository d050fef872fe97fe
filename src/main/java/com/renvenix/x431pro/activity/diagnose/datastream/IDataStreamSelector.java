/*
 * Selector side of the pairing: checks or unchecks every stream and is given its recorder.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

public interface IDataStreamSelector {
	
	/**
	 * 将数据流设置为 全选或全不选
	 */
    public void setAllItemChecked(boolean selectAll);
	
	/**
	 * 设置恢复器
	 */
	void setRecorder(IDataStreamSelectionRecorder recorder);
}
