/*
 * Lets a sender report back whether sending succeeded or failed.
 */
package com.renvenix.newgolo.model;

public interface ICallback
{
	void sendSuccessfully();
	
	void sendFailed();
}
