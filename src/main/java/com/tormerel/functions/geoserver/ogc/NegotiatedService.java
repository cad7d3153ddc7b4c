/*
 * Tracks one OGC service's version negotiation and keeps the resulting connection in a shared
 * cache keyed by protocol, masked host URL, version and user name. Callers ask negotiateVersion or
 * negotiateVersionFallback for the cached connection. When that connection is missing or failed
 * with a recoverable error, the entry is released and an injected Negotiator is attached to this
 * object and run. setActiveVersion changes the cache key and records each version tried.
 * completeNegotiation, or any of its aliases, stores the connection under every recorded key and
 * merges the config entries. Many getters simply return or delegate to the wrapped service.
 */
package com.tormerel.functions.geoserver.ogc;

import com.google.inject.Inject;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.RestHostRegistry;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;
import com.tormerel.functions.geoserver.ogc.negotiation.CachingNegotiator;
import com.tormerel.functions.geoserver.ogc.negotiation.Negotiator;
import com.tormerel.functions.geoserver.ogc.negotiation.NegotiatorRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** Negotiates the version of an OGC service and caches the resulting connection. */
public class NegotiatedService<T extends ServiceVariantBase>
        implements ServiceHandle<T> {

    /**
     * Of the instance fields only identifier, originalIdentifier and negotiated are not transient;
     * the wrapped service, attempted versions, active version and task supplier are not
     * serialized.
     */
    private static final long serialVersionUID = -8492305820162083709L;

    private final transient AbstractOgcService<T> service;

    /**
     * Every version passed to setActiveVersion, including the null added by the constructor; it
     * only grows, and notifyCaches loads the finished connection under each one's cache key.
     */
    private final transient Set<OgcService<?>> attemptedVersions = new HashSet<>();

    private transient OgcService<?> activeVersion;
    private String identifier;
    private final String originalIdentifier;
    /**
     * Set once completeNegotiation runs; from then on getEffectiveVersion returns activeVersion,
     * even null, instead of a default.
     */
    private boolean negotiated;

    private transient Supplier<Negotiator> taskSupplier;

    public NegotiatedService(AbstractOgcService<T> service) {
        this.service = service;
        // Must run after service is assigned, because buildCacheKey reads its protocol, host URL
        // and credentials; it records null as attempted, so originalIdentifier is the key with
        // null in the version slot.
        setActiveVersion((OgcService<?>)null);
        originalIdentifier = identifier;
    }

    /**
     * Must be injected before a negotiation starts, because newNegotiationTask takes a fresh
     * Negotiator from this supplier on each call.
     */
    @Inject
    public void setTaskSupplier(Supplier<Negotiator> taskSupplier) {
        this.taskSupplier = taskSupplier;
    }

    @Override
    public Optional<Credentials> optCredentials() {
        return service.optCredentials();
    }

    public ResourceReferenceImpl<GisService<T>> getCachedEntry() {
        return lookupCacheEntry(getIdentifier());
    }

    @Override
    public Optional<RestHost> findHost() {
        // A host holder without a resource yields an empty Optional rather than null.
        return Optional.ofNullable(RestHostRegistry.getOrCreateHost(
                RestUrls.normalize(getHostUrl()), false).getResource());
    }

    /**
     * The configuration of the negotiated service: its configured OGC service element.
     */
    public com.tormerel.functions.geoserver.ogc.config.ConfiguredServiceElement getConfig() {
        // A method reference, so each use calls service.getOgcService() at that moment rather than
        // holding its value.
        return service::getOgcService;
    }

    public boolean isCacheable() {
        return service.isCacheable();
    }

    public AbstractOgcServiceConnection<?, T> negotiateVersion() {
        // Example: with no cached connection, a caller outside a negotiator thread gets null and a
        // task is started; a connection whose init error is unrecoverable is returned as is and
        // never renegotiated.
        AbstractOgcServiceConnection<?, T> result = getCachedVersion();
        // A new negotiation is only started outside of negotiator threads.
        if (isNotDelegatingThread() && isRetryable(result)) {
            result = null;
            // The stale entry is released before the task begins, so the failed connection is no
            // longer served from the cache.
            removeCachedEntry();
            newNegotiationTask().start();
        }
        return result;
    }

    public AbstractOgcServiceConnection<?, T> negotiateVersionFallback() {
        AbstractOgcServiceConnection<?, T> result = getCachedVersion();
        // A new negotiation is only started outside of negotiator threads.
        if (isNotDelegatingThread() && isRetryable(result)) {
            result = null;
            removeCachedEntry();
            // Same check as negotiateVersion, but the task is driven through runWithLogScope
            // rather than start; ensureLoaded uses this variant.
            newNegotiationTask().runWithLogScope();
        }
        return result;
    }

    protected void removeCachedEntry() {
        getCachedEntry().release();
    }

    private Negotiator newNegotiationTask() {
        Negotiator task = taskSupplier.get();
        // The task is attached to this instance before the caller runs it.
        task.attach(this);
        return task;
    }

    protected AbstractOgcServiceConnection<?, T> getCachedVersion() {
        return (AbstractOgcServiceConnection<?, T>) getCachedEntry().getResource();
    }

    public ResourceReferenceImpl<GisService<T>> lookupCacheEntry(String identifier) {
        return (ResourceReferenceImpl<GisService<T>>) (ResourceReferenceImpl<?>) ServiceUtils.toServiceKey(identifier);
    }

    private static boolean isNotDelegatingThread() {
        // True unless the current thread is a CachingNegotiator or a subclass, which stops code
        // running inside a negotiator from releasing the entry and starting a nested negotiation.
        return !CachingNegotiator.class.isAssignableFrom(Thread.currentThread().getClass());
    }

    private boolean isRetryable(AbstractOgcServiceConnection<?, T> connection) {
        // && binds tighter than ||: retry when there is no connection, or when its init error
        // exists and is recoverable.
        return connection == null
                || connection.getInitError() != null
                        && connection.getInitError().isRecoverable();
    }

    /**
     * Holding the lock here keeps setActiveVersion from adding to attemptedVersions while
     * notifyCaches iterates it.
     */
    public synchronized void completeNegotiation(AbstractOgcServiceConnection<?, T> connection) {
        negotiated = true;
        applyNegotiatedVersion(connection);
    }

    public void applyNegotiatedVersion(AbstractOgcServiceConnection<?, T> connection) {
        // Outside the try, so a failure while loading the caches propagates, whereas failures
        // copying entries or adding defaults are only logged with the FAILOVER code.
        notifyCaches(connection);
        try {
            copyListFrom(connection);
            applyDefaults(connection);
        } catch (Exception ex) {
            ThrowableUtil.wrapWithCode("Failed to set the refererences on " + connection.toString(), ex,
                    LOG_ERROR_CODE.FAILOVER).log();
        }
    }

    private void copyListFrom(AbstractOgcServiceConnection<?, T> connection) {
        ResourceReferenceImpl<GisService<T>> cache = getCachedEntry();
        GisService<T> oldConfig = cache.getResource();
        // The load is skipped when this entry already holds the same connection object.
        if (oldConfig != connection)
            cache.load(connection);

        if (oldConfig != null) {
            // The previous connection's entries carry over only when non-empty, so an empty list
            // never replaces the new connection's own entries.
            List entries = oldConfig.getConfig().getEntries();
            if (CollectionUtils.isNotEmpty(entries))
                connection.getConfig().setEntries(entries);
        }
    }

    /**
     * The configured service is added to the entries set by copyListFrom, once.
     */
    private void applyDefaults(AbstractOgcServiceConnection<?, T> connection) {
        // Example: entries [a] becomes [a, s], where s is service.getOgcService(); a second call
        // leaves it at [a, s].
        List<Object> entries = connection.getConfig().getEntries();
        if (!entries.contains(service.getOgcService()))
            entries.add(service.getOgcService());
        connection.getConfig().setEntries(entries);
    }

    public String buildCacheKey(OgcService<?> version) {
        // Fields are joined with | and the host URL's password is masked; a null version or
        // missing credentials print as the text null.
        return String.format("%s|%s|%s|%s",
                service.getProtocol(),
                PasswordMasker.maskPassword(getHostUrl()),
                version,
                optCredentials().map(Credentials::getUsername).orElse(null));
    }

    public synchronized void setActiveVersion(final OgcService<?> newVersion) {
        activeVersion = newVersion;
        // The key changes with the version, so getCachedEntry and getReference now read a
        // different cache entry.
        identifier = buildCacheKey(newVersion);
        attemptedVersions.add(newVersion);
    }

    public boolean isCachedInSession() {
        StatusTracker tracker = StatusTracker.getInstanceFromSession();
        if (tracker != null) {
            // A ttl of 0 falls back to the INTERNAL_LONG connection timeout; with no tracker in
            // the session nothing is awaited and the result is false.
            long timeout = tracker.ttl();
            if (timeout == 0)
                timeout = ConnectionMode.INTERNAL_LONG.getTimeout();

            return NegotiatorRegistry.awaitNegotiation(this, timeout);
        }
        return false;
    }

    public Set<OgcService<?>> getAttemptedVersions() {
        // A copy, so callers cannot change the set that notifyCaches walks.
        return new HashSet<>(attemptedVersions);
    }

    public ServiceType getServiceType() {
        return service.getProtocol();
    }

    public synchronized OgcService<?> getEffectiveVersion() {
        // Before any version is set or negotiation completes: the configured version if there is
        // one, otherwise getImplementations()[0] of the service type.
        if (activeVersion == null && !negotiated) {
            OgcService<?> defaultVersion = service.getVersion();
            if (defaultVersion != null)
                return defaultVersion;
            return getServiceType().getImplementations()[0];
        }
        return activeVersion;
    }

    /** @return the wrapped OgcService */
    public AbstractOgcService<T> getService() {
        return service;
    }

    /**
     * The configured OGC service, as {@link #getService()}.
     */
    public AbstractOgcService<T> getOgcService() {
        return service;
    }

    public AbstractOgcService<T> getServiceDefinition() {
        return service;
    }

    /**
     * The configured map service, as {@link #getService()}.
     */
    public AbstractOgcService<T> getMapService() {
        return service;
    }

    /**
     * The configured service with its settings (its project configuration), as
     * {@link #getService()}.
     */
    public AbstractOgcService<T> getSettings() {
        return service;
    }

    /**
     * The configured service with its project configuration, as {@link #getService()}.
     */
    public AbstractOgcService<T> getProjectConfig() {
        return service;
    }

    /**
     * The URL of the configured service (its server, as configured).
     */
    public String getServiceUrl() {
        return service.getHostUrl();
    }

    /**
     * The configured service this negotiation connects to (its headers, configured tile matrix set, ...).
     */
    public AbstractOgcService<T> getConnection() {
        return service;
    }

    /**
     * The configured layer (service) of this negotiation, as {@link #getConnection()}.
     */
    public AbstractOgcService<T> getLayer() {
        return getConnection();
    }

    /**
     * The connection of the negotiated version, null while there is none.
     */
    public AbstractOgcServiceConnection<?, T> getActiveConnection() {
        return getCachedVersion();
    }

    /**
     * Makes the connection the one of this negotiation: the negotiation is complete and every
     * attempted version's cache entry holds the connection.
     */
    @SuppressWarnings("unchecked")
    public void setActiveConnection(AbstractOgcServiceConnection<?, ?> connection) {
        completeNegotiation((AbstractOgcServiceConnection<?, T>) connection);
    }

    /**
     * Registers a connection created for this negotiation (also a placeholder of a failed one), as
     * {@link #setActiveConnection(AbstractOgcServiceConnection)}.
     */
    public void register(AbstractOgcServiceConnection<?, ?> connection) {
        setActiveConnection(connection);
    }

    /**
     * register, registerService and setResolvedService all reach completeNegotiation through
     * setActiveConnection.
     */
    public void registerService(AbstractOgcServiceConnection<?, ?> connection) {
        setActiveConnection(connection);
    }

    public void setResolvedService(AbstractOgcServiceConnection<?, ?> connection) {
        setActiveConnection(connection);
    }

    /**
     * Makes sure the service is negotiated, in the calling thread if needed; the connection, null
     * while a negotiation was started.
     */
    public AbstractOgcServiceConnection<?, T> ensureLoaded() {
        return negotiateVersionFallback();
    }

    public String getOriginalIdentifier() {
        return originalIdentifier;
    }

    private void notifyCaches(AbstractOgcServiceConnection<?, T> connection) {
        // Notify the caches of all negotiations that have been attempted.
        for (OgcService<?> version : attemptedVersions)
            lookupCacheEntry(buildCacheKey(version)).load(connection);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (null == that || getClass() != that.getClass())
            return false;
        return isSameAs((NegotiatedService<?>) that);
    }

    private boolean isSameAs(NegotiatedService<?> that) {
        if (!that.getServiceType().equals(getServiceType()))
            return false;
        if (!that.getHostUrl().equals(getHostUrl()))
            return false;
        if (optCredentials().isPresent() != that.optCredentials().isPresent())
            return false;
        if (optCredentials().isPresent()
                && !optCredentials().get().equals(that.optCredentials().get()))
            return false;

        // Versions compare by identity, and since the effective version changes with negotiation,
        // two handles can stop being equal over time.
        return that.getEffectiveVersion() == getEffectiveVersion();
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Hashes only the host URL, which equals also compares, so equal handles share a hash code
        // even while their versions change.
        return getHostUrl().hashCode();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getHostUrl() {
        return service.getHostUrl();
    }

    @Override
    public String getServiceName() {
        return service.getUuid();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Only the identifier and the negotiated flag are printed; the identifier holds the masked
        // host URL.
        builder.append("identifier", identifier);
        builder.append("isNegotiated", negotiated);
        return builder.toString();
    }

    @Override
    public ResourceReference getReference() {
        return getCachedEntry();
    }
}
