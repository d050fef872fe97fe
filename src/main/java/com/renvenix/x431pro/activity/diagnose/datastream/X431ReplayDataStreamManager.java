/*
 * Replay manager that sends change notifications to ReplayDataStreamManager through a Handler.
 * notifyDataStreamChanged queues a message, and NotifyHandler calls innerNotifyDataStreamChanged
 * on the Looper thread that was current when this object was built. That thread must have a
 * Looper, because the Handler uses the no-argument constructor.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * X431数据流回放管理类
 * 
 */
public class X431ReplayDataStreamManager extends ReplayDataStreamManager {
	
	// 数据流改变通知消息
	private static final int MSG_NOTIFY_DATA_STREAM_CHANGED = 1;
	
	// NotifyHandler对象在构造时初始化
	private Handler mNotifyHandler = new NotifyHandler(this);

	/**
	 * 构造器
	 * 
	 * @param dataStream
	 *            数据流值数据列表
	 * @param times
	 *            时间计数器值
	 */
	public X431ReplayDataStreamManager(
			List<ArrayList<BasicDataStreamBean>> dataStream, long times) {
		super(dataStream, times);
	}
	
	/**
	 * 通知更新数据流事件
	 */
	@Override
	void notifyDataStreamChanged() {
		// A zero delay still queues the message behind pending ones, so the callback runs later on
		// the Handler's thread, once per call.
		Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_DATA_STREAM_CHANGED);
		mNotifyHandler.sendMessageDelayed(msg, 0);
	}
	
	/**
	 * 消息处理静态类
	 */
	private static class NotifyHandler extends Handler {
		
		/**
		 * A weak reference, so pending messages do not keep the replay manager alive. Messages
		 * arriving after it is collected are ignored.
		 */
		private WeakReference<ReplayDataStreamManager> mRef;
		
		NotifyHandler(ReplayDataStreamManager dsManager) {
			mRef = new WeakReference<ReplayDataStreamManager>(dsManager);
		}
		
		@Override
		public void handleMessage(Message msg) {
			ReplayDataStreamManager dsManager = mRef.get();
			if (dsManager != null) {
				switch (msg.what) {
					case MSG_NOTIFY_DATA_STREAM_CHANGED:
						dsManager.innerNotifyDataStreamChanged();
						break;
				}
			}
		}
		
	}

}
