package com.renvenix.x431pro.module.feedback.model;

/** Upload answer of an offline feedback, with the local files to delete once it is uploaded. */
public class FeedbackUploadResponse extends UploadResponse {
	private static final long serialVersionUID = 3359024411893710254L;

	private transient String extraOriginalfullFilenamePath;
	private transient String extraZipfullFilenamePath;

	public String getExtraOriginalfullFilenamePath() {
		return extraOriginalfullFilenamePath;
	}

	public void setExtraOriginalfullFilenamePath(String path) {
		this.extraOriginalfullFilenamePath = path;
	}

	public String getExtraZipfullFilenamePath() {
		return extraZipfullFilenamePath;
	}

	public void setExtraZipfullFilenamePath(String path) {
		this.extraZipfullFilenamePath = path;
	}
}
