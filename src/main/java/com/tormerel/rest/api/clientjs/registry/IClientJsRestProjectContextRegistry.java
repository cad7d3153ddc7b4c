package com.tormerel.rest.api.clientjs.registry;

import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Map;

/**
 * Registry of Project contexts keyed by Project ID
 */
public interface IClientJsRestProjectContextRegistry {

	/**
	 * Determine if the URL already mapped to a project
	 */
	default boolean isRegistered(String url) {
		// A URL counts as registered when any project's dynamic local project endpoint has a
		// remote URL on the same host, so matching is by host only, not by full path.
		for (IProjectContextRest context : getRegistry().values()) {
			// getRight selects the dynamic endpoints of the pair; the static ones on the left are
			// never checked.
			if (context.getEndpointRegistry().lookupEndpointsLocalProjectUnmodifiable().getRight().stream().filter(endpoint -> {
				return UrlUtil.isSameHost(endpoint.getRemote().getUrl(), url);
			}).findAny().isPresent()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the map of project contexts with key being the Project ID
	 */
	Map<String, IProjectContextRest> getRegistry();

	/**
	 * Add a Project context, or return the one already registered under that name
	 */
	IProjectContextRest addByName(String projectName);

	/**
	 * Remove a Project context
	 */
	boolean removeByName(String projectName);

	/**
	 * Remove all Project contexts
	 */
	void removeAll();

	/**
	 * Lookup a Project context by Project ID
	 */
	IProjectContextRest lookupById(String projectId) throws OperationFailedException;

	/**
	 * Lookup Project context by Project name
	 */
	IProjectContextRest lookupByName(String projectName);
}
