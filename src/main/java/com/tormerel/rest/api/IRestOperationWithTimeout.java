package com.tormerel.rest.api;

import java.util.concurrent.TimeUnit;

/**
 * A REST operation with a timeout of how long
 * the operation will be allowed to run.
 * 
 */
public interface IRestOperationWithTimeout extends IRestOperation {
	
	/**
	 * Sets the timeout of this operation; the default implementation ignores it.
	 * Enables chaining.
	 * @return The object itself
	 */
	default IRestOperationWithTimeout timeout(long duration, TimeUnit unit) {
		// The arguments are dropped; an implementation must override this to change the timeout.
		return this;
	}
	
	/**
	 * Gets the timeout of this operation.
	 * 
	 * @return The duration of the timeout.
	 */
	long getTimeout();
	
	/**
	 * Gets the {@link TimeUnit} to use with the time span returned by {@link IRestOperationWithTimeout#getTimeout()}.
	 * 
	 * @return The {@link TimeUnit} of the timeout.
	 */
	TimeUnit getTimeUnit();
	
}
