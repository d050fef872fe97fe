/*
 * Keeps one growing history per data stream item and a tick counter of refreshes. A history's
 * index is the item's position in each refresh. update appends a refresh while holding a lock on
 * the history list and may write it as a JSON line to a record file. It then calls the subclass's
 * notifyDataStreamChanged. innerNotifyDataStreamChanged hands the newest values to the observers
 * and then to the static presenter. Page observers are told separately, whenever setPageNum
 * changes the page.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据流管理类：保存每项数据流的历史值与时间计数器，数据变化时通知观察者。
 */
public abstract class DataStreamManager {

	/**
	 * Static, so every manager instance shares one presenter; while it is null, only the observers
	 * are told of changes.
	 */
	public static DataStreamPresenter presenter;

	protected List<ArrayList<BasicDataStreamBean>> mDataStream;
	protected long mTimes;
	private int mPageNum = 0;
	private final List<DataStreamObserver> mObservers = new ArrayList<DataStreamObserver>();
	private final List<DataStreamPageObserver> mPageObservers = new ArrayList<DataStreamPageObserver>();
	private Writer mRecordWriter;

	public DataStreamManager(List<ArrayList<BasicDataStreamBean>> dataStream, long times) {
		// A null list becomes an empty one, so update and getLatestValues can always lock on and
		// iterate mDataStream.
		mDataStream = dataStream != null ? dataStream : new ArrayList<ArrayList<BasicDataStreamBean>>();
		mTimes = times;
	}

	abstract void notifyDataStreamChanged();

	public void addObserver(DataStreamObserver observer) {
		// Registering the same observer twice is ignored, so each observer is told once per
		// change.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void removeObserver(DataStreamObserver observer) {
		mObservers.remove(observer);
	}

	public void addPageObserver(DataStreamPageObserver observer) {
		if (!mPageObservers.contains(observer)) {
			mPageObservers.add(observer);
		}
	}

	public void removePageObserver(DataStreamPageObserver observer) {
		mPageObservers.remove(observer);
	}

	public List<ArrayList<BasicDataStreamBean>> getDataStream() {
		return mDataStream;
	}

	public long getTimes() {
		return mTimes;
	}

	public int getPageNum() {
		return mPageNum;
	}

	public void setPageNum(int pageNum) {
		mPageNum = pageNum;
		// Iterates over a copy, so an observer may remove itself inside the callback without a
		// ConcurrentModificationException.
		for (DataStreamPageObserver observer : new ArrayList<DataStreamPageObserver>(mPageObservers)) {
			observer.onDataStreamPageChanged(pageNum);
		}
	}

	/** Appends one refresh of the values, item by item, and counts one tick. */
	public void update(List<BasicDataStreamBean> values) {
		// Value i goes to history i, and a refresh longer than any before it opens new histories.
		// For example, histories of sizes 3 and 3 plus a refresh of three values give sizes 4, 4
		// and 1. mTimes counts refreshes, not the length of any history.
		synchronized (mDataStream) {
			for (int i = 0; i < values.size(); i++) {
				if (mDataStream.size() <= i) {
					mDataStream.add(new ArrayList<BasicDataStreamBean>());
				}
				mDataStream.get(i).add(values.get(i));
			}
			mTimes++;
		}
		// A failed write ends the recording without retrying, and the refresh is still kept and
		// notified.
		if (mRecordWriter != null) {
			try {
				mRecordWriter.write(new Gson().toJson(values) + "\n");
			} catch (IOException e) {
				stopRecording();
			}
		}
		notifyDataStreamChanged();
	}

	/** Writes every following refresh to the file, one line of values each, until stopRecording. */
	public boolean startRecording(File file) {
		// Closes any earlier record first, so only one writer is open at a time. The result of
		// mkdirs is ignored, so a folder that cannot be made shows up as the stream's IOException
		// and a false result.
		stopRecording();
		try {
			file.getParentFile().mkdirs();
			mRecordWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			return true;
		} catch (IOException e) {
			mRecordWriter = null;
			return false;
		}
	}

	public boolean isRecording() {
		return mRecordWriter != null;
	}

	public void stopRecording() {
		// Does nothing when no record is open. A failed close is only printed, and the writer is
		// dropped either way.
		if (mRecordWriter != null) {
			try {
				mRecordWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mRecordWriter = null;
		}
	}

	/** The newest value of each item. */
	public List<BasicDataStreamBean> getLatestValues() {
		List<BasicDataStreamBean> latest = new ArrayList<BasicDataStreamBean>();
		synchronized (mDataStream) {
			for (ArrayList<BasicDataStreamBean> history : mDataStream) {
				// Empty histories are skipped, so the result can be shorter than the history list,
				// and its indices then no longer match the items' positions.
				if (!history.isEmpty()) {
					latest.add(history.get(history.size() - 1));
				}
			}
		}
		return latest;
	}

	void innerNotifyDataStreamChanged() {
		List<BasicDataStreamBean> latest = getLatestValues();
		// Iterates over a copy for the same reason as setPageNum.
		for (DataStreamObserver observer : new ArrayList<DataStreamObserver>(mObservers)) {
			observer.updateDataStream(mTimes, mDataStream, latest);
		}
		if (presenter != null) {
			presenter.dispatchDataStream(latest);
		}
	}
}
