/*
 * Static helpers for geoprocessing handlers. They index a tool's service parameter configs by
 * name, look up a tool by id in a project, and hand out its service only when that service is
 * online. Unlike GeoprocessingAvailability, the lookup methods throw wrapped exceptions instead of
 * returning false.
 */
package com.tormerel.functions.controller.geoprocessing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_PARAMETER_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for geoprocessing operations.
 */
public class GeoprocessingHelper {

	private GeoprocessingHelper() {
		// no-op
	}
	
    /**
     * Keys each parameter config by its name, so a later entry with the same name replaces an
     * earlier one. A null parameter list gives an empty map, but the tool must have an
     * AGS_REST_GPSERVICE set.
     */
    public static Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> getParameterMap(TOOL_GEOPROCESSING_Config geoConfig) {
        Map<String, AGS_REST_GPSERVICE_PARAMETER_Config> configs = new HashMap<>();
        if (geoConfig.getAGS_REST_GPSERVICE().getAGS_REST_GPSERVICE_PARAMETERS() != null) {
        	for (AGS_REST_GPSERVICE_PARAMETER_Config entry : geoConfig.getAGS_REST_GPSERVICE().getAGS_REST_GPSERVICE_PARAMETERS()) {
        		configs.put(entry.getName(), entry);
        	}
        }
        return configs;
    }

	/** Retrieves the specified TOOL_GEOPROCESSING_Config. */
    public static TOOL_GEOPROCESSING_Config findToolConfig(String id_Tool, final GroupProject project) {
        // Throws instead of returning null, so callers can use the result without checking it.
        TOOL_GEOPROCESSING_Config result = project.getProject().getGeoprocessingTool(id_Tool);
        if (result == null) {
            throw ThrowableUtil.wrap("failed to retrieve geoprocessing tool"
                + " with the given ID (" + id_Tool + ')', (Throwable) null);
        }
        return result;
    }

	/** Requires the specified geoprocessing service to be available. */
    public static GpServiceApi<?> requireAvailableService(TOOL_GEOPROCESSING_Config geoConfig) {
        // Any exception from building the service info propagates to the caller, whereas
        // isAvailable catches it and returns false.
        ServiceInfo serviceInfo = ServiceFactory.forGeoprocessing(geoConfig);
        GpServiceApi<?> service = (GpServiceApi<?>) GeoServerFacade.INSTANCE.getServiceInstance(serviceInfo);

        // A service whose connection status is not available ends in a wrapped exception naming
        // the service info, instead of a null result.
        if (!service.getConnectionStatus().isAvailable()) {
            throw ThrowableUtil.wrap("geoprocessing service is not available (" + serviceInfo.toString() + ')', (Throwable) null);
        }
        return service;
    }

}
