package com.renvenix.x431pro.utils.file;

/**
 * Callbacks for one unzip run; progress and error also pass a status code.
 */
public interface UnZipListener
{
	/**
	 * Start
	 */
	public void start();

	/**
	 * Progress
	 * @param progress
	 * @param status
	 */
	public void progress(int progress, int status);

	/**
	 * Finished
	 */
	public void finished();

	/**
	 * error
	 * @param status
	 * @param e
	 */
	public void error(int status, Throwable e);
}
