/*
 * A task result that counts as successful exactly when no exception is attached.
 */
package com.tormerel.functions.impl.result;

import com.tormerel.core.util.UncheckedException;

public class DefaultResult extends AbstractTaskResult {

	public DefaultResult(String name) {
		super(name);
	}
	
	public DefaultResult(String name, UncheckedException exception) {
		super(name, exception);
	}

	@Override
	public boolean isSuccess() {
		return super.hasException() == false;
	}
}
