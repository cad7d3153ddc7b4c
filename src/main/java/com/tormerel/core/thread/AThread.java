/*
 * Base for named daemon threads created in ThreadManager's thread group. The final run method logs
 * an elapsed-time trace and returns at once if the thread was cancelled. Otherwise it puts the
 * thread name into the WEB_SESSION log context and calls execute, either inside a ThreadLog scope
 * or directly, as usesLogScope decides. Any throwable is wrapped in an UncheckedException, logged
 * and rethrown. Subclasses supply execute and may turn off the log scope.
 */
package com.tormerel.core.thread;

import com.tormerel.core.application.Application;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.action.ControllerTrace;

/**
 * <p>
 * Abstract super class for all thread implementations.
 * </p>
 */
public abstract class AThread extends Thread{

	/**
	 * Read and trimmed once, when the class loads.
	 */
	private static final String applicationName = Application.getInstance().getName().trim();
	private final String threadName;
	private boolean cancelled;

	protected AThread(String name){
		// Example: application "App" and name " init " give the thread name "App init", while
		// threadName keeps " init " untrimmed. The name must not be null, since trim is called on
		// it.
		super(ThreadManager.getInstance().getThreadGroup(), applicationName + " " + name.trim());
		this.threadName = name;
		this.cancelled = false;
		// As a daemon, this thread does not keep the JVM alive.
		setDaemon(true);
	}

	/**
	 * Subclasses can only chain to the name constructor. Each of these private constructors throws
	 * if it is ever reached.
	 */
	@SuppressWarnings("unused")
	private AThread(Runnable target){
		// hide
		throw UncheckedException.thisShouldNeverHappen();
	}

	@SuppressWarnings("unused")
	private AThread(ThreadGroup group, Runnable target, String name, long stackSize){
		// hide
		throw UncheckedException.thisShouldNeverHappen();
	}

	@SuppressWarnings("unused")
	private AThread(ThreadGroup group, Runnable target){
		// hide
		throw UncheckedException.thisShouldNeverHappen();
	}

	@SuppressWarnings("unused")
	private AThread(){
		// hide
		throw UncheckedException.thisShouldNeverHappen();
	}

	@SuppressWarnings("unused")
	private AThread(ManagedThreadGroup group, String name){
		// hide
		throw UncheckedException.thisShouldNeverHappen();
	}

	@SuppressWarnings("unused")
	private AThread(ManagedThreadGroup group, Runnable runnable, String name){
		// hide
		throw UncheckedException.thisShouldNeverHappen();
	}

	@Override
	public final void run(){
		long t1 = ControllerTrace.logElapsed(System.currentTimeMillis(), "AThread beg: " + getThreadName());
		// The flag is checked only here, so cancelling while execute is running does not stop it.
		if(cancelled){
			return;
		}
		// swapValue removes the old value and stores the thread name only if it is not blank. The
		// previous value is not put back afterwards.
		LogContext.swapValue(LogContextKey.WEB_SESSION, threadName);

		try{
			if(usesLogScope()){
				runWithLogScope();
			}
			else{
				execute();
			}
		}
		catch(Throwable ex){
			// The FAILOVER code is attached only while the application is stopping; otherwise the
			// code stays null.
			LOG_ERROR_CODE code = null;
			if(Application.getInstance().isStopping()){
				code = LOG_ERROR_CODE.FAILOVER;
			}
			UncheckedException e = ThrowableUtil.wrapWithCode("Failed running " + getName(), ex, code);
			e.log();
			// Rethrowing ends the thread with the exception, and the end trace below is then
			// skipped.
			throw e;
		}

		ControllerTrace.logElapsed(t1, "AThread end: " + getThreadName());
	}

	private void runWithLogScope(){
		// markProcessed is reached only when execute returns normally, so an exception makes close
		// record the failed mark.
		try(ThreadLog log = new ThreadLog("")){
			execute();
			log.markProcessed();
		}
	}

	protected boolean usesLogScope(){
		return true;
	}

	public String getThreadName(){
		return threadName;
	}

	/**
	 * <p>
	 * Performs the sequence of actions uniquely associated to this thread.
	 * </p>
	 */
	protected abstract void execute();

	/**
	 * Cancels the next execution of the thread.
	 */
	protected final void cancel(){
		cancelled = true;
	}

	protected final boolean isCancelled(){
		return cancelled;
	}
}
