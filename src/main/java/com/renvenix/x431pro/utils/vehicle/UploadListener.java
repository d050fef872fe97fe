package com.renvenix.x431pro.utils.vehicle;

import java.util.Map;

/** The answer of {@link UploadHelper#upload}: each text with its translation, or a failure. */
public interface UploadListener {
	void onUploadSuccess(Map<String, String> map);

	void onUploadFailed();
}
