/*
 * Base for the portal loaders: it holds the PortalCache passed at construction, and subclasses
 * read it through getService to build their requests.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserLoader;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;

public abstract class AbstractLoader<T> implements UserLoader<T> {

	private final PortalCache service;

	AbstractLoader(PortalCache service) {
		this.service = service;
	}

	protected PortalCache getService() {
		return service;
	}

}
