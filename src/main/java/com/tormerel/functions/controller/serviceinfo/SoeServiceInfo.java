package com.tormerel.functions.controller.serviceinfo;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

/**
 * Service information backed by the local SOE endpoint of a map service.
 */
public class SoeServiceInfo extends AbstractSoeServiceInfo {
	private final IServiceEndpoint endpoint;
	private final Service_Collection_Type_List serviceType;

	/**
	 * @param projectContext {@link IProjectContextRest} the REST project context
	 * @param mapService the map service whose local SOE endpoint is used
	 */
	public SoeServiceInfo(IProjectContextRest projectContext, MapService<?> mapService) {
		super(projectContext);
		try (TimedAction scope = new TimedAction("Initializing SOE Service Info...", Logs.GEOSERVER)) {
			// Must be assigned before createServiceEndpoint, which derives the REST service type
			// from getServiceCollectionType(); otherwise it would read null and the lookup would
			// fail.
			this.serviceType = Service_Collection_Type_List.DYNAMIC___AGS___MAP;
			// A null service or a missing SOE endpoint makes this constructor throw, so no
			// instance exists without an endpoint.
			this.endpoint = createServiceEndpoint(mapService, scope);
		}
	}

	@Override
	public Service_Collection_Type_List getServiceCollectionType() {
		return serviceType;
	}

	@Override
	public boolean isDynamic() {
		return true;
	}

	@Override
	public boolean isFilterable() {
		return false;
	}

	@Override
	public IServiceEndpoint getServiceEndpoint() {
		return endpoint;
	}
}
