/*
 * When a sound finishes loading, pauses the previous stream if its id is positive. Unless the
 * device is muted, it then plays the activity's soundId on a loop at full volume and stores the
 * new stream id.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.media.SoundPool;

import com.renvenix.x431pro.utils.AppUtils;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
 final  DiagnoseActivity activity;

    SoundLoadListener (DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
        if (activity.soundStreamId > 0) {
            soundPool.pause(activity.soundStreamId);
        }
        if (!AppUtils
                .isMute(activity.context)) {
            // A loop value of -1 repeats until the stream is stopped; play returns 0 on failure,
            // which the positive-id check skips next time.
            activity.soundStreamId = soundPool.play(
                    activity.soundId, 1f, 1f, 0, -1,
                    1f);
        }
    }
}
