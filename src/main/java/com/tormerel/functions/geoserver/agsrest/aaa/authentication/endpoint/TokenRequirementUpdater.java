package com.tormerel.functions.geoserver.agsrest.aaa.authentication.endpoint;

import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;

/**
 * Updates the token requirement information
 */
public class TokenRequirementUpdater {

	private TokenRequirementUpdater() {
		// nothing
	}

	/**
	 * Is an update required
	 *
	 * @param existing previous value
	 * @param updated  potential update value
	 * @return true if update is required, otherwise false
	 */
	protected static boolean isUpdateRequired(PingableRestService existing, PingableRestService updated) {
		// Only a change between two known levels counts, so an unknown result from a ping never
		// overwrites a known level, and a known level never replaces an unknown one.
		return existing.getAuthenticationLevel().getKnown()
				&& updated.getAuthenticationLevel().getKnown()
				&& existing.getAuthenticationLevel() != updated.getAuthenticationLevel();
	}

	/**
	 * Updates token requirements of the registered services
	 *
	 * @param resources project resources
	 */
	@Deprecated
	public static void updateRequirements(ProjectResources resources) {
		for (ServiceDescriptor descriptor : resources.getGpServices().getByType(LayerDescriptor.class)) {
			AuthenticationEndpoint endpoint = new AuthenticationEndpoint(descriptor);
			AssumedPublicServiceEndpoint updated = new AssumedPublicServiceEndpoint(endpoint);
			// The ping must run before the comparison, because the new endpoint starts out assumed
			// to be public.
			updated.ping();
			// The cast assumes every registered layer service is a PingableRestService; any other
			// type throws ClassCastException.
			PingableRestService existing = (PingableRestService) GeoServerFacade.INSTANCE.getService(descriptor);
			if (isUpdateRequired(existing, updated)) {
				Logs.GEOSERVER.info("updating token requirement (service: "
						+ existing.getName() +
						", previous: "
						+ existing.getAuthenticationLevel() +
						", update: "
						+ updated.getAuthenticationLevel() + ")");
				existing.setAuthenticationLevel(updated.getAuthenticationLevel());
			}
		}
	}
}
