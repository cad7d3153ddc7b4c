/*
 * Converts the geolocation tool configuration into its client bean and stores it in the tool list.
 * The populate method copies the location, accuracy, polling and caching settings one to one, and
 * sends the initial delay only when initial location is on. The optional neighbour search is
 * delegated to a helper. That helper returns null unless the neighbour config exists, is
 * configured, is not disabled and is in use. Otherwise it parses the maximum distance and collects
 * the target layers whose reference is a layer-ID mapping.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.NEIGHBOURS_GEO_Client;
import com.tormerel.comm.beans.wocomm_cs.TARGET_LAYERLIST_GEO_Client;
import com.tormerel.comm.beans.wocomm_cs.TARGET_LAYER_GEO_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_GEOLOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.NEIGHBOURS_GEO_Config;
import com.tormerel.core.config.project.TARGET_LAYER_GEO_Config;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.functions.units.distance.DistanceParser;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Converter for {@link TOOL_GEOLOCATION_Config}.
 */
class GeolocationToolConverter extends ToolItemAdder<TOOL_GEOLOCATION_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.GEOLOCATION;
	}

	@Override
	void populate(TOOL_LIST_Client toolList, TOOL_GEOLOCATION_Config tool) {
		final TOOL_GEOLOCATION_Client client = new TOOL_GEOLOCATION_Client();

		// Init location and max init delay are set only when initial location is enabled;
		// otherwise both keep the client bean's defaults.
		if (tool.isInit_Location()) {
			client.setInit_Location(tool.isInit_Location());
			client.setMax_Init_Delay(tool.getMax_Init_Delay());
		}

		client.setInit_Scale(tool.getInit_Scale());
		client.setShow_Marker(tool.isShow_Marker());
		client.setAccuracy_Threshold(tool.getAccuracy_Threshold());
		client.setShow_Accuracy_Circle(tool.isShow_Accuracy_Circle());
		client.setWrite_Accuracy_Text(tool.isWrite_Accuracy_Text());
		client.setPolling_Interval(tool.getPolling_Interval());
		client.setUse_Position_Caching(tool.isUse_Position_Caching());
		client.setPolling_Target_Accuracy(tool.getPolling_Target_Accuracy());
		client.setPolling_Max_Time(tool.getPolling_Max_Time());
		// This may set null, which leaves the client without a neighbour search.
		client.setNEIGHBOURS_GEO(createNeighboursGeoClient(tool.getNEIGHBOURS_GEO()));

		toolList.setTOOL_GEOLOCATION(client);
	}

	private static NEIGHBOURS_GEO_Client createNeighboursGeoClient(NEIGHBOURS_GEO_Config config) {
		if ((config != null) && (config.isConfigured()) && (!config.isDisabled()) && (config.isUse())) {
			final NEIGHBOURS_GEO_Client neighboursClient = new NEIGHBOURS_GEO_Client();
			// The configured distance text is parsed, and the original value of the parsed
			// distance is what the client receives.
			neighboursClient.setMax_Distance(DistanceParser.parse(config.getMax_Distance()).getDistance().getOriginalValue());
			neighboursClient.setResult_Count(config.getResult_Count());

			final TARGET_LAYERLIST_GEO_Client targetLayerListClient = new TARGET_LAYERLIST_GEO_Client();
			final List<TARGET_LAYER_GEO_Config> targetLayerGeoList = config.getTARGET_LAYER_GEOS();

			// An empty or null target list still yields an empty, non-null layer list on the
			// client.
			if (CollectionUtils.isNotEmpty(targetLayerGeoList)) {
				for (TARGET_LAYER_GEO_Config layerGeoCfg : targetLayerGeoList) {
					final TARGET_LAYER_GEO_Client targetLayerClient = new TARGET_LAYER_GEO_Client();
					final Object mappingBase = layerGeoCfg.getRef_Layerid_Mapping();

					// Entries whose reference is not a layer-ID mapping, including null
					// references, are skipped silently. The client list can therefore be shorter
					// than the configured one.
					if (mappingBase instanceof LAYERID_MAPPING_Config) {
						final LAYERID_MAPPING_Config layerIdMapping = (LAYERID_MAPPING_Config) mappingBase;
						// The mapping's identifier becomes the layer id, and its layer identifier
						// becomes the display name.
						targetLayerClient.setLayer_Id(layerIdMapping.getIdentifier());
						targetLayerClient.setLayer_Display_Name(layerIdMapping.getLayer_Identifier());
						targetLayerListClient.getTARGET_LAYER_GEOS().add(targetLayerClient);
					}
				}
			}

			neighboursClient.setTARGET_LAYERLIST_GEO(targetLayerListClient);
			return neighboursClient;
		}

		return null;
	}

}
