/*
 * Immutable-reference holder for one authority's accessible services, split into shared and
 * public, plus its portal items. The lists are stored as passed without copying.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.List;

class UserServiceSnapshot<A extends TokenHolderAuthority<?>> implements UserServiceSet<A> {

	private final A authority;
	private final List<ServiceDescriptor> sharedServices;
	private final List<ServiceDescriptor> publicServices;
	private final List<LayerConfig> portalItems;

	/**
	 * Any list passed as null makes toString throw, since it reads each size.
	 */
	UserServiceSnapshot(final A authority, final List<ServiceDescriptor> sharedServices,
			List<ServiceDescriptor> publicServices, List<LayerConfig> portalItems) {
		this.authority = authority;
		this.sharedServices = sharedServices;
		this.publicServices = publicServices;
		this.portalItems = portalItems;
	}

	@Override
	public A getAuthority() {
		return this.authority;
	}

	@Override
	public List<ServiceDescriptor> getSharedServices() {
		return this.sharedServices;
	}

	@Override
	public List<ServiceDescriptor> getPublicServices() {
		return this.publicServices;
	}

	@Override
	public List<LayerConfig> getPortalItems() {
		return this.portalItems;
	}

	@Override
	public String toString() {
		// Example: "UserServiceSnapshot [token-authority: X, shared-service-count: 2,
		// public-service-count: 1, portal-item-count: 4]".
		return String.format(
				"%s [token-authority: %s, shared-service-count: %s, public-service-count: %s, portal-item-count: %s]",
				this.getClass().getSimpleName(), this.authority, this.sharedServices.size(), this.publicServices.size(),
				this.portalItems.size());
	}

}
