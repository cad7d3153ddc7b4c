package com.tormerel.core.resource.group;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.AgsService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

import java.util.Optional;

/**
 * Filter that validates the access to a service or service related resource using the item access control through the {@link AuthorizationIdentity} interface.
 * A concrete type of a resource needs to define a method that is able to resolve a service descriptor associated with an identified resource.
 *
 * @param <R> resource type
 */
public abstract class ServiceItemAccessFilter<R extends Resource> extends AuthorizedResourceFilter<R> {
	protected ServiceItemAccessFilter(AuthorizationIdentity authorizer, TimedAction logger) {
		super(authorizer, logger);
	}

	/**
	 * Resolves the service associated with the given resource.
	 *
	 * @param resource resource to resolve the service for.
	 * @return service descriptor of the resource.
	 */
	protected abstract ServiceDescriptor<?> getService(R resource);

	@Override
	protected Optional<R> checkAccess(R resource) {
		ServiceDescriptor service = this.getService(resource);
		// The authorizer must also be a PortalAccessor, and the registry's cache must be a
		// NamedUserInfoCache, or this cast fails.
		NamedUserInfoCache cache = RegistryProvider.forSession((PortalAccessor) this.getAuthorizer()).getUserInfoCache();

		if (cache != null) {
			Optional<UserProfile> userInfo = cache.findByItem(service);

			// A service with no item record is removed, so unknown access is treated like
			// forbidden access.
			if (userInfo.isPresent()) {
				if (this.getAuthorizer().hasAccess(userInfo.get())) {
					return Optional.of(resource);
				} else {
					this.getLogger().addMessage(describeRemoval(resource, String.format("the item-access of service (name: %s) associated with the resource is forbidden", service.getNamespace())));
					return Optional.empty();
				}
			} else {
				String message = String.format("the item-access of service (name: %s) associated with the resource is unknown", service.getNamespace());

				this.getLogger().addMessage(describeRemoval(resource, message));
				return Optional.empty();
			}
		}

		// With no user-info cache the resource is removed without a journal message.
		return Optional.empty();
	}

	@Override
	protected boolean isApplicable(R resource) {
		// Only AGS services on the same system URL as the authorizer are checked; all other
		// resources pass through filter untouched.
		return getService(resource) instanceof AgsService && getService(resource).getSystemUrlProvider().flatMap(SystemUrlProvider::getSystemUrl).equals(getAuthorizer().getSystemUrl());
	}
}
