/*
 * Builds URLs under a host's /rest/services path, optionally narrowed to one folder and one
 * operation.
 */
package com.tormerel.functions.geoserver.agsrest.services;

import com.tormerel.comm.endpoint.AEndpointEsriService;

import org.apache.commons.lang3.StringUtils;

public class ServicesEndpoint extends AEndpointEsriService {

	protected static final String REST_SERVICES_PATH = "/rest/services"; //$NON-NLS-1$

	protected final String folder;

	protected ServicesEndpoint(String hostUrl, String service) {
		super(hostUrl, null, null);
		// Only one leading and one trailing slash are stripped; blank values are kept as given.
		folder = trimSlashes(service);
	}

	@Override
	public String getServiceURL() {
		return getOperationURL(null);
	}

	@Override
	public String getOperationURL(String operation) {
		final StringBuilder builder = new StringBuilder();
		// Segments are joined with single slashes, e.g. base 'x/', folder '/F/' and operation 'op'
		// give x/rest/services/F/op; a blank folder or operation drops its segment, as
		// getServiceURL does by passing null.
		builder.append(trimSlashes(getServiceBaseUrl()));
		builder.append(REST_SERVICES_PATH);
		if (!StringUtils.isBlank(folder)) {
			builder.append("/"); //$NON-NLS-1$
			builder.append(this.folder);
		}
		if (!StringUtils.isBlank(operation)) {
			builder.append("/"); //$NON-NLS-1$
			builder.append(trimSlashes(operation));
		}
		return builder.toString();
	}


	private String trimSlashes(String service) {
		if (StringUtils.isBlank(service)) {
			return service;
		}
		return StringUtils.removeEnd(StringUtils.removeStart(service, "/"), "/"); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
