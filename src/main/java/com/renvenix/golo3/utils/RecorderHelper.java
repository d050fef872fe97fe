package com.renvenix.golo3.utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** Records one voice message at a time into a new AMR file. */
public class RecorderHelper {

	/** Told how a press-to-talk recording goes. */
	public interface RecorderStatusCallback {
		void start();

		void end();

		void recordfinish(String path);

		void recordError(String message);

		void lessMinTime();
	}

	private MediaRecorder recorder;
	private File file;

	public synchronized void startRecording(Context context) throws IOException {
		stopQuietly();
		File dir = new File(context.getCacheDir(), "voice");
		dir.mkdirs();
		file = new File(dir, System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
	}

	/** Stops the recording and gives its file. */
	public synchronized File stopRecording() {
		if (recorder == null) {
			throw new IllegalStateException("not recording");
		}
		stopQuietly();
		return file;
	}

	private void stopQuietly() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException ignored) {
			}
			recorder.release();
			recorder = null;
		}
	}

	public synchronized int getMaxAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	public MediaRecorder getRecorder() {
		return recorder;
	}
}
