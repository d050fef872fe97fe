/*
 * Callback for network state changes, given as an int state.
 */
package com.renvenix.golo3.receiver;

public interface NetworkStateListener {

	public void onNetworkStateChange(int state);
}
