/*
 * Stands in for a Future that does not exist yet, so callers can cancel or wait on it before
 * setDelegate supplies the real one; after that, calls forward to the delegate. The object's
 * monitor guards both fields and is the wait/notify channel between setDelegate and the timed get.
 */
package com.tormerel.core.thread;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future that waits until the current execution is set.
 */
class DeferredFuture<T> implements Future<T>{

	private Future<T> delegate;
	private boolean cancelRequested;

	/**
	 * A cancel requested earlier is applied here with interruption, and notifyAll wakes threads
	 * parked in the timed get.
	 */
	synchronized void setDelegate(Future<T> delegate){
		this.delegate = delegate;
		if(cancelRequested){
			this.delegate.cancel(true);
		}
		this.notifyAll();
	}

	@Override
	public synchronized boolean cancel(boolean mayInterruptIfRunning){
		cancelRequested = true;
		if(delegate != null){
			return delegate.cancel(mayInterruptIfRunning);
		}
		// With no delegate yet, the cancel reports success and is only remembered until
		// setDelegate.
		return true;
	}

	@Override
	public synchronized boolean isCancelled(){
		return delegate != null ? delegate.isCancelled() : cancelRequested;
	}

	@Override
	public boolean isDone(){
		return delegate != null ? delegate.isDone() : cancelRequested;
	}

	@Override
	public T get() throws InterruptedException, ExecutionException{
		if(delegate != null){
			return delegate.get();
		}

		try{
			// Without a delegate, this waits at most 20 seconds and turns a timeout into a coded
			// wrapped exception.
			return this.get(20, TimeUnit.SECONDS);
		}
		catch(TimeoutException ex){
			throw ThrowableUtil.wrapWithCode("The initialization task did not yet complete", ex,
					LOG_ERROR_CODE.TASK_WAIT_TIMEOUT);
		}
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException{
		//avoid busy waiting as long as there is no result yet.
		if(delegate != null){
			return delegate.get(timeout, unit);
		}

		try{
			synchronized(this){
				unit.timedWait(this, timeout);
			}
		}
		catch(InterruptedException ex){
			// An interrupt ends the wait early, but the flag is restored and the delegate check
			// below still runs.
			Thread.currentThread().interrupt();
		}
		if(delegate != null){
			// This get has no timeout, so it can block past the requested timeout until the task
			// finishes.
			return delegate.get();
		}
		// Throws TimeoutException when no delegate arrived within the timeout.
		throw new TimeoutException();
	}
}
