/*
 * Lazily created singleton holding one shared scheduled pool plus one pool per ThreadedJob.
 * getExecutor gives each ThreadedJob its own pool, sized by the job's thread count and created
 * once. Every other kind shares the common pool, whose core size grows by one whenever all its
 * core threads are busy. shutdown calls shutdownNow on each pool, logs the queued tasks that never
 * started and drops the pools, so a later getExecutor creates fresh ones. A single lock guards
 * creation of the singleton and of the common pool, and resizing of the common pool.
 */
package com.tormerel.core.thread;

import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.ThreadedJob;
import com.tormerel.core.util.ThrowableUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p>
 * Internal registry for running thread types and current executors.
 * </p>
 */
final class ExecutorRegistry{

	/**
	 * Created on the first getInstance call.
	 */
	private static ExecutorRegistry instance;
	private static final Object lock = new Object();
	private ScheduledThreadPoolExecutor commonExecutor;
	private final ConcurrentHashMap<ThreadedJob, ScheduledThreadPoolExecutor> typedExecutors = new ConcurrentHashMap<>();

	/**
	 * <p>
	 * Double-checked locking access to the singleton.
	 * </p>
	 */
	static ExecutorRegistry getInstance(){
		if(instance == null){
			synchronized(lock){
				if(instance == null){
					instance = new ExecutorRegistry();
				}
			}
		}
		return instance;
	}

	private ExecutorRegistry(){
		// hide
	}

	private ScheduledThreadPoolExecutor getCommonExecutor(){
		if(commonExecutor == null){
			synchronized(lock){
				if(commonExecutor == null){
					// Starts with 2 core threads. Its factory is the one for a null kind, which
					// NamedThreadFactory stores under CommonJob.COMMON.
					commonExecutor = createExecutor(2, NamedThreadFactory.getFactory(null));
				}
			}
		}
		return commonExecutor;
	}

	private static ScheduledThreadPoolExecutor createExecutor(int coreThreads, NamedThreadFactory threadFactory){
		// A ScheduledThreadPoolExecutor runs only core threads, so the core size set next is the
		// pool's real thread count.
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(0, threadFactory);
		executor.setCorePoolSize(coreThreads);
		return executor;
	}

	private static ScheduledThreadPoolExecutor createExecutorFor(ThreadedJob type){
		return createExecutor(type.getThreadCount(), NamedThreadFactory.getFactory(type));
	}

	ScheduledExecutorService getExecutor(JobKind type){
		if(type instanceof ThreadedJob){
			// computeIfAbsent builds at most one pool per ThreadedJob key.
			return typedExecutors.computeIfAbsent((ThreadedJob) type, ExecutorRegistry::createExecutorFor);
		}
		else if(getCommonExecutor().getActiveCount() == getCommonExecutor().getCorePoolSize()){
			synchronized(lock){
				getCommonExecutor().setCorePoolSize(getCommonExecutor().getCorePoolSize() + 1);
			}
		}
		return getCommonExecutor();
	}

	void shutdown(){
		if(commonExecutor != null){
			synchronized(lock){
				if(commonExecutor != null){
					shutdownExecutor(commonExecutor);
				}
			}
		}
		// Clearing the field lets the next getCommonExecutor call create a new pool.
		commonExecutor = null;
		synchronized(typedExecutors){
			for(ThreadPoolExecutor t : typedExecutors.values()){
				shutdownExecutor(t);
			}
			typedExecutors.clear();
		}
	}

	private static void shutdownExecutor(ThreadPoolExecutor executor){
		try{
			// shutdownNow interrupts running tasks and returns the queued ones that never started.
			List<Runnable> tasks = executor.shutdownNow();
			logRejectedTasks(tasks);
		}
		catch(Exception ex){
			String message = "failed to shutdown the executor " + Integer.toHexString(executor.hashCode());
			ThrowableUtil.wrap(message, ex).log();
			ThreadManager.getInstance().logThreadMessage(message);
		}
	}

	private static void logRejectedTasks(List<Runnable> tasks){
		for(Runnable task : tasks){
			// Uses the name of an AbstractTask, and toString for any other task.
			String identifier = task instanceof AbstractTask ? ((AbstractTask) task).getName() : task.toString();
			String message = "do not start " + identifier;
			ThreadManager.getInstance().logThreadMessage(message);
		}
	}

}
