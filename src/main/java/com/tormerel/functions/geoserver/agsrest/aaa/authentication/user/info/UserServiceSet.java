/*
 * Read contract for one authority's services and portal items. The system URL is taken from the
 * authority, and the counts and the combined list are built from the shared and public lists.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface UserServiceSet<A extends TokenHolderAuthority<?>> extends PortalAccessor {

	@Override
	default Optional<String> getSystemUrl() {
		// Delegates, so the set and its authority always report the same system URL.
		return this.getAuthority().getSystemUrl();
	}

	A getAuthority();

	default boolean hasSharedServices() {
		return !this.getSharedServices().isEmpty();
	}

	List<ServiceDescriptor> getSharedServices();

	List<ServiceDescriptor> getPublicServices();

	List<LayerConfig> getPortalItems();

	default int countServices() {
		// Example: 2 shared and 3 public services give 5.
		return this.getSharedServices().size() + this.getPublicServices().size();
	}

	default int countPortalItems() {
		return this.getPortalItems().size();
	}

	default List<ServiceDescriptor> getAllServices() {
		// A new list with shared services first, then public ones; changing it leaves the set
		// untouched.
		List<ServiceDescriptor> allServices = new ArrayList<>();
		allServices.addAll(this.getSharedServices());
		allServices.addAll(this.getPublicServices());
		return allServices;
	}

}
