package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.host.RestHostRegistry;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.security.TokenSecuredService;

import java.util.Optional;

/**
 * This interface is intended to use as an access layer for all token provisioning
 * necessities. It provides the following features:
 *
 * <ul>
 *
 * <li> provide the REST API request referer
 * <li> provide the token type for a token holder
 * <li> resolve the host token factory
 * <li> provide the host token if one has previously been fetched
 * <li> provide the host token for a host
 * <li> perform token request by using host factory
 *
 * </ul>
 */
public interface TokenContext {

	/**
	 * getter for token context type (internally resolved)
	 * @return token context type
	 */
	TokenContextType getContextType();

	/**
	 * <p>create referer string by evaluated token context type</p>
	 * <p>the value of the referer will be set when a request is performed to a REST
	 * service</p>
	 *
	 * @return referer string
	 */
	Optional<String> getReferer(ServiceHandle<?> handle);

	/**
	 * getter for stored host token (if fetched before)
	 * @param handle service handle
	 * @return host token (if already fetched)
	 */
	Optional<IToken> getStoredToken(ServiceHandle<?> handle);

	/**
	 * <p>fetch stored token if present or trigger token fetching</p>
	 *
	 * @param handle service handle
	 * @return optional of retrieved token
	 */
	Optional<IToken> getToken(ServiceHandle<?> handle);

	/**
	 * facade method for triggering token acquisition
	 * @param service service instance
	 * @return issued token
	 */
	IToken issueToken(RestService<?> service);

	/**
	 * <p>conditional token retrieval by host requirement</p>
	 * <p>if token is required the token will be fetched</p>
	 * @param source rest source supplier
	 * @return optional of retrieved token
	 * @param <T> type of rest source
	 */
	<T extends GisService<?> & TokenRequirement> Optional<IToken> getTokenIfRequired(T source);

	/**
	 * The token for a service whose token requirement is not known from its type: a service that is
	 * not a {@link GisService} stating its requirement ({@link TokenRequirement}) gets no token.
	 */
	default Optional<IToken> getTokenIfRequired(com.tormerel.core.holder.ManagedResource source) {
		if (source instanceof GisService && source instanceof TokenRequirement
				&& ((TokenRequirement) source).isTokenRequired()) {
			return getToken(((GisService<?>) source).getServiceHandle());
		}
		return Optional.empty();
	}

	/**
	 * examine if current host is a named user host
	 * @param host host reference
	 * @return true if host is a named user host
	 */
	boolean isNamedUser(HostReference host);

	/**
	 * <p>try to resolve token factory from {@code host} token factory</p>
	 * <p>this uses the current token context type and host descriptor
	 * to evaluate the final token factory by using the token types
	 * provided by host</p>
	 * <p>if no result has been found the returned optional will be empty</p>
	 *
	 * @param host host descriptor
	 * @return resolved host token factory (maybe empty)
	 */
	Optional<TokenProvider<?>> getTokenFactory(HostReference host);

	/**
	 * <p>retrieve the {@code TokenType} for a given {@code TokenHolder}
	 * by evaluating all its {@code TokenType} in correct order</p>
	 *
	 * @param holder token holder instance
	 * @return the token type if found by token holder
	 */
	Optional<TokenType> getTokenType(TokenHolder<?> holder);

	/**
	 * The token for the service of the handle, as {@link #getToken(ServiceHandle)}.
	 */
	default Optional<IToken> forService(ServiceHandle<?> handle) {
		return getToken(handle);
	}

	/**
	 * A token of this context for the REST service, as {@link #issueToken(RestService)}.
	 */
	default IToken forService(RestService<?> service) {
		return issueToken(service);
	}

	/**
	 * The token for the service, through its handle; empty for a service without handle.
	 */
	default Optional<IToken> forService(GisService<?> service) {
		final ServiceHandle<?> handle = service.getServiceHandle();
		return handle == null ? Optional.empty() : getToken(handle);
	}

	/**
	 * The token for the service, as {@link #forService(GisService)}.
	 */
	default Optional<IToken> getToken(GisService<?> service) {
		return forService(service);
	}

	/**
	 * The token of this context for the service, as {@link #getToken(ServiceHandle)}.
	 */
	default Optional<IToken> findToken(ServiceHandle<?> handle) {
		return getToken(handle);
	}

	/**
	 * The token of this context for the service, as {@link #getToken(ServiceHandle)}.
	 */
	default Optional<IToken> fetchToken(ServiceHandle<?> handle) {
		return getToken(handle);
	}

	/**
	 * The token of this context for the service, as {@link #forService(GisService)}.
	 */
	default Optional<IToken> resolveToken(GisService<?> service) {
		return forService(service);
	}

	/**
	 * The token type of the holder, as {@link #getTokenType(TokenHolder)}.
	 */
	default Optional<TokenType> findType(TokenHolder<?> holder) {
		return getTokenType(holder);
	}

	/**
	 * Whether this context can get tokens for the host: there is a token provider for it.
	 */
	default boolean canAccess(HostReference host) {
		return getTokenFactory(host).isPresent();
	}

	/**
	 * A token of this context for the service, as {@link #issueToken(RestService)}.
	 */
	default IToken acquireToken(RestService<?> service) {
		return issueToken(service);
	}

	/**
	 * Whether this context gets tokens for the service's host, so the service is assumed to need
	 * one.
	 */
	default boolean appliesTo(TokenSecuredService service) {
		return service instanceof HostReference && canAccess((HostReference) service);
	}

	/**
	 * Whether layers missing on the host are tolerated: a named user may see fewer layers than the
	 * project configures.
	 */
	default boolean isLenient(HostReference host) {
		return isNamedUser(host);
	}

	/**
	 * The token type of this context for the host with the given URL; empty if no such host is
	 * known.
	 */
	default Optional<TokenType> findByUrl(String url) {
		return RestHostRegistry.findHost(RestUrls.normalize(url))
				.map(ResourceReference::getResource)
				.flatMap(this::getTokenType);
	}
}
