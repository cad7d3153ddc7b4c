/*
 * Table list for trace results. The configuration holds a list of result layers, giving at most
 * one table per entry.
 */
package com.tormerel.functions.impl.geonis.network.table;

import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantF;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

import java.util.List;
import java.util.stream.Collectors;

/**
 * ResultTables
 */
public class ResultTables extends TableList {

    public ResultTables(NetworkTrace tableList) {
	super(tableList);
    }

    @Override
    protected List<String> tableNames(NetworkTrace tableList) {
	// Names keep configuration order, so index i here pairs with index i of the layers() result.
	return tableList.findConfig().get()
		.getGEONIS_NETTRACE_LAYER_RESULTS().stream()
		.map(c -> c.getName()).collect(Collectors.toList());
    }

    @Override
    protected List<SpatialLayer<ServiceVariantF>> layers(
	    NetworkTrace tableList) {
	// Each entry is mapped to its feature layer. One that resolves to null stays in place, which
	// keeps indices aligned with the names, and populate then drops it.
	return tableList.findConfig().get().getGEONIS_NETTRACE_LAYER_RESULTS().stream()
		.map(c -> LayerResources
			.<ServiceVariantF> getFeatureLayer(
				LayerMappingFactory.create(c)))
		.map(l -> (SpatialLayer<ServiceVariantF>) l).collect(Collectors.toList());
    }

}
