package com.tormerel.functions.impl;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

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

	/**
	 * The user query source the query runs on: the one {@link #getUserQuerySource()} gives, so a
	 * subclass that holds its own source answers with it.
	 */
	@Override
	public UserQuerySource getAuthorizedUser() { return getUserQuerySource(); }

	/**
	 * The user query source the query runs on; by default the authorized source of the queried
	 * container (see AbstractQuery#getAuthorizedUser()).
	 */
	public UserQuerySource getUserQuerySource() { return super.getAuthorizedUser(); }

	/**
	 * Whether the result fields are the fields configured in the project. An internal query builds
	 * its own result fields, so this is false unless a subclass uses the project's fields.
	 */
	public boolean isProjectFields() { return false; }

	/**
	 * Whether the query may run. An internal query runs whenever it is built, unless a subclass
	 * fixes its availability otherwise.
	 */
	public boolean isEnabled() { return true; }
}
