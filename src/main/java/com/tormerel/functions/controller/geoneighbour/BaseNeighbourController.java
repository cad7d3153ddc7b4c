/*
 * Turns neighbour search results into client result beans and reads the neighbour search timeout
 * from configuration. For a single result, buildLayerResults wraps the result's features and
 * distances in a ResultCursor, registers a layer result with the client records manager, and
 * passes it to the neighbour controller from the controller factory. buildMultiLayerResults puts
 * one cursor per query into the multi-layer manager instead. Both builders set NO_FEATURES_FOUND
 * as the user message on the session's status tracker and return null when there is nothing to
 * convert.
 */
package com.tormerel.functions.controller.geoneighbour;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.querying.result.ResultQueryView;
import com.tormerel.functions.impl.ResultCursor;

import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public abstract class BaseNeighbourController<T extends Request> extends AbstractRequestHandler<T> {

	/**
	 * Returns null for a null result, and also when the delegated builder yields nothing. Only
	 * non-null layer data is marked as a visualizable layer and gets the project scale configured
	 * for the result's layer.
	 */
	BUFFER_RESULTS_Client buildLayerResults(com.tormerel.functions.impl.neighbour.NeighbourResult queryResult) {
		if (queryResult == null) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
			return null;
		}

		ResultSelectionManager resultsManager = ClientRecords.get();
		ResultCursor resultCursor = new ResultCursor(queryResult.getMaxResultCount(), queryResult.getDistanceMap(),
		                                             queryResult.getPrimaryColumn(), queryResult.getFeatureIterator());

		ResultQueryView resultFields = new ResultQueryView(queryResult.getQuery().getResultFields());
		LAYER_Config layerConfig = (LAYER_Config) queryResult.getQuery().getConfigParameter();

		BUFFER_RESULTS_Client layerData = getControllerFactory().getNeighbourController().buildLayerResults(
				resultsManager.createLayerResult(queryResult.getService(), resultFields, layerConfig, resultCursor));
		// Runs before the null check, so the log context records the queried resource even when no
		// layer data comes back.
		LogContext.setValue(LogContextKey.RESOURCE, queryResult.getQuery().asQueryable().toString());

		if (layerData != null) {
			layerData.setIs_Layer(true);
			layerData.setScale(GroupProjectSession.requireGroupProject().getProjectConfig().getScale(layerConfig));
			layerData.setCan_Visualize(true);
		}
		return layerData;
	}

	/**
	 * A null or empty collection is treated the same as no features found.
	 */
	static RESULTS_Client buildMultiLayerResults(Collection<com.tormerel.functions.impl.neighbour.NeighbourResult> result) {
		if (CollectionUtils.isEmpty(result)) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
			return null;
		} else {
			MultiLayerManager multiLayerResultsManager = MultiLayerManager.getInstance();
			// Keyed by query, so when two results share an equal query the later cursor replaces
			// the earlier one.
			Map<LayerResultQuery, ResultCursor> layerResults = new HashMap<>();
			for (com.tormerel.functions.impl.neighbour.NeighbourResult single : result) {
				ResultCursor resultCursor = new ResultCursor(single.getMaxResultCount(), single.getDistanceMap(),
				                                             single.getPrimaryColumn(), single.getFeatureIterator());
				layerResults.put(single.getQuery(), resultCursor);
			}
			RESULTS_Client layerData = multiLayerResultsManager.createResults(layerResults, null);
			return layerData;
		}
	}

	/**
	 * Returns null when the query, its result fields, its result config, the NEIGHBOURS section or
	 * its timeout is missing, so callers can fall back to a default. BigInteger.intValue keeps
	 * only the low 32 bits when a configured value exceeds the int range.
	 */
	static Integer getNeighbourTimeout(LayerResultQuery query) {
		if (query == null || query.getResultFields() == null || query.getResultFields().getQueryResultConfig() == null) {
			return null;
		}

		QUERYRESULT_Config queryResultConfig = query.getResultFields().getQueryResultConfig();
		BigInteger timeout = null;
		if (queryResultConfig.getNEIGHBOURS() != null) {
			timeout = queryResultConfig.getNEIGHBOURS().getTimeout();
		}
		return timeout != null ? timeout.intValue() : null;
	}

}
