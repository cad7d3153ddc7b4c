package com.tormerel.functions.controller.serviceinfo;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

/**
 * Service information implementation that makes use of the local REST feature selection
 * service endpoint of the current project context.
 *
 */
public class FeatureSelectionServiceInfo extends AbstractServiceInfo {

	private final IServiceEndpoint endpoint;
	private final Service_Collection_Type_List serviceType;

	/**
	 * @param projectContext {@link IProjectContextRest} the REST project context
	 */
	public FeatureSelectionServiceInfo(IProjectContextRest projectContext) {
		// The context must be set before the lookup below, which reads the endpoint registry
		// through getProjectContext().
		super(projectContext);
		try (TimedAction scope = new TimedAction("Initializing Feature Selection Info...", Logs.GEOSERVER)) {
			// Assigned before the lookup so the collection type is already set while the endpoint
			// is resolved.
			this.serviceType = Service_Collection_Type_List.DYNAMIC___AGS___MAP;
			// The service argument is ignored by the inherited lookup, so null is passed; a
			// missing endpoint makes the constructor throw.
			this.endpoint = createServiceEndpoint(null, scope);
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
