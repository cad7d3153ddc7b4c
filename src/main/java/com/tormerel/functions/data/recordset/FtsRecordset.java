package com.tormerel.functions.data.recordset;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.recordsets.SelectionResultsCollection;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * The records of one layer found by a full-text search, together with the layer they were found in.
 */
public class FtsRecordset extends MultilayerSelection {

	private final QueryableLayer<?> queryLayer;
	private final Query2<AbstractQueryResult> query;

	public FtsRecordset(final SelectionResultsCollection itemsToLoad, final MapService<?> service, final GenIdentifier identifier,
			final String alias, final AbstractQueryResult result, final ConfigParameter owner, final RowIterator rows,
			final RESOURCE_BUNDLE resources, final QueryableLayer<?> queryLayer, final Query2<AbstractQueryResult> query) {
		super(itemsToLoad, service, identifier, alias, result, owner, rows, resources);
		this.queryLayer = queryLayer;
		this.query = query;
	}

	/**
	 * @return the layer the records were found in (the table of the full-text subindex)
	 */
	public DataTable getQueryConfig() {
		return (DataTable) queryLayer;
	}

	/**
	 * @return the full-text query that found the records
	 */
	public Query2<AbstractQueryResult> getQuery() {
		return query;
	}
}
