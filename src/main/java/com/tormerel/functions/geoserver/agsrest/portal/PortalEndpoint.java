package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * The connection to the sharing REST API of a portal ("https://host/portal/sharing/rest"), which
 * the portal requests (search, user, item groups) are sent to.
 */
public class PortalEndpoint extends AbstractRestService<AEndpointEsriService> {

	private static final long serialVersionUID = 1L;

	public PortalEndpoint(String portalUrl) {
		super(null, null, Optional.empty(), portalUrl, null);
	}

	/**
	 * The endpoint of the sharing REST API of the portal.
	 */
	public AEndpointEsriService toEndpointPortal() {
		return new SharingEndpoint(getHostUrl());
	}

	@Override
	public AEndpointEsriService getEndpoint() {
		return toEndpointPortal();
	}

	/**
	 * ".../sharing/rest" of a portal, with the operation appended.
	 */
	private static final class SharingEndpoint extends AEndpointEsriService {

		private static final String SHARING_REST_PATH = "/sharing/rest"; //$NON-NLS-1$

		SharingEndpoint(String portalUrl) {
			super(portalUrl, null, null);
		}

		@Override
		public String getServiceURL() {
			return getOperationURL(null);
		}

		@Override
		public String getOperationURL(String operation) {
			final StringBuilder builder = new StringBuilder(StringUtils.removeEnd(getServiceBaseUrl(), "/"));
			if (!StringUtils.endsWithIgnoreCase(builder, SHARING_REST_PATH)) {
				builder.append(SHARING_REST_PATH);
			}
			if (StringUtils.isNotBlank(operation)) {
				builder.append('/').append(StringUtils.removeStart(operation, "/"));
			}
			return builder.toString();
		}
	}
}
