/*
 * Builds a results query from a choice filter. The layer comes from the filter, the result fields
 * cover that layer's resource, and the condition is the map-content filter of the filter's first
 * function for the layer. The expected record count is the number of choices and is kept apart
 * from the result description, which is built without a row limit. The display target is always
 * RESULTS.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.userfilter.ChoiceSetFunction;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;

public class SpatialRasterChoiceQuery extends SpatialQuery
{
	private final ResultFieldsQueryNoProject resultFields;

	private final ResultDescription resultDescription;

	private final Condition condition;

	private final int expectedRecordCount;

	public SpatialRasterChoiceQuery(final QueryFilter filter)
	{
		super(filter.getLayer());
		this.resultFields = new ResultFieldsQueryNoProject(filter.getLayer().getResource(), false, true);
		final ResultQueryBuilder b = new ResultQueryBuilder();
		this.resultDescription = b.withProject(AuthorizationContext.requireGroupProject().markStarted())
				.withDataTable(getDataTable()).withResultFields(this.resultFields).build();
		// Only the first function for the layer is used, so the filter must supply at least one
		// function. The condition is computed once and returned unchanged by getCondition.
		this.condition = filter.getFunctions(filter.getLayer()).get(0)
				.getFilter(FilterPurpose.FILTERING_MAP_CONTENT).toCondition();
		// Example: a filter with three choices gives an expected count of 3.
		this.expectedRecordCount = filter.getChoices().size();
	}

	@Override
	public ResultDisplayTarget getDisplayTarget()
	{
		return ResultDisplayTarget.RESULTS;
	}

	public int getExpectedRecordCount()
	{
		return this.expectedRecordCount;
	}

	@Override
	public Condition getCondition()
	{
		return this.condition;
	}

	@Override
	public ResultDescription getResultDescription()
	{
		return this.resultDescription;
	}

	public AbstractQueryResult getResultFields()
	{
		return this.resultFields;
	}

	@Override
	public String toString()
	{
		// Null fields are left out of the text, and each field that is present is followed by ",
		// ".
		return "QueryDescSpatialRasterchoice ["
				+ (this.resultFields != null ? "resultFields=" + this.resultFields + ", " : "")
				+ (this.resultDescription != null ? "resultDescription=" + this.resultDescription + ", " : "")
				+ (this.condition != null ? "condition=" + this.condition + ", " : "")
				+ "expectedRecordCount=" + this.expectedRecordCount + "]";
	}

	@Override
	public AbstractResultColumn getResultColumns()
	{
		return getResultFields();
	}
}
