package com.renvenix.golo3.utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** Records one voice message at a time into a new AMR file, with one recorder that is reset between records. */
public class RecorderHelper {

	/** Told how a press-to-talk recording goes. */
	public interface RecorderStatusCallback {
		void start();

		void end();

		void recordfinish(String path);

		void recordError(String message);

		void lessMinTime();
	}

	private final MediaRecorder recorder = new MediaRecorder();
	private File file;
	private boolean recording;

	public synchronized void startRecording(Context context) throws IOException {
		if (recording) {
			stopQuietly();
		}
		File dir = new File(context.getCacheDir(), "voice");
		dir.mkdirs();
		file = new File(dir, System.currentTimeMillis() + ".amr");
		recorder.reset();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
		recording = true;
	}

	/** Stops the recording and gives its file. */
	public synchronized File stopRecording() {
		if (!recording) {
			throw new IllegalStateException("not recording");
		}
		stopQuietly();
		return file;
	}

	private void stopQuietly() {
		try {
			recorder.stop();
		} catch (RuntimeException ignored) {
		}
		recorder.reset();
		recording = false;
	}

	public synchronized int getMaxAmplitude() {
		return recording ? recorder.getMaxAmplitude() : 0;
	}

	public MediaRecorder getRecorder() {
		return recorder;
	}
}
