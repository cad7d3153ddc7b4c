/*
 * Describes an attribute query on one data table that selects the rows whose primary column equals
 * one of a given list of values. Either constructor stores the table, configuration, user query
 * source, map service and values. The condition is built only on the first getCondition call and
 * then cached. When a user query source is present, the match is merged with that user's filter
 * before it is returned.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.UserFilterMerger;

import java.util.ArrayList;
import java.util.List;

public abstract class AttributeQuery<R extends AbstractResultColumn<?>> extends AbstractQuery<R> {
	private final DataTable layer;
	private final ConfigParameter parameter;
	private final UserQuerySource userQuery;
	private final MapService<?> serviceSource;
	/**
	 * Not final because it stays null until the first getCondition call fills it.
	 */
	private Condition condition;
	/**
	 * The list passed to the first constructor is kept as the same reference. Changes made to it
	 * before the first getCondition call therefore affect the condition, and later changes do not.
	 */
	private final List<String> values;

	public AttributeQuery(final DataTable dataSource, final ConfigParameter configParameter, final UserQuerySource user,
			final MapService<?> group, final List<String> values)
	{
		super();
		this.layer = dataSource;
		this.parameter = configParameter;
		this.userQuery = user;
		this.serviceSource = group;
		this.values = values;
	}

	public AttributeQuery(final DataTable dataSource, final ConfigParameter configParameter, final UserQuerySource user,
			final MapService<?> group, final String value)
	{
		super();
		this.layer = dataSource;
		this.parameter = configParameter;
		this.userQuery = user;
		this.serviceSource = group;
		// The single-value constructor wraps its value in a list of one, so buildCondition handles
		// both constructors the same way; for example "42" becomes ["42"].
		List<String> values = new ArrayList<>(1);
		values.add(value);
		this.values = values;
	}

	/** {@inheritDoc} */
    @Override
    public ResultDisplayTarget getSourceType() { 
        return ResultDisplayTarget.RESULTS;
	}

	/**
	 * The primary column of the table is the column the stored values are matched against in
	 * getCondition.
	 */
	protected DataColumn primaryColumn() { return layer.getPrimaryColumn(); }

	/**
	 * @return the values
	 */
	public List<String> getValues2() { return values; }

	@Override
	public UserQuerySource getAuthorizedUser() { return userQuery; }

	/**
	 * The user query source the query runs on, as {@link #getAuthorizedUser()}.
	 */
	public UserQuerySource getUserQuery() { return getAuthorizedUser(); }

	/**
	 * The ids of the features the query selects, as {@link #getValues2()}.
	 */
	public List<String> getFeatureIds() { return getValues2(); }

	protected Condition buildCondition(final DataColumn column, final List<String> values) {
		final BooleanExpression expression = new BooleanExpression(BooleanCombiner.AND, false);
		// One comparison carries every value, so ["7", "9"] produces a single entry that tests the
		// column against both values rather than two separate entries.
		expression.add(CompChoice.create(column, values.toArray(new String[values.size()])));
		if (userQuery != null) {
			// The merge uses the attributive-query-result purpose, so the user's filter for that
			// purpose is combined with the value match. The merged filter's condition replaces the
			// bare expression.
			return UserFilterMerger.combine(new ConditionFilter(expression), userQuery, FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT).getCondition();
		} else {
			return expression;
		}
	}

	@Override
	public DataTable getContainer() { return layer; }

	@Override
	public Condition getCondition() {
		// Built once from the primary column and the stored values; every later call returns the
		// same cached object.
		if (condition == null) { condition = buildCondition(primaryColumn(), values); }
		return condition;
	}

	@Override
    public ConfigParameter getConfigParameter() { return parameter; }

	@Override
    public MapService<?> getGroupKey() { return serviceSource; }

	/**
	 * The query condition; same as {@link #getCondition()}.
	 */
	public Condition getFilter() {
		return getCondition();
	}
}
