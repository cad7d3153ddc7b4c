/*
 * Base for the start, barrier and result table lists of a NetworkTrace. The constructor runs
 * populate, which asks the subclass for parallel lists of configured table names and resolved
 * layers. It pairs them by index and stores one NetworkTable per non-null layer. The public
 * methods only read the stored tables: emptiness, editability, indexed access and iteration.
 */
package com.tormerel.functions.impl.geonis.network.table;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Network tables of a network trace
 */
public abstract class TableList implements Iterable<NetworkTable> {

    /**
     * This list is filled only during construction through add, in configuration order.
     */
    private List<NetworkTable> tables = new ArrayList<>();

    /**
     * Constructor
     * 
     * @param tableList
     */
    public TableList(NetworkTrace tableList) {
	// The abstract hooks run before any subclass constructor body, so tableNames and layers must
	// not depend on subclass fields.
	populate(tableList);
    }

    protected abstract List<String> tableNames(NetworkTrace tableList);

    protected abstract List<SpatialLayer<ServiceVariantF>> layers(
	    NetworkTrace tableList);

    /**
     * Adds a table for every resolved layer of the configuration
     * 
     * @param tableList
     */
    protected void populate(NetworkTrace tableList) {

	// This check guards the hooks, which call findConfig().get() and need a configuration to be
	// present.
	if (!tableList.findConfig().isPresent()) {
	    return;
	}

	List<String> tableNames = tableNames(tableList);
	List<SpatialLayer<ServiceVariantF>> layers = layers(tableList);

	// configuration <-> layer mappings
	for (int i = 0; i < layers.size(); i++) {
	    // Names are indexed by the layer index, so both hooks must return lists of the same length
	    // and order.
	    String table = tableNames.get(i);
	    SpatialLayer<ServiceVariantF> layer = layers.get(i);
	    if (layer == null) {
		if (Logs.FUNCTIONS_NETTRACE.isDebugEnabled()) {
		    Logs.FUNCTIONS_NETTRACE.debug(String.format(
			    "Feature layer not resolved or configured, network identifier '%s', configured GEONIS table '%s'.",
			    tableList.getIdentifier(), table));
		}
		// Skipped layers shift positions: with results A, B and C and B unresolved, get(1) returns
		// C.
		continue;
	    }
	    add(new NetworkTable(layer, table));
	}
    }

    protected void add(NetworkTable table) {
	tables.add(table);
    }

    public boolean isEmpty() {
	return tables.isEmpty();
    }

    public boolean allEditable() {
	// An empty list is never reported as all-editable.
	if (isEmpty())
	    return false;
	for (NetworkTable table : tables) {
	    if (!table.isEditable())
		return false;
	}
	return true;
    }

    public NetworkTable get(int i) {
	return tables.get(i);
    }

    public int size() {
	return tables.size();
    }

    @Override
    public Iterator<NetworkTable> iterator() {
	return tables.iterator();
    }

    @Override
    public String toString() {
	ToStringBuilder sb = new ToStringBuilder(this,
		ToStringStyle.SHORT_PREFIX_STYLE);
	sb.append("tables", tables);
	return sb.toString();
    }

    /**
     * Same as {@link #get(int)}.
     */
    public NetworkTable getTable(int i) {
        return get(i);
    }
}
