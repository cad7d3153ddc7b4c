package com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

/**
 * Fetches the data of a web map item and checks it holds the layer content (the operational
 * layers) of a web map.
 */
public class LayerContentCheck extends ARestOperationOnPortal {

	private static final String OPERATIONAL_LAYERS = "operationalLayers";

	private final String webMapId;

	public LayerContentCheck(final String webMapId, final Portal portal, final UserCredential credential) {
		super(portal, credential);
		this.webMapId = webMapId;
	}

	/**
	 * @return the web map data
	 * @throws com.tormerel.core.util.UncheckedException if the data holds no operational layers
	 */
	public Response2 getValidatedConfig() {
		// the item data request takes the item id
		final Response2 response = new RequestFactory(getPortalContext()).fetchByUsername(webMapId);
		if (!response.getValue(OPERATIONAL_LAYERS).isPresent()) {
			throw ThrowableUtil.create("web map " + webMapId + " has no layer content: " + response.getResponse());
		}
		return response;
	}

	@Override
	public Object run() {
		return getValidatedConfig();
	}
}
