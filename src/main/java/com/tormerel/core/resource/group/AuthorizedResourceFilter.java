package com.tormerel.core.resource.group;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.List;
import java.util.Optional;

/**
 * Filter that validates the access to a resource using the {@link AuthorizationIdentity} interface.
 *
 * @param <R> resource type
 */
public abstract class AuthorizedResourceFilter<R extends Resource> implements ResourceFilter<R> {
	private final AuthorizationIdentity authorizer;

	private final TimedAction logger;

	protected AuthorizedResourceFilter(AuthorizationIdentity authorizer, TimedAction logger) {
		this.authorizer = authorizer;
		this.logger = logger;
	}

	/**
	 * Get the authorizer interface to validate access.
	 *
	 * @return authorizer holder for session authorization information (e.g. groups).
	 */
	protected AuthorizationIdentity getAuthorizer() {
		return authorizer;
	}

	/**
	 * Get the logger instance
	 *
	 * @return time journal for this filter.
	 */
	protected TimedAction getLogger() {
		return logger;
	}

	/**
	 * checks the access to the given resource.
	 *
	 * @param resource resource to check access for.
	 * @return filtered resource, optional empty if the resource is not allowed in the current authorization.
	 */
	protected abstract Optional<R> checkAccess(R resource);

	/**
	 * Wrap the given filtered resource.
	 *
	 * @param resource resource to wrap.
	 * @return optional wrapped resource.
	 */
	protected Optional<R> allow(R resource) {
		return Optional.of(resource);
	}

	/**
	 * Check if the given resource is applicable to be handled by this filter.
	 *
	 * @param resource resource to validate.
	 * @return true, if this filter is able to check access to the resource.
	 */
	protected abstract boolean isApplicable(R resource);

	/**
	 * Filters the resources associated to the resource by allowing others untouched, and process the handled resources by calling the {@link #checkAccess(Resource)} access processor.
	 *
	 * @param resource current resource to validate
	 * @return the original resource, or an optional empty if the authorization was denied to the resource
	 */
	@Override
	public Optional<R> findMatch(R resource) {
		// Resources this filter cannot judge pass through unchanged; only applicable ones go
		// through checkAccess.
		if (isApplicable(resource)) {
			return checkAccess(resource);
		} else {
			// Routed through allow so subclasses can change how pass-through resources are
			// wrapped.
			return allow(resource);
		}
	}

	/**
	 * The first entry can't be guessed using the filtering. It always returns an empty optional.
	 *
	 * @param filteredResources current selection of resources
	 * @return empty optional, the filter will not prioritize specific entries
	 */
	@Override
	public Optional<R> findFirstIn(List<R> filteredResources) {
		// Returning empty leaves the choice of the first entry to other filters in the chain.
		return Optional.empty();
	}
}
