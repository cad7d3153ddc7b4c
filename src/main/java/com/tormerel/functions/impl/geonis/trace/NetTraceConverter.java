package com.tormerel.functions.impl.geonis.trace;

import com.tormerel.core.connectivity.model.NetworkDefinition;
import com.tormerel.core.connectivity.definition.NetTraceDefinition;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Converts network traces to net trace definitions
 */
public class NetTraceConverter {

    private NetTraceConverter() {
	// utility class
    }

    /**
     * Converts to net trace definitions
     * 
     * @param tableLists
     * @return List<NetTraceDefinition>
     */
    public static final List<NetTraceDefinition> convert(List<NetworkTrace> tableLists) {
	// Null and empty input both yield an immutable empty list, so callers must not add to the
	// result.
	if (CollectionUtils.isEmpty(tableLists)) {
	    return Collections.emptyList();
	}
	// One definition per trace, in input order; the writer selects the first entry as the default
	// network.
	List<NetTraceDefinition> result = new ArrayList<>();
	for (NetworkTrace tables : tableLists) {
	    result.add(toDefinition(tables));
	}
	return result;
    }

    /**
     * Converts to network definitions for the client: one per trace, in input order, with the
     * same identifier, title and start/barrier layer names as {@link #convert(List)}.
     *
     * @param tableLists the network traces
     * @return the definitions; an immutable empty list for null or empty input
     */
    public static final List<NetworkDefinition> toNetworkDefinitions(List<NetworkTrace> tableLists) {
	if (CollectionUtils.isEmpty(tableLists)) {
	    return Collections.emptyList();
	}
	List<NetworkDefinition> result = new ArrayList<>();
	for (NetworkTrace tables : tableLists) {
	    result.add(new NetworkDefinition(tables.getIdentifier(), tables.getTitle(),
		    getStartLayerName(tables), getBarrierLayerName(tables)));
	}
	return result;
    }

    /**
     * Creates net trace definition
     * 
     * @param tables
     * @return NetTraceDefinition
     */
    private static final NetTraceDefinition toDefinition(NetworkTrace tables) {
	return new NetTraceDefinition(tables.getIdentifier(), tables.getTitle(),
		getStartLayerName(tables), getBarrierLayerName(tables));
    }

    /**
     * Layer name of the first barrier table, the table name if the layer
     * name is not available
     * 
     * @param tables
     * @return String
     */
    private static final String getBarrierLayerName(NetworkTrace tables) {
	// A barrier table without a resolvable layer name falls back to its table name; no barriers
	// gives an empty string, never null.
	try {
	    return tables.hasBarriers()
		    ? tables.getBarrierTables().get(0).getLayer()
			    .getName()
		    : "";
	} catch (Exception e) {
	    Logs.FUNCTIONS_NETTRACE.error(e);
	    // The fallback rechecks hasBarriers so an empty barrier list still yields an empty string
	    // instead of an index error.
	    return tables.hasBarriers()
		    ? tables.getBarrierTables().get(0).getName()
		    : "";
	}
    }

    /**
     * Layer name of the first start table, the table name if the layer name
     * is not available
     * 
     * @param tables
     * @return String
     */
    private static final String getStartLayerName(NetworkTrace tables) {
	// Assumes at least one start table; with none, the fallback call throws too and the exception
	// escapes to the caller.
	try {
	    return tables.getStartTables().get(0).getLayer().getName();
	} catch (Exception e) {
	    Logs.FUNCTIONS_NETTRACE.error(e);
	    return tables.getStartTables().get(0).getName();
	}
    }

}
