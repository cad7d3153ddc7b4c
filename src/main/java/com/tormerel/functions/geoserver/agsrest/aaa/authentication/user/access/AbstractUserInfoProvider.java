/*
 * Keeps two maps keyed by token or system URL. One stores the credentials saved after a login; the
 * other counts failed attempts, and MAX_ATTEMPTS marks a key as exhausted. remove and refresh
 * raise the count and register an anonymous user info, while clearSession, logout and clear drop
 * entries again. The methods that change the maps are synchronized on the instance. listUsers uses
 * UserInfoFactory to gather the shared services and portal items this provider supports, then
 * builds one snapshot per token authority found for their system URLs. Subclasses supply the
 * authority and session classes.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.core.resource.ProjectResources;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.UserRegistry;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfos;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractUserInfoProvider<C extends BaseCredentials, P extends TokenHolderAuthority<C>, S extends GenericAuthority<C>>
        implements UserRegistry<C, P, S> {

    /**
     * Failure count at which exists reports a key as exhausted; refresh sets a key straight to
     * this value.
     */
    public static final int MAX_ATTEMPTS = 3;

    /**
     * Credentials stored by put. logout removes a single entry and clear empties the map.
     */
    private final Map<String, C> userInfoByToken = new HashMap<>();
    /**
     * Failed-attempt counts. A key is present from its first recorded failure until clearSession,
     * logout or clear drops it.
     */
    private final Map<String, Integer> failureCounts = new HashMap<>();

    protected AbstractUserInfoProvider() {
    }

    @Override
    synchronized public void clear() {
        userInfoByToken.clear();
        failureCounts.clear();
    }

    @Override
    public boolean contains(final String token) {
        // True once at least one failure is recorded for the key, whether or not credentials are
        // stored for it.
        return failureCounts.containsKey(token);
    }

    @Override
    synchronized public void remove(final String token) {
        // Adds one failure. A missing count becomes 1, and an existing 2 becomes 3, which reaches
        // MAX_ATTEMPTS, so exists then turns true.
        final Integer rawCount = failureCounts.get(token);
        final Integer oldCount = rawCount == null ? 1 : rawCount + 1;
        failureCounts.put(token, oldCount);
        // Registers an anonymous user info for the token once the new count is stored.
        NamedUserInfos.anonymous(token).register();
    }

    @Override
    public boolean exists(String token) {
        Integer failureCount = failureCounts.get(token);
        // Checked for null first, so a key with no failures reports false instead of failing on
        // unboxing.
        return failureCount != null && failureCount >= MAX_ATTEMPTS;
    }

    @Override
    public Optional<C> find(final String token) {
        // Empty when put was never called for the token, or when its entry was removed by logout
        // or clear.
        return Optional.ofNullable(userInfoByToken.get(token));
    }

    @Override
    public synchronized void refresh(String token) {
        // Jumps the count to MAX_ATTEMPTS in one step, so exists is true right away, whatever
        // failures came before.
        failureCounts.put(token, MAX_ATTEMPTS);
        NamedUserInfos.anonymous(token).register();
    }

    @Override
	public List<UserServiceSet<P>> listUsers(ProjectResources resources) {
        // Keeps the services whose URL maps to a token type this provider supports. The portal
        // catalog is refreshed inside the call, and a null resources gives an empty list.
        List<ServiceDescriptor> sharedServices = UserInfoFactory.filterSharedServices(this, resources);
        // Only services that require a token contribute system URLs, but every shared service
        // still goes into each snapshot below.
        List<ServiceDescriptor> tokenServices = sharedServices.stream()
                .filter(UserInfoFactory::requiresToken)
                .collect(Collectors.toList());
        List<LayerConfig> portalItems = UserInfoFactory.filterPortalItems(this, resources);
        // A set, so a URL reached by both a service and a portal item appears once.
        Set<String> systemUrls = new HashSet<String>();
        systemUrls.addAll(PortalAccessor.collectSystemUrls(tokenServices));
        systemUrls.addAll(PortalAccessor.collectSystemUrls(portalItems));
        // Authorities of this provider's user type for the collected URLs. Each one gets a
        // snapshot that narrows the same services and items to what it can access.
        List<P> tokenProviders = TokenProviderFactory.getProvidersOfType(systemUrls, this.getUserType());
        List<UserServiceSet<P>> snapshots = new ArrayList<>();
        for (P tokenProvider : tokenProviders) {
            snapshots.add(UserInfoFactory.createSnapshot(tokenProvider, sharedServices, portalItems));
        }
        return snapshots;
	}

    @Override
    synchronized public void put(String token, C userInfo) {
        // Replaces any credentials already stored under the token; failure counts are left as they
        // are.
        userInfoByToken.put(token, userInfo);
    }

    /**
     * Forgets the failures recorded for the system URL once a login there succeeded; without a
     * system URL nothing changes.
     */
    public synchronized void clearSession(final Optional<String> systemUrl) {
        systemUrl.ifPresent(failureCounts::remove);
    }

    /**
     * Ends the login for the system URL: its stored credentials and recorded failures are dropped.
     *
     * @return whether credentials were stored for the URL
     */
    public synchronized boolean logout(final String systemUrl) {
        final boolean stored = userInfoByToken.remove(systemUrl) != null;
        failureCounts.remove(systemUrl);
        return stored;
    }

    /**
     * The runtime class of the authorities holding the users' credentials.
     */
    public abstract Class<P> getAuthorityClass();

    /**
     * The runtime class of the authorities representing open sessions.
     */
    public abstract Class<S> getTokenClass();

    @Override
    public Class<P> getUserType() {
        return getAuthorityClass();
    }

    @Override
    public Class<S> getSessionType() {
        return getTokenClass();
    }


    /**
     * Ends the login for the host of the token source, as {@link #logout(String)}.
     *
     * @return whether credentials were stored for the host; false for a null source
     */
    public boolean logout(final com.tormerel.functions.geoserver.TokenSource source) {
        return source != null && logout(source.getHostUrl());
    }
}
