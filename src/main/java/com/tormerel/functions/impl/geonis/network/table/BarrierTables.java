/*
 * Table list for barriers. The barrier layer is optional in a trace configuration, so both hooks
 * return an empty list when it is absent and a one-element list otherwise.
 */
package com.tormerel.functions.impl.geonis.network.table;

import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantF;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BarrierTables extends TableList {

    public BarrierTables(NetworkTrace tableList) {
	super(tableList);
    }

    @Override
    protected List<String> tableNames(NetworkTrace tableList) {
	// This hook is called only from TableList.populate after findConfig was found present, so
	// get() has a value here.
	if (tableList
		.findConfig().get().getGEONIS_NETTRACE_LAYER_BARRIER() == null) {
	    return Collections.emptyList();
	}
	return Arrays.asList(tableList.findConfig().get()
		.getGEONIS_NETTRACE_LAYER_BARRIER().getName());
    }

    @Override
    protected List<SpatialLayer<ServiceVariantF>> layers(
	    NetworkTrace tableList) {
	if (tableList
		.findConfig().get().getGEONIS_NETTRACE_LAYER_BARRIER() == null) {
	    return Collections.emptyList();
	}
	// The resolved feature layer may be null. In that case populate logs the table name at debug
	// level and stores no table.
	return Arrays.asList(
		(SpatialLayer<ServiceVariantF>) LayerResources.<ServiceVariantF> getFeatureLayer(
			LayerMappingFactory.create(tableList.findConfig().get()
				.getGEONIS_NETTRACE_LAYER_BARRIER())));
    }

}
