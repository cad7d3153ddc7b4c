package com.tormerel.functions.impl.nettrace.service;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Optional;

/**
 * Static helpers that build a NettraceService only when the project configures one.
 */
public class NettraceServiceFactory {

	private NettraceServiceFactory() {
	}

	public static Optional<NettraceService> tryCreate(GroupProject project) {
		MapService<? extends ServiceMarker> ntService = lookupService(project);
		// Lookup failures also give null here, so any configuration error ends as an empty
		// Optional.
		if (null != ntService) {
			return Optional.of(createService(project));
		} else {
			return Optional.empty();
		}

	}

	/**
	 * Locates the Net Trace service configured in the given group project.
	 *
	 * @param project the group project
	 * @return the NT service configuration, or null if not found the service or an
	 *         exception occurred.
	 * @see MapService
	 */
	private static MapService<? extends ServiceMarker> lookupService(GroupProject project) {
		try {
			return project.getProject().getMapContext().getNettraceService();
		} catch (RuntimeException ex) {
			Logs.FUNCTIONS_NETTRACE.error(ex);
			return null;
		}
	}

	private static NettraceService createService(GroupProject project) {
		// Looks the service up a second time and casts it; the configured service must be a
		// ServiceDescriptor whose handle is a MapServerService, or a ClassCastException follows.
		ServiceDescriptor cfg = (ServiceDescriptor) lookupService(project);
		return new NettraceService((MapServerService) GeoServerFacade.INSTANCE.loadRaw(cfg).getServiceHandle());
	}

}
