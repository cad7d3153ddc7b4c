package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.ServiceLayer;
import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistrySync;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;

import java.util.Optional;

/**
 * Cached per system URL, at most 10 entries, in the long application cache.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_LONG, name = "portal-items", maxSize = 10)
public interface NamedUserInfoCache extends IdentifiableResource, PortalAccessor {

	void addUser(UserProfile user);

	@Override
	default String getIdentifier() {
		// Throws through requireSystemUrl when no system URL is set, so the cache key is never
		// empty.
		return this.requireSystemUrl();
	}

	Optional<UserProfile> findUser(String username);

	Optional<UserProfile> findUserByName(String username);

	/**
	 * Items whose URL cannot be resolved give an empty result without a lookup.
	 */
	default Optional<UserProfile> findByItem(ServiceLayer<?> item) {
		return RegistrySync.resolveUrl(item).flatMap(this::findUser);
	}

	/**
	 * The user registered for the service the descriptor configures, by the service's URL; empty
	 * when the URL cannot be resolved.
	 */
	default Optional<UserProfile> findByItem(com.tormerel.functions.geoserver.ServiceDescriptor<?> item) {
		return RegistrySync.resolveUrl(item).flatMap(this::findUser);
	}

	/**
	 * The user registered for the referenced service, by the service's URL; empty when the URL
	 * cannot be resolved.
	 */
	default Optional<UserProfile> findByItem(com.tormerel.functions.geoserver.ServiceReference<?> item) {
		return RegistrySync.resolveUrl(item).flatMap(this::findUser);
	}

	/**
	 * The user registered for the loaded service, by the service URL of its connection.
	 */
	default Optional<UserProfile> findByItem(LayerSource item) {
		return this.findUser(item.getSourceInfo().getConnection().getServiceURL());
	}

	/**
	 * The user registered for the service, when it is a service descriptor (see
	 * {@link #findByItem(com.tormerel.functions.geoserver.ServiceDescriptor)}); empty otherwise.
	 */
	default Optional<UserProfile> findByItem(com.tormerel.functions.geoserver.IService item) {
		if (item instanceof com.tormerel.functions.geoserver.ServiceDescriptor) {
			return findByItem((com.tormerel.functions.geoserver.ServiceDescriptor<?>) item);
		}
		return Optional.empty();
	}

	/**
	 * An item id takes priority; the service URL of the connection is only used when the request
	 * has no item id.
	 */
	default Optional<UserProfile> findByRequest(LayerSource request) {
		Optional<String> itemId = request.getItemId();
		if (itemId.isPresent()) {
			return this.findUserByName(itemId.get());
		}
		return this.findUser(request.getSourceInfo().getConnection().getServiceURL());
	}

	default Optional<UserProfile> findByPortal(LayerConfig config) {
		return this.findUserByName(config.getOwner());
	}

}
