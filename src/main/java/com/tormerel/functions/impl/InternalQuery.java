package com.tormerel.functions.impl;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * Query over a fixed condition whose result and filter are held in fields that start as null.
 */
public abstract class InternalQuery extends AbstractQuery {
	private final Condition condition;
	protected AbstractQueryResult result;
	protected ResultDescription filter;

	public InternalQuery(final Condition condition) {
		super();
		this.condition = condition;
	}

	/** {@inheritDoc} */
    @Override
    public ResultDisplayTarget getSourceType() { 
        return ResultDisplayTarget.INTERNAL;
	}

	/**
	 * @return the filter
	 */
	@Override
	public ResultDescription getQuery() { return filter; }

	/**
	 * @return the result
	 */
	public AbstractQueryResult getResult() { return result; }

	/**
	 * @return the condition
	 */
	@Override
	public Condition getCondition() { return condition; }

	@Override
	public AbstractResultColumn<?> getFieldSet() { return getResult(); }
}
