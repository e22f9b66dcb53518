// Stand-in for the j2w.team framework (absent): the http, work and single-work pools.
package j2w.team.modules.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

	private final ExecutorService http = Executors.newCachedThreadPool();

	private final ExecutorService work = Executors.newCachedThreadPool();

	private final ExecutorService singleWork = Executors.newSingleThreadExecutor();

	public ExecutorService getHttpExecutorService() {
		return http;
	}

	public ExecutorService getWorkExecutorService() {
		return work;
	}

	public ExecutorService getSingleWorkExecutorService() {
		return singleWork;
	}

	public ExecutorService get(BackgroundType type) {
		return type == BackgroundType.WORK ? work : http;
	}
}
