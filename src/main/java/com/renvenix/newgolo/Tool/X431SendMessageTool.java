/*
 * Creates a cached thread pool for each instance; nothing here submits tasks to it.
 */
package com.renvenix.newgolo.Tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class X431SendMessageTool {
	private ExecutorService threadPool;

	public X431SendMessageTool() {
		threadPool = Executors.newCachedThreadPool();
	}
	
}
