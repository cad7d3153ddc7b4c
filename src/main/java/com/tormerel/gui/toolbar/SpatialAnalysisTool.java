/*
 * Turns a spatial analysis task into a geoprocessing configuration and hands it to the
 * geoprocessing converter to fill the client tool list.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools;
import com.tormerel.functions.impl.tool.TOOL;

public class SpatialAnalysisTool extends ToolItemAdder<Spatial_Analysis_Task> {

	@Override
	TOOL getToolType() {
		return TOOL.SPATIAL_ANALYSIS;
	}

	@Override
	void populate(TOOL_LIST_Client client, Spatial_Analysis_Task conf) {
		// The task is converted first so that the converter receives a geoprocessing config.
		var agt = SpatialAnalysisTools.toGeoprocessingConfig(conf);

		new GeoprocessingToolConverter().populate(client, agt);
	}

}
