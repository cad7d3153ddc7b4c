/*
 * Base for task results. It holds a name, an optional exception and the status map, and reports an
 * exception whenever one was given. The two-argument constructor rejects a null exception, so a
 * result built with it always has hasException() true.
 */
package com.tormerel.functions.impl.result;

import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.UncheckedException;

import java.util.EnumMap;

public abstract class AbstractTaskResult implements TaskResult {
	private final String name;
	/**
	 * Stored by reference, so later changes to the passed map show up here.
	 */
	private EnumMap<LogContextKey, String> status;
	private UncheckedException exception;
	
	public AbstractTaskResult(String name) {
		super();
		this.name = name;
	}
	
	/**
	 * Convenience constructor.
	 * @param name -> required
	 * @param exception -> required
	 */
	public AbstractTaskResult(String name, UncheckedException exception) {
		super();
		this.name = name;
		if (exception == null) {
			throw new NullPointerException("exception == null");
		}
		this.exception = exception;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public UncheckedException getException() {
		return exception;
	}

	@Override
	public boolean hasException() {
		return exception != null;
	}
	
	@Override
	public void setStatus(EnumMap<LogContextKey, String> status) {
		this.status = status;
	}
	
	@Override
	public EnumMap<LogContextKey, String> getStatus() {
		return this.status;
	}
}
