/*
 * Carries one chat picture: the message id, the path of the full local file, the path of its
 * thumbnail, the thumb value and the uri, each a string set and read through plain accessors.
 */
package com.renvenix.golo3.image;

/** A picture of a chat: its message id, local file, thumbnail and address. */
public class MessageObj {
	private String id;
	private String filePath;
	private String thumbPath;
	private String thumb;
	private String uri;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
