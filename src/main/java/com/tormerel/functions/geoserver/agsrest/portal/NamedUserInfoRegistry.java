package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistrySync;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Singleton;

/**
 * The application's registry of portal users over all portals (bound as {@link NamedUserInfoCache}).
 * Each user goes to the registry of its portal's system URL (the one {@link RegistryProvider} hands to
 * the sessions of that portal); lookups search the registries of every portal a user was added for,
 * in the order the portals were first seen.
 */
@Singleton
public class NamedUserInfoRegistry implements NamedUserInfoCache {

    private final Set<String> systemUrls = new CopyOnWriteArraySet<>();

    /**
     * The registry spans all portals, so it has no system URL of its own.
     */
    @Override
    public Optional<String> getSystemUrl() {
        return Optional.empty();
    }

    @Override
    public String getIdentifier() {
        return NamedUserInfoRegistry.class.getName();
    }

    @Override
    public void addUser(final UserProfile user) {
        final String systemUrl = user.requireSystemUrl();
        systemUrls.add(systemUrl);
        registryOf(systemUrl).addUser(user);
    }

    @Override
    public Optional<UserProfile> findUser(final String username) {
        for (final String systemUrl : systemUrls) {
            final Optional<UserProfile> user = registryOf(systemUrl).findUser(username);
            if (user.isPresent()) {
                return user;
            }
        }
        return Optional.empty();
    }

    @Override
    public Optional<UserProfile> findUserByName(final String username) {
        for (final String systemUrl : systemUrls) {
            final Optional<UserProfile> user = registryOf(systemUrl).findUserByName(username);
            if (user.isPresent()) {
                return user;
            }
        }
        return Optional.empty();
    }

    private static com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache registryOf(
            final String systemUrl) {
        final PortalAccessor portal = () -> Optional.of(systemUrl);
        return RegistryProvider.forSession(portal).getOrLoad(() -> RegistrySync.newRegistry(portal)).getResource();
    }
}
