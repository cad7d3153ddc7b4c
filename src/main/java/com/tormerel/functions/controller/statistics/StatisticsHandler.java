package com.tormerel.functions.controller.statistics;

import com.tormerel.comm.beans.wocomm_cs.Aggregation_Function;
import com.tormerel.comm.beans.wocomm_cs.GET_STATISTICS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.STATISTICS_Client;
import com.tormerel.comm.beans.wocomm_cs.STAT_FILTER_Client;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.functions.controller.action.AuthorizedAction;
import com.tormerel.functions.impl.export2.RecordExporter;
import com.tormerel.functions.impl.aggregation.AggregFunction;
import com.tormerel.functions.impl.aggregation.AggregOperator;
import com.tormerel.functions.impl.aggregation.AggregationBase;
import com.tormerel.functions.impl.aggregates.AggregateTable;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.tracking.StorageType;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingSource;

import org.apache.commons.lang3.StringUtils;

/**
 * Controller for calculating tracking statistics.
 *
 */
public class StatisticsHandler extends AuthorizedAction {

	/**
	 * Executes statistics calculation and writes the result.
	 */
	public void processStatistics(GET_STATISTICS_Client request, RES_Client response) {
		// Order matters only for readability; each step reads the request independently.
		final StorageType storageType = selectStorage(request);
		final BooleanExpression condition = buildFilter(request);
		final TrackingColumn column = selectedColumn(request);
		AggregateTable table = buildQuery(storageType, condition, column, aggregationType(request), groupingColumn(request, column),
		        isTopAggregation(request));
		writeStatistics(table, response);
	}

	private static StorageType selectStorage(GET_STATISTICS_Client request) {
		// Any filter on the session column, even a blank one, switches the source to memory.
		return hasSessionFilter(request) ? StorageType.MEMORY : StorageType.FILE;
	}

	/**
	 * Determines if the request filters on the
	 * {@link TrackingColumn#SYNERGIS_SESSION} column. If so, the statistics
	 * are read from memory instead of the file.
	 */
	private static boolean hasSessionFilter(GET_STATISTICS_Client request) {
		for (STAT_FILTER_Client filter : request.getSTAT_FILTERS()) {
			if (isSessionColumn(filter)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSessionColumn(STAT_FILTER_Client filterClient) {
		// Compares against the enum name, so the column string must match case exactly.
		return filterClient.getColumn().equals(TrackingColumn.SYNERGIS_SESSION.name());
	}

	/**
	 * Returns the AND combination of all filters of the request.
	 *
	 * @return AND {@link BooleanExpression} of all filters
	 */
	private static BooleanExpression buildFilter(GET_STATISTICS_Client request) {
		return new FilterConditionBuilder(request).build();
	}

	/**
	 * Returns the column selected in the request, or null if none is
	 * selected.
	 */
	private static TrackingColumn selectedColumn(GET_STATISTICS_Client request) {
		final TrackingColumn column;
		final String selectedValue = request.getSelect();
		if (StringUtils.isNotBlank(selectedValue)) {
			// valueOf throws for an unknown column name; a blank selection gives null.
			column = TrackingColumn.valueOf(selectedValue);
		} else {
			column = null;
		}
		return column;
	}

	private static AggregOperator aggregationType(GET_STATISTICS_Client request) {
		// TOP is always computed as COUNT; other functions map by name onto AggregOperator and
		// throw if no constant matches.
		return isTopAggregation(request) ? AggregOperator.COUNT : AggregOperator.valueOf(request.getFunction().value());
	}

	private static TrackingColumn groupingColumn(GET_STATISTICS_Client request, TrackingColumn selectedColumn) {
		final TrackingColumn groupBy;
		if (isTopAggregation(request)) {
			// TOP groups by the selected column, which is null when none is selected.
			groupBy = selectedColumn; // GROUP BY selectedColumn
		} else if (AggregOperator.valueOf(request.getFunction().value()) == AggregOperator.COUNT_DISTINCT) {
			// Distinct counts are grouped per day, all other functions per hour.
			groupBy = TrackingColumn.DATE; // GROUP BY DATE
		} else {
			groupBy = TrackingColumn.HOUR; // GROUP BY HOUR
		}
		return groupBy;
	}

	/**
	 * Determines if the request asks for the TOP aggregation.
	 */
	private static boolean isTopAggregation(GET_STATISTICS_Client request) {
		return request.getFunction() == Aggregation_Function.TOP;
	}

	/**
	 * Builds an {@link AggregateTable} based on a request and filter.
	 *
	 * @return tabular result
	 */
	private static AggregateTable buildQuery(StorageType storageType, BooleanExpression condition, TrackingColumn counterColumn,
	        AggregOperator aggregFunction, TrackingColumn groupBy, boolean topRequest) {
		final TrackingSource dataSource = TrackingSource.forStorage(storageType);
		final AggregateTable result = AggregationBase.create(dataSource).setFilter(new ConditionFilter(condition))
		        .setAggregFunction(new AggregFunction(counterColumn, aggregFunction)).setGroupBy(groupBy).compute();
		// TOP results must be ordered; sortRows is skipped when compute already returned a sorted
		// table.
		if (topRequest && !result.isSorted()) {
			result.sortRows();
		}
		return result;
	}

	/**
	 * Converts a {@link AggregateTable} to the client data format
	 * {@link STATISTICS_Client} and writes it into the {@link RES_Client}.
	 *
	 * @param table
	 *                aggregated rows
	 */
	private static void writeStatistics(AggregateTable table, RES_Client response) {
		final STATISTICS_Client statistics = new STATISTICS_Client();
		statistics.setData(RecordExporter.toDataClient(table));
		response.setSTATISTICS(statistics);
	}

	@Override
	public void process(Request request, RES_Client response) {
		// Cast fails with ClassCastException if a different request type is routed here.
		processStatistics((GET_STATISTICS_Client) request, response);
	}

}
