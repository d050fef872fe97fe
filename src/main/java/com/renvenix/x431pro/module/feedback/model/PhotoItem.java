/*
 * Wraps one photo path, fixed at construction since there is no setter; Serializable, with a
 * pinned serialVersionUID.
 */
package com.renvenix.x431pro.module.feedback.model;

import java.io.Serializable;

/** A photo attached to a feedback. */
public class PhotoItem implements Serializable {
	private static final long serialVersionUID = 1848513377905447812L;

	private String photoPath;

	public PhotoItem(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoPath() {
		return photoPath;
	}
}
