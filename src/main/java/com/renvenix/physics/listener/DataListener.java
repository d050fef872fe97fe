/*
 * A listener that receives data strings and current-of-total progress, each tagged by an int type.
 */
package com.renvenix.physics.listener;

public interface DataListener {
	void onDataReceived(int type, String data);

	void onProgress(int type, long current, long total);
}
