/*
 * Extends the shared customer row with avatar addresses and an int line_status, so list code can
 * treat followers like other customers.
 */
package com.renvenix.x431pro.module.golo.model;

/** A customer who follows the merchant. */
public class GoloAttentionInfo extends CustomerInfo {
	private String face_thumb;
	private String face_url;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int line_status;

	public String getFace_thumb() {
		return face_thumb;
	}

	public void setFace_thumb(String face_thumb) {
		this.face_thumb = face_thumb;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public int getLine_status() {
		return line_status;
	}

	public void setLine_status(int line_status) {
		this.line_status = line_status;
	}

}
