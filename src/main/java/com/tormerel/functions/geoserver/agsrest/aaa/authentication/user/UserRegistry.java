package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user;

import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenTypeProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

import java.util.List;
import java.util.Optional;

/**
 * a user-centric view of the stored user credentials
 *
 * @param <C> {@link BaseCredentials} type to use
 * @param <P> {@link TokenHolderAuthority} type holding the credentials
 * @param <S> {@link GenericAuthority} type representing an open session of the user
 */
public interface UserRegistry<C extends BaseCredentials, P extends TokenHolderAuthority<C>, S extends GenericAuthority<C>> extends AttributeValue, TokenTypeProvider {

	/**
	 * close all open sessions for all users and delete all stored credentials
	 */
	void clear();

	/**
	 * Unregisters the login at logout: its sessions are closed and its stored credentials deleted, as {@link #clear()}.
	 */
	default void unregister() {
		clear();
	}

	/**
	 * Runtime class of the stored user type, for callers that cannot read the generic parameter.
	 */
	Class<P> getUserType();

	Class<S> getSessionType();

	/**
	 * stores the user credentials
	 *
	 * @param userName
	 * 		name of the user to store
	 * @param credentials
	 * 		the credentials to store
	 */
	void put(String userName, C credentials);

	/**
	 * retrieve the stored user information if any is stored under that name
	 *
	 * @param userName
	 * 		name of the user
	 *
	 * @return the stored credentials, empty if there are no user credentials stored for the user
	 */
	Optional<C> find(String userName);

	/**
	 * The credentials stored for the host; empty for a null host or one without system URL.
	 */
	default Optional<C> findByHost(final com.tormerel.functions.geoserver.agsrest.host.RestHost host) {
		// The credentials are kept under the system URL, the one the host's token authorities offer.
		return host == null ? Optional.empty() : host.getSystemUrl().flatMap(this::find);
	}

	/**
	 * The credentials stored for the host, as {@link #findByHost(com.tormerel.functions.geoserver.agsrest.host.RestHost)}.
	 */
	default Optional<C> findCredentials(final com.tormerel.functions.geoserver.agsrest.host.RestHost host) {
		return findByHost(host);
	}

	/**
	 * The system URL is used as the user name key; without one there is nothing to look up and the
	 * result is empty.
	 */
	default Optional<C> findByRequest(final SystemUrlProvider request) {
		final Optional<String> optSystemUrl = request.getSystemUrl();
		if (optSystemUrl.isPresent()) {
			return find(optSystemUrl.get());
		}
		return Optional.empty();
	}

	/**
	 * does a user with that name exist
	 *
	 * @param userName
	 * 		name of the user
	 *
	 * @return {@code true} if the user has an open session, {@code false} with no open session
	 */
	boolean contains(String userName);

	/**
	 * removes the user with that name, regardless of them having an open session
	 *
	 * @param userName
	 * 		user to remove
	 */
	void remove(String userName);

	/**
	 * refreshes the open session of that user
	 *
	 * @param userName
	 * 		name of the user
	 */
	void refresh(String userName);

	/**
	 * Unlike contains, this is documented nowhere; isKnown combines it with find.
	 */
	boolean exists(String userName);

	/**
	 * Whether the user of the service set is logged in: decided by exists for the set's system
	 * URL; false without one.
	 */
	default boolean isAuthenticated(final UserServiceSet<P> userServices) {
		return userServices.getSystemUrl().map(this::exists).orElse(false);
	}

	/**
	 * False when the handle has no system URL provider or the provider has no URL; otherwise
	 * decided by exists for that URL.
	 */
	default boolean isAuthenticated(final ServiceHandle<?> serviceHandle) {
		return serviceHandle
			.optSystemUrlProvider()
			.flatMap(SystemUrlProvider::getSystemUrl)
			.map(this::exists)
			.orElseGet(() -> false);
	}

	/**
	 * requireSystemUrl is expected to yield a URL; a request counts as anonymous when neither
	 * stored credentials nor exists know that URL.
	 */
	default boolean isAnonymous(PortalAccessor req) {
		return !isKnown(req.requireSystemUrl());
	}

	/**
	 * True if credentials are stored for the name or exists reports it.
	 */
	default boolean isKnown(String userName) {
		return find(userName).isPresent() || exists(userName);
	}

	List<UserServiceSet<P>> listUsers(ProjectResources projectResources);

	/**
	 * The service sets of the users, as {@link #listUsers(ProjectResources)}.
	 */
	default List<UserServiceSet<P>> listServices(ProjectResources projectResources) {
		return listUsers(projectResources);
	}

	/**
	 * Stores the credentials under the system URL, as {@link #put(String, BaseCredentials)}; without
	 * a system URL nothing is stored.
	 */
	default void storeCredentials(Optional<String> systemUrl, C credentials) {
		systemUrl.ifPresent(url -> put(url, credentials));
	}
}
