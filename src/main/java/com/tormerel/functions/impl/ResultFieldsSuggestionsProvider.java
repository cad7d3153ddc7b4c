package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.QueryResultNames;
import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * Represents the results of a query using the combined result fields and
 * suggestions.
 */
@Deprecated
public class ResultFieldsSuggestionsProvider extends ResultsQuery
{
	/**
	 * Creates a new instance from the given query parameter.
	 * 
	 * @param query
	 *            the query parameter
	 */
	public ResultFieldsSuggestionsProvider(GET_RESULTS_Client query)
	{
		// The superclass must be fully set up before the suggestion limit is applied, since
		// applying it works on the state the parent constructor built.
		super(query);
		applyMaxSuggestions();
	}

	/**
	 * Creates a new combination of result fields and suggestions using the given
	 * configuration.
	 * 
	 * @param config
	 *            the query result configuration
	 * @param parentBundle
	 *            if available, the parent resource bundle used to find the
	 *            bundle of the result
	 * @param readonly
	 *            the visibility mode of the result (the suggestions use their own columns)
	 * @return the created instance
	 */
	@Override
	protected ResultFieldsQuerySuggestions createResult(QUERYRESULT_Config config, RESOURCE_BUNDLE parentBundle, VisibilityMode readonly)
	{
		// A given parent bundle takes priority; the name is resolved from the configuration only
		// when no parent bundle is passed.
		RESOURCE_BUNDLE bundle = parentBundle;
		if (bundle == null)
		{
			bundle = QueryResultNames.resolveResultName(config);
		}

		return new ResultFieldsQuerySuggestions(getContainer(), config, bundle);
	}

	/**
	 * Returns the fields and suggestions provider.
	 * 
	 */
	public ResultFieldsQuerySuggestions getSuggestions()
	{
		// The cast holds only while the parent stores a ResultFieldsQuerySuggestions as its result
		// columns; any other type fails here with a ClassCastException.
		return (ResultFieldsQuerySuggestions) super.getResultColumns();
	}

	@Override
	public AbstractQueryResult getResultColumns()
	{
		// This must call getSuggestions, not super.getResultColumns directly, so callers always
		// see the suggestions type.
		return getSuggestions();
	}

	@Override
	public AbstractResultColumn getFieldSet()
	{
		return getSuggestions();
	}

}
