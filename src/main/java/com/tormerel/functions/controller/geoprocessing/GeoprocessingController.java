/*
 * Runs a geoprocessing tool requested by the client and fills the response with the processed
 * results. It looks up the tool by id and stops with a user message if the tool is disabled, but
 * throws if the tool is not authorized. Otherwise it builds the service info, executes a GpTask,
 * and hands the result to GpOutputProcessor along with the project context, map service group,
 * service instance and user TOC. Each step is reported to a TimedAction, which the
 * try-with-resources closes on every exit path. It also converts between tool ids and
 * "GP_"-prefixed tool keys.
 */
package com.tormerel.functions.controller.geoprocessing;

import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.geoprocessing.execution.GpTask;
import com.tormerel.functions.controller.geoprocessing.output.GpOutputProcessor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Locale;

/**
 * Geoprocessing request handler.
 */
public class GeoprocessingController extends AbstractRequestHandler {

    /**
     * Marks tool keys made by toToolKey; fromToolKey strips exactly this prefix.
     */
    private static final String prefix = "GP_";

    public void runGeoprocessing(GET_GEOPROCESSING_Client geoClient, RES_Client response) {
		try (TimedAction timer = new TimedAction("Running a geoprocessing task...", Logs.CONTROLLER)) {
			GroupProject groupProject = GroupProjectSession.requireGroupProject();
			// load tool config
			TOOL_GEOPROCESSING_Config geoConfig = GeoprocessingHelper.findToolConfig(geoClient.getId_Tool(), groupProject);
			// A disabled tool is not an error: the user gets a message naming the tool, and the
			// method returns with the response left unset.
			if (! geoConfig.isUse()) {
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GP_EXECUTION_TOOL_DISABLED, geoConfig.getDisplayName());
				timer.addMessage("GP tool disabled");
				return;
			}
			if (! groupProject.isAuthorized(geoConfig)) {
				timer.addMessage("GP tool not authorized for current user");
				throw ThrowableUtil.wrap("cannot execute the TOOL_GEOPROCESSING '" + geoConfig.getDisplayName()
						+ "' because this tool is not authorized to be used by current user '"
						+ SessionUsers.getCurrent().getIdentifier() + '\'', (Throwable) null);
			}
			ServiceInfo serviceInfo = ServiceFactory.forGeoprocessing(geoConfig);
			// The message is formatted only when the timer is enabled, which avoids building the
			// string when timing output is off.
			if(timer.isEnabled()) {
				timer.addMessage(String.format(Locale.ENGLISH, "GP service %s, task %s, got", serviceInfo.getUrl(), serviceInfo.getAlias()));
			}
			// run geoprocessing task
			GpResult gpResult = new GpTask<>(geoClient, serviceInfo, false).run();
			timer.addMessage("GP request, executed");
			// A null task result ends the request without setting any geoprocessing output on the
			// response.
			if (gpResult == null) {
				return; // no results
			}
			// process results
			GpOutputProcessor processor = new GpOutputProcessor(gpResult, geoClient,
					resolveProjectContext(), getMapService(groupProject), geoConfig,
					serviceInfo, getGeoprocessingService(serviceInfo), false, getTocContext());
			// The processor reports its progress through the same timer before building the
			// response payload.
			response.setGEOPROCESSING(processor.setProgressListener(timer).build());
			timer.addMessage("GP results, processed");
		}
	}

    private IProjectContextRest resolveProjectContext() {
		return getProjectContext(GroupProjectSession.requireGroupProject().getProject());
	}

    private static MapServiceGroup<? extends ServiceMarker> getMapService(GroupProject groupProject) {
        return groupProject.getProject().getMapServiceGroup();
    }
    
    private UserToc2 getTocContext() {
        return getUserTocService().getToc();
    }

    private static <T extends ServiceMarker> GpServiceApi<T> getGeoprocessingService(ServiceInfo<T> serviceInfo) {
		return (GpServiceApi<T>) GeoServerFacade.INSTANCE.getServiceInstance(serviceInfo);
	}

	/**
	 * Prefixes the tool id, so id "42" gives "GP_42"; a null config or a void id gives null
	 * instead of a key.
	 */
	public static String toToolKey(TOOL_GEOPROCESSING_Config config) {
		return config != null && ! Objects.isVoid(config.getId_Tool_Base()) ? prefix + config.getId_Tool_Base() : null;
	}

    /**
     * Inverts toToolKey, so "GP_42" gives "42"; a key without the prefix throws instead of
     * returning the whole string.
     */
    public static String fromToolKey(String toolKey) {
    	if (! toolKey.startsWith(prefix)) {
    		throw ThrowableUtil.create("failed to convert GP Tool Id: prefix was missing");
    	}
		return toolKey.substring(prefix.length());
	}

	@Override
    public void process(Request request, RES_Client response) {
        // The request is cast directly, so only GET_GEOPROCESSING_Client requests are supported.
        runGeoprocessing((GET_GEOPROCESSING_Client) request, response);
    }

}
