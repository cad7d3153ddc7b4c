/*
 * Builds an attributive result query for a temporary feature layer picked by the client's query
 * ID. The constructor resolves the layer, builds result fields for it, builds the result
 * description from the current group project, and turns the client's first filter into a condition
 * merged with the layer's user filter. These four values sit in final fields and the getters
 * return them unchanged. The layer also serves as the data container, and its map service
 * configuration serves as the group key.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.optimizer.ConcatenatedSearch;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.UserFilterMerger;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * Layer based implementation of AbstractQuery.
 * 
 */
public class LayerResultsQuery extends AbstractQuery
{
	/** the layer derived from the query ID. */
	private final ConfigurableLayer<?> layer;

	/** the query description derived from the result. */
	private final ResultDescription query;

	/** the resultfields derived from the data. */
	private final AbstractQueryResult resultFields;

	/**
	 * the condition based on the supplied data. This is filled only once.
	 */
	private final Condition condition;

	/**
	 * Creates a new instance with given data.
	 * 
	 * @param data
	 *            the data
	 */
	public LayerResultsQuery(GET_RESULTS_Client data)
	{
		// The layer must be assigned first, because the result fields and the query below both
		// read it through getLayer().
		String queryId = data.getQuery_Id();
		TemporaryLayers current = TemporaryLayers.current();
		layer = current.getFeatureLayer(queryId);

		// getSourceType() only returns a constant, so calling it here during construction reads no
		// unset state.
		resultFields = new ResultFieldsQueryNoProject(getLayer(), null, null, getSourceType(), VisibilityMode.DONT_USE);

		Project project = GroupProjectSession.requireGroupProject().markStarted();
		query = new ResultQueryBuilder() //
				.setProject(project) //
				.setLayer(getLayer()) //
				.setField(resultFields) //
				.build();

		// The client filter is merged with the user filter of the layer's data layer for
		// attributive result filtering, and the merged condition is what getCondition later
		// returns.
		Filter2 filter = buildFilter(data);
		Filter2 decorated = UserFilterMerger.combine(filter, layer.getDataLayer(), FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT);

		condition = decorated.getCondition();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tormerel.functions.impl.querying.AbstractQuery#getSourceType
	 * ()
	 */
	@Override
	public ResultDisplayTarget getSourceType()
	{
		return ResultDisplayTarget.RESULTS;
	}

	/**
	 * Returns the search filter within the client data.
	 * 
	 * @param data
	 *            the client data
	 * @return the search filter
	 */
	private static Filter2 buildFilter(GET_RESULTS_Client data)
	{
		// Only the first filter entry is used; an empty filter list makes get(0) throw
		// IndexOutOfBoundsException, and an entry of another type throws ClassCastException.
		SYN_CONDITION_Client clientsynCond = (SYN_CONDITION_Client) data.getFilters().get(0);
		Condition synCond = ConcatenatedSearch.fromFilter(clientsynCond, null, null);
		return new ConditionFilter(synCond);
	}

	@Override
	public Condition getCondition()
	{
		return condition;
	}

	@Override
	public ResultDescription getQuery()
	{
		return query;
	}

	public AbstractQueryResult getResultFieldsView()
	{
		return resultFields;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tormerel.functions.impl.querying.AbstractQuery#getConfigParameter
	 * ()
	 */
	@Override
	public ConfigParameter getConfigParameter()
	{
		// Always null here, so callers of getConfigParameter must handle a null config parameter.
		return null;
	}

	public ConfigurableLayer<?> getLayer()
	{
		return layer;
	}

	@Override
	public MapService<?> getGroupKey()
	{
		// The key is read from the layer on each call rather than stored.
		return layer.getMapServiceConfig();
	}

	@Override
	public AbstractResultColumn getFieldSet()
	{
		// This is the same ResultFieldsQueryNoProject instance that was built in the constructor
		// and used to build the query.
		return getResultFieldsView();
	}

	@Override
	public DataTable getContainer()
	{
		// The layer itself is the DataTable the results come from.
		return getLayer();
	}

}
