/*
 * Decides whether geoprocessing tools and spatial analysis tasks can be offered in the current
 * session. A tool is available only when the session's group project authorizes it and its
 * geoprocessing service reports an available connection. Tasks are first converted into a
 * geoprocessing config and then go through the same check. isUnavailable dispatches on the config
 * class and treats any other tool type as available. Problems are logged and answered with false
 * instead of being thrown.
 */
package com.tormerel.functions.controller.geoprocessing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;

/**
 * Centralizes the logic for resolving the availability of geoprocessing tasks.
 */
public class GeoprocessingAvailability {

	private GeoprocessingAvailability() {
		// no-op utility class
	}

	/**
	 * Returns false for every other Tool_Base type, so only these two kinds are ever reported as
	 * unavailable.
	 */
	public static boolean isUnavailable(Tool_Base toolBase) {
		if (toolBase instanceof TOOL_GEOPROCESSING_Config) {
			return ! isAvailable((TOOL_GEOPROCESSING_Config) toolBase);
		}
		if (toolBase instanceof Spatial_Analysis_Task) {
			return ! isTaskAvailable((Spatial_Analysis_Task) toolBase);
		}
		return false;
	}

	public static boolean isTaskAvailable(Spatial_Analysis_Task task) {
		// The task is judged through its converted geoprocessing config, so it faces the same
		// authorization and service checks as a tool.
		TOOL_GEOPROCESSING_Config tool = SpatialAnalysisTools.toGeoprocessingConfig(task);
		return isAvailable(tool);
	}

	/**
	 * The opposite of {@link #isTaskAvailable(Spatial_Analysis_Task)}.
	 */
	public static boolean isTaskUnavailable(Spatial_Analysis_Task task) {
		return ! isTaskAvailable(task);
	}

	/** Determines whether a configuration of type TOOL_GEOPROCESSING is available given the current user
	 *  is authorized to use the tool and the configured geoprocessing service is online. */
	public static boolean isAvailable(TOOL_GEOPROCESSING_Config geoConfig) {
		GroupProject project = GroupProjectSession.requireGroupProject();
		// Authorization is checked first, so an unauthorized tool triggers no service lookup and
		// is logged only at debug level.
		if (! project.isAuthorized(geoConfig)) {
			ThrowableUtil.logDebug(Logs.CONFIG, "ignoring TOOL_GEOPROCESSING '" + geoConfig.getDisplayName()
					+ "' because this tool is not authorized to be used by current user '"
					+ SessionUsers.getCurrent().getIdentifier() + '\'', null);
			return false;
		}
		ServiceInfo serviceInfo;
		// An invalid service config surfaces as an UncheckedException. It is caught here so that
		// one broken config only marks this tool as unavailable.
		try {
			serviceInfo = ServiceFactory.forGeoprocessing(geoConfig);
		}
		catch (UncheckedException throwable) {
			ThrowableUtil.logWarn(Logs.CONFIG, "ignoring TOOL_GEOPROCESSING because geoprocessing config '"
					+ geoConfig + "' did not contain a valid service config", throwable);
			return false;
		}
		GpServiceApi<?> service = (GpServiceApi<?>) GeoServerFacade.INSTANCE.getServiceInstance(serviceInfo);
		// A valid service config whose service connection is down also counts as unavailable.
		if (!service.getConnectionStatus().isAvailable()) {
			String id = ServiceUtils.getServiceIdentifier(service);
			ThrowableUtil.logWarn(Logs.CONFIG, "ignoring TOOL_GEOPROCESSING because geoprocessing service '"
					+ id + "' is not available", null);
			return false;
		}
		return true;
	}

}
