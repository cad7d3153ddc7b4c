/*
 * Builds result-window queries for the records selected in a results request. createQueries looks
 * each selected id up in the buffered recordsets, and the first record found fixes the log
 * resource label, the result config and the relate source. Records then become one query each, or
 * are gathered and split into pages of 300 by splitResults. When the relate source is a
 * RelationshipLayer, the related table's query config drives getResultConfig and getSourceTable.
 */
package com.tormerel.functions.impl.querying.results;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.RelateTree;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
* Query for resultwindow where the UserQuerySource is derived from source and a Relate source is derived from the requests parameters
 */
public class ResultsQuery2 extends ResultsQuery
{

	private ConfigParameter configParameter;

	private ResultsQuery2(CliRecordItem record, //
		RelateSource relateSource, //
		UserQuerySource source)
	{
		// Wraps the single record in a one-element list so both constructors share one path.
		this(Collections.singletonList(record), relateSource, source);
	}

	private ResultsQuery2(final List<CliRecordItem> items, //
		RelateSource relateSource, //
		UserQuerySource source)
	{
		super(items, relateSource, source, ResultDisplayTarget.RESULTS);

		// This field is set only after super(...) returns, so the overrides below see a null
		// configParameter while the superclass constructor runs.
		if (relateSource instanceof RelationshipLayer)
			configParameter = ((RelationshipLayer) relateSource).getRelatedTable().getQueryConfig();
		// Relate results are initialised before getResults() is read and applied.
		initRelateResults();
		applyResults(getResults());

	}

	/**
	 * Creates the result queries for the records selected in the request.
	 * @param request the results request
	 */
	public static List<ResultsQuery> createQueries(GET_RESULTS_Client request)
	{
		final List<ResultsQuery> list = new ArrayList<>();
		UserQuerySource sourceQuery = null;
		List<CliRecordItem> splitRecords = new ArrayList<>();
		RelateSource relateSource = null;
		QUERYRESULT_Config resultConfig = null;
		boolean first = true;
		for (String id : CenterResolver.parseFidset(request.getSELECTION()))
		{
			FeatureRecordKey key = RecordKeys.parse(id);

			AbstractSelectionLayer bufferSource = RelateTree.bufferRecordSets().getRecordset(key);
			CliRecordItem record = bufferSource.getRecord(key);
			if (record == null)
			{
				Logs.SELECTION.warn("The record with the id: " + key + ", could not be found, it will be skipped.");
				continue;
			}
			// Reassigned for every record that is found, and null when no container matches;
			// splitResults receives the value from the last found record.
			sourceQuery = QueryContainerResolver.findByResource(bufferSource).orElseGet(() -> null);

			// Skipped records leave the flag set, so the first record actually found decides the
			// label, config and relation for the whole request.
			if (first)
			{
				first = false;

				final String label = getResourceName(sourceQuery, bufferSource);
				LogContext.setValue(LogContextKey.RESOURCE, label);

				resultConfig = GroupProjectSession.requireGroupProject().getConfigParameter()
					.findMethod(QUERYRESULT_Config.class, bufferSource.getBaseResultId());
				relateSource = buildRelation(request, sourceQuery, resultConfig);
			}

			// With no relate source, every record gets the result config of the first record.
			if (relateSource == null)
			{
				RelateImpl rl = RelateImpl.createForQuery(resultConfig, record);
				// If createForQuery returns null, the record yields no query.
				if(rl != null)
				{
					list.add(new ResultsQuery2(record, rl, sourceQuery));
				}
			}
			else if (relateSource instanceof RelationshipLayer)
			{
				// Each record gets its own query, but all of them share the one relate source.
				list.add(new ResultsQuery2(record, relateSource, sourceQuery));
			}
			else
			{
				splitRecords.add(record);
			}
		}
		if (!splitRecords.isEmpty())
		{
			// Any other relate source is queried in pages instead of once per record.
			list.addAll(splitResults(splitRecords, sourceQuery, relateSource));
		}
		return list;
	}

	// Splits the records into queries of at most PAGE_SIZE records each
	private static List<ResultsQuery2> splitResults(List<CliRecordItem> items, //
		UserQuerySource sourceQuery, //
		RelateSource relateSource)
	{
		final int PAGE_SIZE = 300;
		final List<ResultsQuery2> list = new ArrayList<>();
		// With 650 items max is 2, giving slices [0,300), [300,600) and [600,650). With 600 items
		// the third slice would be [600,600) and is skipped.
		int max = items.size() / PAGE_SIZE;
		for (int i = 0; i <= max; i++)
		{
			int to = i == max ? items.size() : i * PAGE_SIZE + PAGE_SIZE;
			// With a multiple of PAGE_SIZE records the last slice is empty; it is skipped, as a
			// query reads its first record.
			if (to == i * PAGE_SIZE)
				continue;
			ResultsQuery2 resultsQuery2 =
				new ResultsQuery2(items.subList(i * PAGE_SIZE, to), relateSource, sourceQuery);
			// A query whose relate condition is null is dropped.
			if (resultsQuery2.getRelateCondition() != null)
				list.add(resultsQuery2);
		}
		return list;
	}

	@Override
	public ConfigParameter getConfigParameter()
	{
		return configParameter;
	}

	@Override
	protected QUERYRESULT_Config getResultConfig()
	{
		if (configParameter == null)
			return super.getResultConfig();
		// The cast expects the related table's config to be a QUERY_Config. get() throws
		// NoSuchElementException if no result config is restricted to CUSTOM___TOOL.
		QUERY_Config qc = (QUERY_Config) getConfigParameter();
		return qc.getQUERYRESULTS() //
			.getQUERYRESULTS() //
			.stream() //
			.filter(pred -> getRelateConfigs(pred))
			.findFirst()
			.get();
	}

	/**
	 * Matches only result configs restricted to CUSTOM___TOOL.
	 */
	private boolean getRelateConfigs(QUERYRESULT_Config pred)
	{
		return pred.getRestricted_For() == Queryresult_Restriction_Type_List.CUSTOM___TOOL;
	}
	
	@Override
	protected DataTable getSourceTable() {
		// A relate whose related source is a RelationshipLayer reads from that layer's related
		// table; any other relate falls back to the superclass table.
		DataTable basedOn = getRelate().getRelatedSource();
		if (basedOn instanceof RelationshipLayer) {
			return ((RelationshipLayer) basedOn).getRelatedTable();
		}
		return super.getSourceTable();
	}
}
