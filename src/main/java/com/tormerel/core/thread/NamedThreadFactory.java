/*
 * Keeps one factory per JobKind in a static map, with a null kind mapped to CommonJob.COMMON. Each
 * factory builds RunnableThreads named "<kind> thread <factoryId>-<threadNumber>", logs each
 * creation and remembers every thread it creates. shutdownAll stops all factories: they return
 * null for new threads and interrupt their threads, except the app restart thread. It then clears
 * the map, so getFactory builds fresh factories with new ids.
 */
package com.tormerel.core.thread;

import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <p>Helper class that creates pool threads with a defined and unique name.</p>
 */
public class NamedThreadFactory implements ThreadFactory{

	private static final ConcurrentHashMap<JobKind, NamedThreadFactory> factories = new ConcurrentHashMap<>();
	/**
	 * Never reset, so factory ids stay unique even after shutdownAll.
	 */
	private static final AtomicLong factoryCount = new AtomicLong();
	/**
	 * Shared by all factories. Example: if factory 1 creates the process's sixth thread, that
	 * thread is named "<kind> thread 1-5".
	 */
	private static final AtomicLong threadCount = new AtomicLong();

	private final JobKind group;
	private final long factoryId;
	private boolean stopped = false;
	/**
	 * Every created thread is kept here so that stop can interrupt it. Iterating a synchronized
	 * list requires holding its lock, which stop does.
	 */
	private final List<RunnableThread> threads = Collections.synchronizedList(new ArrayList<RunnableThread>());

	static NamedThreadFactory getFactory(JobKind jobType){
		JobKind hashKey = Optional.ofNullable(jobType).orElseGet(() -> CommonJob.COMMON);
		return factories.computeIfAbsent(hashKey, key -> new NamedThreadFactory(key));
	}

	private NamedThreadFactory(JobKind group){
		this.group = group;
		this.factoryId = factoryCount.getAndIncrement();
	}

	public RunnableThread createThread(Runnable r){
		if(stopped){
			// After stop, no thread is created, and the executor treats the null as a failure to
			// add a worker.
			return null;
		}

		StringBuilder name = new StringBuilder();
		name.append(groupName());
		name.append(" thread ");
		name.append(factoryId).append("-").append(threadCount.getAndIncrement());

		RunnableThread thread = RunnableThread.create(name.toString(), r);
		ThreadManager.getInstance().logThreadMessage("create " + name);
		this.threads.add(thread);
		return thread;
	}

	static void shutdownAll(){
		synchronized(factories){
			for(NamedThreadFactory factory : factories.values()){
				factory.stop();
			}
			factories.clear();
		}
	}

	private void stop(){
		stopped = true;
		synchronized(threads){
			for(RunnableThread thread : threads){
				try{
					ThreadManager.getInstance().logThreadMessage(thread.getName() + " " + thread.getState());
					// The app restart thread is left running.
					if(!ThreadManager.isAppRestartThread(thread)){
						thread.interrupt();
					}
				}
				catch(ThreadDeath ex){
					logStopFailure(thread, ex);
					throw ex;
				}
				catch(Exception ex){
					logStopFailure(thread, ex);
				}
			}
		}

		String msg = "interrupted " + groupName() + " threads";
		ThreadManager.getInstance().logThreadMessage(msg);
	}

	private static void logStopFailure(RunnableThread thread, Throwable ex){
		ThreadManager.getInstance().logThreadMessage("failed to stop " + thread.getName() + " - " + ex);
	}

	private String groupName(){
		return group.toString();
	}

	@Override
	public Thread newThread(Runnable r){
		return createThread(r);
	}
}
