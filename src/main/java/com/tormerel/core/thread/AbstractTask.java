/*
 * Base for named tasks, giving them lifecycle hooks that ResultTask and SafeRunnableTask call
 * around their work. onStart opens a ThreadLog and logs "> name" through ThreadManager. onEnd
 * marks the log processed, closes it and logs "< name". onError closes the log unprocessed and
 * logs the failure. onStart must run first, because both later hooks use the log it creates.
 */
package com.tormerel.core.thread;

import com.tormerel.core.util.ThrowableUtil;

/**
 * <p>A job which has an identifier composed of a type and a label.</p>
 */
public abstract class AbstractTask implements ExecutableTask{

	private final String taskName;
	/**
	 * Null until onStart, so onEnd or onError called before it would throw NullPointerException.
	 */
	private ThreadLog activityLog;

	protected AbstractTask(String taskName){
		this.taskName = taskName;
	}

	@Override
	public final String getName(){
		return this.taskName;
	}

	protected final void onStart(){
		this.activityLog = new ThreadLog(taskName);
		logMessage("> " + getName());
	}

	protected void onEnd(){
		this.activityLog.markProcessed();
		this.activityLog.close();
		logMessage("< " + getName());
	}

	/**
	 * Closing without markProcessed makes the ThreadLog report the failed mark. Example message:
	 * "! sync failed: java.io.IOException: x".
	 */
	protected final void onError(Throwable ex){
		this.activityLog.close();

		StringBuilder builder = new StringBuilder("! ");
		builder.append(getName());
		builder.append(" failed");
		if(ex != null){
			builder.append(": ").append(ex.toString());
		}
		logMessage(builder.toString());

		ThrowableUtil.wrap("Task \"" + getName() + "\" failed", ex).log();
	}

	private static void logMessage(String msg){
		ThreadManager.getInstance().logThreadMessage(msg);
	}

	/**
	 * When this returns true, run and call return before onStart, so nothing is logged.
	 */
	protected boolean isSkipping(){
		return false;
	}

}
