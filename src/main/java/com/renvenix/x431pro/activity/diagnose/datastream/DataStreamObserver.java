/*
 * Callback for a data stream update, given a stream id, the streams grouped per unit and one flat
 * list.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

public interface DataStreamObserver {
	
	void updateDataStream(long streamId, 
			List<ArrayList<BasicDataStreamBean>> streamPerUnit,
			List<BasicDataStreamBean> streams);
}
