package com.tormerel.rest.api;

/**
 * A REST operation.
 *
 */
@FunctionalInterface
public interface IRestOperation {
	
	/**
	 * Runs the concrete REST operation.
	 *
	 * @return The result of the operation
	 */
	Object run();
	
}
