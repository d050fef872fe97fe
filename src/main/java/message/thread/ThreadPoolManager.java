/*
 * Keeps one single-thread executor per name in a static map, created on the first getInstance call
 * for that name and returned afterwards, so tasks given to the same name run in order on one
 * thread named after it.
 */
package message.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One worker thread per name: the tasks of a name run one after another. */
public class ThreadPoolManager {
	private static final Map<String, ThreadPoolManager> POOLS = new HashMap<String, ThreadPoolManager>();

	private final ExecutorService executor;

	private ThreadPoolManager(final String name) {
		executor = Executors.newSingleThreadExecutor(r -> {
			Thread thread = new Thread(r, name);
			// Daemon, so an idle worker never keeps the JVM from exiting; nothing here shuts the
			// executor down.
			thread.setDaemon(true);
			return thread;
		});
	}

	public static synchronized ThreadPoolManager getInstance(String name) {
		ThreadPoolManager pool = POOLS.get(name);
		if (pool == null) {
			pool = new ThreadPoolManager(name);
			POOLS.put(name, pool);
		}
		return pool;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
