/*
 * Turns a selection layer into a RESULTS_Client through ResultsClientBuilder. Subclasses supply
 * the three fill hooks: the builder calls the results and query-config hooks, and appendResults
 * calls fillExtras on an existing client.
 */
package com.tormerel.gui5.result;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.functions.controller.results.queryresult.RelayTarget;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;

public abstract class AbstractResultsBuilder implements RelayTarget {

	public abstract void fillResults(AbstractSelectionLayer layer, RESULTS_Client listenerTarget);
	public abstract void fillQueryConfig(QUERYRESULT_Config config, RESULTS_Client result);
	public abstract void fillExtras(AbstractSelectionLayer layer, RESULTS_Client listenerTarget);

	@Override
	public RESULTS_Client createResults(AbstractSelectionLayer layer) {
		return new ResultsClientBuilder(this)
				.withQuery(layer)
				.build();
	}

	@Override
	public RESULTS_Client createResultsWithFilter(AbstractSelectionLayer layer, RecordComparator comparator) {
		// The comparator is applied first and the records are then sorted in place, so the built
		// client sees them in the new order.
		layer.applySort(comparator);
		layer.sortRecords();
		return createResults(layer);
	}

	@Override
	public RESULTS_Client appendResults(RESULTS_Client client, AbstractSelectionLayer layer) {

		// Without a client to append to, a new one is created.
		if (client == null) {
			return createResults(layer);
		}

		assert !layer.isSpatialContainer()
				: "Mantis 19761: choose between single and multiple dynamic selection if configured in the project";

		// Only the extras are added, and the same client instance is returned.
		fillExtras(layer, client);

		return client;
	}

}
