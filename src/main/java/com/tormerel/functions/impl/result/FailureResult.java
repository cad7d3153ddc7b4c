package com.tormerel.functions.impl.result;

import com.tormerel.core.util.UncheckedException;

/**
 * Always reports failure, even when built without an exception; callers tell a real error apart
 * through hasException().
 */
public final class FailureResult extends AbstractTaskResult {

	public FailureResult(String name) {
		super(name);
	}
	
	/**
	 * Convenience constructor for setting exception.
	 * @param name -> optional
	 * @param exception -> required
	 */
	public FailureResult(String name, UncheckedException exception) {
		super(name, exception);
	}
	
	@Override
	public boolean isSuccess() {
		return false;
	}	
}
