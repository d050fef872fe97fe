/*
 * Replays recorded item histories by rebuilding the visible histories up to a chosen frame count.
 * The recorded data is kept apart from the inherited mDataStream, which starts empty at zero
 * ticks. seekTo copies each recorded history's first N values into mDataStream and sets mTimes to
 * N. next moves forward one frame until mTotalTimes. readRecord and countFrames turn a record file
 * into histories and a frame count.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据流回放管理类：按时间计数器逐帧回放已录制的数据流。
 */
public abstract class ReplayDataStreamManager extends DataStreamManager {

	private final List<ArrayList<BasicDataStreamBean>> mRecorded;
	private final long mTotalTimes;

	public ReplayDataStreamManager(List<ArrayList<BasicDataStreamBean>> dataStream, long times) {
		// The parent starts empty at zero ticks, so nothing is shown until the first seekTo or
		// next.
		super(new ArrayList<ArrayList<BasicDataStreamBean>>(), 0);
		mRecorded = dataStream != null ? dataStream : new ArrayList<ArrayList<BasicDataStreamBean>>();
		mTotalTimes = times;
	}

	/** The item histories of a record written by DataStreamManager.startRecording; empty if unreadable. */
	public static List<ArrayList<BasicDataStreamBean>> readRecord(File file) {
		List<ArrayList<BasicDataStreamBean>> histories = new ArrayList<ArrayList<BasicDataStreamBean>>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			Gson gson = new Gson();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				// Each non-blank line is one refresh, and value i goes to history i, as in update.
				// If a line throws while being parsed, the exception is caught below and the
				// histories read before that line are returned.
				BasicDataStreamBean[] frame = gson.fromJson(line, BasicDataStreamBean[].class);
				for (int i = 0; i < frame.length; i++) {
					if (histories.size() <= i) {
						histories.add(new ArrayList<BasicDataStreamBean>());
					}
					histories.get(i).add(frame[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return histories;
	}

	/** The number of frames in the histories, that is the longest one. */
	public static long countFrames(List<ArrayList<BasicDataStreamBean>> histories) {
		// For example, histories of lengths 5, 3 and 7 give 7 frames.
		long frames = 0;
		for (ArrayList<BasicDataStreamBean> history : histories) {
			frames = Math.max(frames, history.size());
		}
		return frames;
	}

	public long getTotalTimes() {
		return mTotalTimes;
	}

	public boolean isFinished() {
		return mTimes >= mTotalTimes;
	}

	/** Shows the recording up to the given frame count. */
	public void seekTo(long times) {
		// The target is clamped to the range 0 to mTotalTimes. For example, seekTo(-2) shows
		// nothing, and seekTo(99) with 40 total frames shows 40.
		long target = Math.max(0, Math.min(times, mTotalTimes));
		synchronized (mDataStream) {
			mDataStream.clear();
			for (ArrayList<BasicDataStreamBean> history : mRecorded) {
				// A history shorter than the target is shown whole. The subList is copied, so
				// later changes to mDataStream leave the recording untouched.
				int end = (int) Math.min(target, history.size());
				mDataStream.add(new ArrayList<BasicDataStreamBean>(history.subList(0, end)));
			}
			mTimes = target;
		}
		notifyDataStreamChanged();
	}

	/** Plays the next frame; false at the end of the recording. */
	public boolean next() {
		if (isFinished()) {
			return false;
		}
		// Each step rebuilds every history from frame 0, so the cost of a step grows with the
		// frame number.
		seekTo(mTimes + 1);
		return true;
	}
}
