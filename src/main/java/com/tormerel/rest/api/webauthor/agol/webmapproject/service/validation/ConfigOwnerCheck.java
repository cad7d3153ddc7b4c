package com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Fetches the portal item information of a web map and checks it: the item must exist, and when a
 * user is given, the item must be owned by that user.
 */
public class ConfigOwnerCheck extends ARestOperationOnPortal {

	private final String webMapId;
	private final String username;

	public ConfigOwnerCheck(final String webMapId, final Portal portal, final UserCredential credential) {
		super(portal, credential);
		this.webMapId = webMapId;
		this.username = credential != null ? credential.getUsername() : null;
	}

	/**
	 * @return the portal item information of the web map
	 * @throws com.tormerel.core.util.UncheckedException if the item is not found or owned by another
	 *         user
	 */
	public Response2 getValidatedConfig() {
		final Response2 response = new RequestFactory(getPortalContext()).fetchById(webMapId);
		// an item is found only if the answer carries its id; otherwise the answer is the error
		if (!response.getValue(Response2.ID).isPresent()) {
			throw ThrowableUtil.create("web map " + webMapId + " not found: " + response.getResponse());
		}
		final Optional<String> owner = response.getValue("owner");
		if (StringUtils.isNotBlank(username) && owner.isPresent() && !username.equals(owner.get())) {
			throw ThrowableUtil.create("web map " + webMapId + " is not owned by user " + username);
		}
		return response;
	}

	@Override
	public Object run() {
		return getValidatedConfig();
	}
}
