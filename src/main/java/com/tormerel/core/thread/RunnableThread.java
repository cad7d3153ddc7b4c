package com.tormerel.core.thread;

/**
 * <p>
 * Helper class allowing a Runnable to be run in an explicitly defined thread.
 * </p>
 */
public class RunnableThread extends AThread{

	private final Runnable task;

	static RunnableThread create(String name, Runnable task){
		return new RunnableThread(name, task);
	}

	private RunnableThread(String name, Runnable task){
		super(name);
		this.task = task;
	}

	@Override
	public void execute(){
		task.run();
	}

	@Override
	protected final boolean usesLogScope(){
		return false;
	}
}
