/*
 * Loads user profiles for hosted services and layer items, grouped by the portal system-urls they
 * refer to. load() takes both lists from the suppliers and keeps only hosted entries. It gathers
 * their distinct system-urls, and for each url it builds an authorized service set through
 * collectPortalServices and registers a lazy registry supplier for that portal. It then syncs each
 * set and looks up profiles in that set's user-info cache for public services, shared services and
 * portal items. Progress text is passed as suppliers, so a message string is only built if the
 * listener calls get().
 */
package com.tormerel.core.catalog.service;

import com.tormerel.comm.IToken;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.functions.geoserver.IService;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.AuthorizedUserServices;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistrySync;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.UserInfoFactory;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.portal.PortalHolder;
import com.tormerel.functions.geoserver.agsrest.portal.url.SystemUrls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

class PortalItemLoader implements ResourceLoader<UserProfile> {

    /**
     * Called exactly once per load() call; the same holds for itemSupplier.
     */
    private final Supplier<List<ServiceDescriptor>> serviceSupplier;
    private final Supplier<List<LayerConfig>> itemSupplier;
    /**
     * Receives progress messages, each wrapped in a supplier.
     */
    private final Consumer<Supplier<String>> progressListener;

    PortalItemLoader(Supplier<List<ServiceDescriptor>> serviceSupplier,
                     Supplier<List<LayerConfig>> itemSupplier,
                     Consumer<Supplier<String>> progressListener) {
        this.serviceSupplier = serviceSupplier;
        this.itemSupplier = itemSupplier;
        this.progressListener = progressListener;
    }

    @Override
    public List<UserProfile> load() {

        progressListener.accept(() -> "finding services referring to services and items");
        List<ServiceDescriptor> services = serviceSupplier.get();
        List<LayerConfig> items = itemSupplier.get();
        // Non-hosted services and items are dropped here and play no further part in loading.
        final List<ServiceDescriptor> hostedServices = services.stream().filter(service -> service.getHost().isHosted()).collect(Collectors.toList());
        final List<LayerConfig> hostedItems = items.stream().filter(service -> service.getHost().isHosted()).collect(Collectors.toList());

        progressListener.accept(() -> "finding system-urls referring to services and items");
        // A set, so a url referenced by several services and items is processed once. HashSet
        // order is unspecified, so the order of portals, and of profiles in the result, is
        // unspecified too.
        final Set<String> systemUrls = new HashSet<>();
        systemUrls.addAll(PortalAccessor.collectSystemUrls(hostedServices));
        systemUrls.addAll(PortalAccessor.collectSystemUrls(hostedItems));

        progressListener.accept(() -> "collecting services and items by system-url");
        List<AuthorizedUserServices<ProviderAuthority>> allServices = new ArrayList<>();
        for (String identifier : systemUrls) {
            // A portal lacking a token authority or publisher credentials yields an empty Optional
            // and adds no service set. The registry supplier below is still registered for it.
            collectPortalServices(PortalHolder.create(identifier).getPortalCache(), hostedServices, hostedItems).ifPresent(allServices::add);
            final PortalAccessor portal = SystemUrls.create(identifier);
            // the registry of this portal is supplied lazily
            RegistryProvider.forSession(portal).setSupplier(() -> RegistrySync.newRegistry(portal));
        }

        final List<UserProfile> resources = new ArrayList<>();
        for (AuthorizedUserServices<ProviderAuthority> current : allServices) {

            progressListener.accept(() -> "loading host services and items (" + current.getHost().getName() + ", " +
                                          "service-count: " + current.countServices() + ", " +
                                          "item-count: " + current.countPortalItems() + ")");

            // The cache is taken before syncAll but read only after it, so every lookup below runs
            // against the synced state.
            final NamedUserInfoCache cache = RegistryProvider.forUserServices(current).getUserInfoCache();
            RegistrySync.syncAll(current);

            final ArrayList<UserProfile> loadedServices = new ArrayList<>();
            // Descriptors with no cache match are skipped without any message. No deduplication
            // happens, so a profile matched by several entries appears once per match.
            current.getPublicServices().forEach(descriptor -> cache.findByItem((IService) descriptor).ifPresent(loadedServices::add));
            current.getSharedServices().forEach(descriptor -> cache.findByItem((IService) descriptor).ifPresent(loadedServices::add));
            current.getPortalItems().forEach(item -> cache.findByPortal(item).ifPresent(loadedServices::add));
            // Count covers only this host; the final message reports the sum over all hosts.
            progressListener.accept(() -> "done loading host services and items (count: " + loadedServices.size() + ")");
            resources.addAll(loadedServices);
        }

        progressListener.accept(() -> "done loading project services and items (total: " + resources.size() + ")");

        return resources;
    }

    protected Optional<AuthorizedUserServices<ProviderAuthority>> collectPortalServices(final PortalCache portalCache,
                                                                                        final List<ServiceDescriptor> services,
                                                                                        final List<LayerConfig> items) {
        // The already host-filtered lists are narrowed again through this portal's cache, so the
        // snapshot holds only what that cache keeps.
        final List<ServiceDescriptor> hostedServices = portalCache.filterHosted(services);
        final List<LayerConfig> hostedItems = portalCache.filterHosted(items);

        // The authority is checked first. If it is missing, credentials are never looked up, and
        // the failure message names the missing token-authority.
        final Optional<ProviderAuthority> authority = portalCache.findAuthority(ProviderAuthority.class);
        if (authority.isPresent()) {
            final Optional<RefererCredentials> credentials = findPublisherCredentials(portalCache);
            if (credentials.isPresent()) {
                // The snapshot is built only once both authority and credentials exist, so a
                // failed portal creates nothing.
                final UserServiceSet currentServices = UserInfoFactory.createSnapshot(authority.get(), hostedServices, hostedItems);
                // Only the right element of the token pair is kept and attached to the snapshot.
                final IToken token = authority.get().getTokenPair(credentials.get()).getRight();
                progressListener.accept(() -> "done collecting portal services (" + portalCache.getName() + ")");
                return Optional.of(UserInfoFactory.withToken(currentServices, token));
            } else {
                progressListener.accept(() -> "failed to collect portal services (" + portalCache.getName() + ") due to missing publisher-credentials");
            }
        } else {
            progressListener.accept(() -> "failed to collect portal services (" + portalCache.getName() + ") due to missing token-authority");
        }
        return Optional.empty();
    }

    /**
     * Empty when the portal cache holds no publisher credentials. Otherwise the username and
     * password are wrapped as referer token credentials with the initReferer context, and the
     * password goes through Passwords.of.
     */
    protected static Optional<RefererCredentials> findPublisherCredentials(final PortalCache portalCache) {
        return portalCache.getPublisherCredentials().map(publisher -> new RefererTokenCredentials(publisher.getUsername(), Passwords.of(publisher.getPassword()), TokenContextType.initReferer));
    }
}
