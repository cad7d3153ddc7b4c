package com.tormerel.functions.controller.handlers;

import com.tormerel.comm.beans.wocomm_cs.SERVICE_Client;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.Transparency;

import java.util.Optional;

/**
 * Fills the fields of a service bean that come from the map document of the service: the id of
 * its endpoint and the transparency it is rendered with.
 */
final class ServiceClientConfigurer {

	private ServiceClientConfigurer() {
	}

	/**
	 * @param service the map document of the service
	 * @param repositoryId the repository the service comes from, if any; its id is appended to the
	 *        endpoint id, e.g. "service1" with repository "7" gives "service1_7"
	 * @param client the service bean to fill
	 */
	static void configure(final MapDocument<?> service, final Optional<String> repositoryId, final SERVICE_Client client) {
		final String serviceId = service.getLayerTree().getIdentifier();
		client.setEndpoint_Id(serviceId + (repositoryId.isPresent() ? "_" + repositoryId.get() : ""));
		final Transparency transparency = service.getLegendHolder() == null ? null : service.getLegendHolder().getTransparency();
		// an unset transparency leaves the bean's transparency unset
		if (transparency != null && transparency != Transparency.UNSET) {
			client.setTransparency(transparency.getPercentage());
		}
	}
}
