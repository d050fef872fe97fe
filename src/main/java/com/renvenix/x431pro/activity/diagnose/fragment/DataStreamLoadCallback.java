/*
 * Tracks one data stream load, at position tmpIndex. It turns each progress report into a
 * percentage sent to the fragment's handler, and stores the value under key in the shared results
 * map.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.utils.diagnose.DataStreamLoader;

import java.util.Map;

/* Reports loading progress and collects the loaded values */
final class DataStreamLoadCallback implements DataStreamLoader.LoadCallback {
    final DataStreamShowFragment fragment;
    final Map results;
    final String key;
    final int tmpIndex;

    DataStreamLoadCallback(DataStreamShowFragment fragment, Map map, String key, int index) {
        this.fragment = fragment;
        this.results = map;
        this.key = key;
        this.tmpIndex = index;
    }

    @Override
    public final void onProgress() {
        // Multiplying before the integer division keeps precision. For index 2 of 8 streams this
        // gives 3*100/8 = 37, and the last index gives 100. streamList must not be empty.
        this.fragment.loadProgress = (this.tmpIndex + 1) * 100 / this.fragment.streamList.size();
        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(121212, this.fragment.loadProgress, 0));
    }

    @Override
    public final void onValue(String value) {
        // A later value for the same key overwrites the earlier one in the shared map.
        this.results.put(this.key, value);
    }

    @Override
    public final void onFinish() {
        // The fragment helper runs before message 131313 is queued, so the handler sees its
        // effects.
        DataStreamShowFragment.access$5400(this.fragment);
        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(131313));
    }
}
