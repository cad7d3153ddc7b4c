/*
 * Keeps search results per subsession in two separate instances, each created on first access.
 * refreshMapUpdateFlag returns the one stored under FTS_RES_RECORDS, and groupByIdentifier returns
 * the one under FTS_SUGG_RECORDS. Record sets are built as FtsRecordset objects tied to this
 * collection. The public clear, setPending and getSelection calls hand over to inherited
 * collection methods.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.data.recordset.FtsRecordset;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

public class SearchRecords extends SelectionResultsCollection {

	public static SearchRecords refreshMapUpdateFlag() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.FTS_RES_RECORDS))
			SubsessionManager.setAttribute(SessionAttribute.ID.FTS_RES_RECORDS, new SearchRecords());
		return (SearchRecords) SubsessionManager.getAttribute(SessionAttribute.ID.FTS_RES_RECORDS);
	}

	/**
	 * A separate object from the one refreshMapUpdateFlag returns, so results stored in one are
	 * not seen through the other.
	 */
	public static SearchRecords groupByIdentifier() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.FTS_SUGG_RECORDS))
			SubsessionManager.setAttribute(SessionAttribute.ID.FTS_SUGG_RECORDS, new SearchRecords());
		return (SearchRecords) SubsessionManager.getAttribute(SessionAttribute.ID.FTS_SUGG_RECORDS);
	}

	/**
	 * Passes this collection, the query and the result's queryable layer, cast to QueryableLayer,
	 * to the new FtsRecordset.
	 */
	@Override
	protected MultilayerSelection buildRecordset(Query2<AbstractQueryResult> query, MapService<?> mapService, GenIdentifier identifier, String alias, AbstractQueryResult result, ConfigParameter owner, RowIterator rowIterator, RESOURCE_BUNDLE resources) {
		return new FtsRecordset(this, mapService, identifier, alias, result, owner
				, rowIterator, resources, (QueryableLayer) result.getQueryableLayer()
				, query);
	}

	/**
	 * Drops all search results.
	 *
	 * @return true if any recordset had records to clear
	 */
	public boolean clear() {
		return clearRecordsets();
	}

	/**
	 * Sets or drops the request to bring the map up to date with the search results.
	 */
	public void setPending(final boolean pending) {
		setPendingMapUpdate(pending);
	}

	/**
	 * @return the records of the selected fid set, empty if no fid set is selected
	 */
	public SelectionContainer<MultiRecordItem> getSelection() {
		return getSelectedKeys();
	}
}
