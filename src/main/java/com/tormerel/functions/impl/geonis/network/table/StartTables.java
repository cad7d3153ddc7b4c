/*
 * Table list for the start layer, which the configuration holds as a single entry, giving at most
 * one table.
 */
package com.tormerel.functions.impl.geonis.network.table;

import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantF;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

import java.util.Arrays;
import java.util.List;

/**
 * StartTables
 */
public class StartTables extends TableList {

    public StartTables(NetworkTrace tableList) {
	super(tableList);
    }

    @Override
    protected List<String> tableNames(NetworkTrace tableList) {
	// This returns a single name, paired by index with the single layer below.
	return Arrays.asList(tableList.findConfig().get()
		.getGEONIS_NETTRACE_LAYER_START().getName());
    }

    @Override
    protected List<SpatialLayer<ServiceVariantF>> layers(
	    NetworkTrace tableList) {
	// If the layer resolves to null, populate leaves this list empty.
	return Arrays
		.asList((SpatialLayer<ServiceVariantF>) LayerResources.<ServiceVariantF> getFeatureLayer(
			LayerMappingFactory.create(tableList.findConfig().get()
				.getGEONIS_NETTRACE_LAYER_START())));
    }

}
