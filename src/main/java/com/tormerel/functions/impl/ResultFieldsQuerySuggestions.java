package com.tormerel.functions.impl;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents the mixed list of result fields and suggestions (also named
 * selection fields). When filtered, only the suggestion fields and the primary
 * column are used as columns.
 * 
 */
public class ResultFieldsQuerySuggestions extends QueryResult
{
	/**
	 * The result columns that are suggestion fields or the primary column,
	 * returned by {@link #getColumns()} while filtered.
	 */
	private final List<ConfigurableColumn<RESULTFIELD_Config>> filteredColumns;

	/**
	 * When <code>true</code> only the filtered columns are used.
	 */
	private boolean filtered = false;

	/**
	 * the filtering state before the last call to {@link #setFiltered(boolean)}.
	 */
	private boolean previousFiltered = false;

	/**
	 * Creates a new instance from the given parameter.
	 * 
	 * @param dataTable
	 *            the table where the results are fetched from
	 * @param config
	 *            the results configuration
	 * @param parentName
	 *            if available, the parent resource bundle used to find the name
	 *            of the result
	 */
	public ResultFieldsQuerySuggestions(DataTable dataTable, QUERYRESULT_Config config, RESOURCE_BUNDLE parentName)
	{
		super(dataTable, config, parentName, ResultDisplayTarget.RESULTS, false, VisibilityMode.DONT_USE);

		// Suggestion fields come from the default value of the configuration; their columns are
		// compared with equals below.
		List<ConfigurableColumn<RESULTFIELD_Config>> suggestionFields = getDefaultValue().getFields();
		// The primary column is always kept, even when it is not a suggestion field.
		ConfigurableColumn<RESULTFIELD_Config> resultField = getPrimaryColumn();

		// The filtered list is built once in the constructor and keeps the original column order;
		// it does not follow later changes to the columns.
		filteredColumns = new ArrayList<>();

		/*
		 * Keep only the suggestion fields and the primary column.
		 */
		for (ConfigurableColumn<RESULTFIELD_Config> column : getColumns())
		{
			if (suggestionFields.contains(column) || column == resultField)
			{
				filteredColumns.add(column);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#getColumns()
	 */
	@Override
	public List<ConfigurableColumn<RESULTFIELD_Config>> getColumns()
	{
		// While filtered, the same list instance is returned each time, so callers must not modify
		// it.
		if (filtered)
		{
			return filteredColumns;
		}
		return super.getColumns();
	}

	/**
	 * Sets whether the entire list of result fields are used or a trimmed list.
	 * 
	 * @param filtered
	 *            whether to use a trimmed list.
	 */
	public void setFiltered(boolean filtered)
	{
		// Only one level of history is kept: two set calls in a row lose the first state for
		// restoreFiltered.
		previousFiltered = this.filtered;
		this.filtered = filtered;
	}
	
	/**
	 * Puts back the state that was active before the last setFiltered call; calling it twice does
	 * not step back further.
	 */
	public void restoreFiltered() 
	{
		this.filtered = this.previousFiltered;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#isRoutingEnabled()
	 */
	@Override
	public boolean isRoutingEnabled()
	{
		// Routing is always enabled while filtered.
		return filtered || super.isRoutingEnabled();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#isHidden()
	 */
	@Override
	public boolean isHidden()
	{
		// This reads the routing flag of the superclass, not its hidden flag: the list is hidden
		// only when unfiltered and the parent has routing enabled.
		return !filtered && super.isRoutingEnabled();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#getDataFields()
	 */
	@Override
	public List<RelateSource> getDataFields()
	{
		if (filtered)
		{
			// While filtered, no related data fields are returned, so only the plain columns are
			// queried.
			return Collections.emptyList();
		}

		return super.getDataFields();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#isLayerBased()
	 */
	@Override
	public boolean isLayerBased()
	{
		return !filtered && super.isLayerBased();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#getResultFields()
	 */
	@Override
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields()
	{
		if (filtered)
		{
			// A new mutable list is returned on each call while filtered.
			return new ArrayList<>();
		}
		return super.getResultFields();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.impl.querying.result.QueryResult#toString()
	 */
	@Override
	public String toString()
	{
		return new LogBuffer("result fields") //
				.append("fields", getColumns()).toString();
	}
}
