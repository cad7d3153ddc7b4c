/*
 * Gives the primary map service's spatial reference, length unit and extents, each read from the
 * map context the GeoServerFacade loads for that service. The constructor makes sure that context
 * is initialized and turns any failure into a coded client error. The spatial reference is
 * resolved once and cached: an unknown one is replaced through the injected mapper, else by the
 * registry default. Extents fall back to a world envelope when the context has none.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.apache.log4j.Level;

public class PrimaryServiceContext<T extends ServiceMarker> {
    private final MapService<T> service;

    /**
     * Null until the first call of getPrimarySpatialReference fills it; it is kept after that.
     */
    private ISpatialReference primarySpatialReference;

    /**
     * Recorded only while the primary reference is resolved, so it stays null until
     * getPrimarySpatialReference has run.
     */
    private ISpatialReference originalSpatialReference;

    /**
     * Maps each reference in the list to its full replacement; here it only ever gets a
     * one-element list holding an unknown reference.
     */
    private final Function<List<ISpatialReference>, Map<ISpatialReference, ISpatialReference>> spatialReferenceMapper;

    /**
     * Initialization runs inside the constructor, so a context that cannot be created makes
     * construction itself throw.
     */
    protected PrimaryServiceContext(final MapService<T> primaryService,
                                    final Function<List<ISpatialReference>, Map<ISpatialReference, ISpatialReference>> spatialReferenceMapper,
                                    final TimedAction timedAction) {
        super();
        this.service = primaryService;
        this.spatialReferenceMapper = spatialReferenceMapper;
        this.initialize(timedAction);
    }

    protected void initialize(final TimedAction timedAction) {
        try {
            contextOf(service)
                    .ensureInitialized();
        } catch (final Exception e) {
            // Any exception becomes a MISSING_MAP_SERVICE client error that carries the service
            // key and keeps the cause; a null service gives an empty name.
            throw ThrowableUtil.wrapWithCode(
                "can not create a map context for the primary map service " + getServiceName(service), e,
                CLIENT_ERROR_CODE.MISSING_MAP_SERVICE, getServiceName(service));
        } finally {
            // Runs on success and on failure alike; a null timedAction records nothing.
            logProgress("primary service '" + getServiceName(service) + "' - initialized", timedAction);
        }
    }

    public MapService<T> getService() {
        return service;
    }

    /**
     * Synchronized so concurrent callers resolve only once; if resolution throws, the field stays
     * null and the next call tries again.
     */
    public synchronized ISpatialReference getPrimarySpatialReference() {
        if (primarySpatialReference == null) {
            primarySpatialReference = resolveSpatialReference();
        }
        return primarySpatialReference;
    }

    private ISpatialReference resolveSpatialReference() {
        final ISpatialReference result = getContext()
                .getSpatialReference();
        originalSpatialReference = getContext()
                .getOriginalSpatialReference();
        if (result.isUnknown()) {
            return replaceUnknownReference(result);
        }
        return result;
    }

    /**
     * The mapper's result may lack the key or map it to null, and both cases take the default
     * reference; an exception from the mapper keeps the unknown reference and only logs a warning.
     */
    private ISpatialReference replaceUnknownReference(final ISpatialReference unknownReference) {
        try {
            final List<ISpatialReference> key = new ArrayList<>();
            key.add(unknownReference);
            return Optional.ofNullable(spatialReferenceMapper.apply(key)
                    .get(unknownReference))
                    .orElseGet(this::defaultSpatialReference);
        } catch (final Exception e) {
            if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.GEOSERVER,
                    "failed to get full primary spatial reference (epsg, wkt, name, type, underlying geo-cs, ...) to be used as replacement for existing primary spatial reference ("
                            + SpatialReferenceRegistry.keyOf(unknownReference)
                            + ") which has been provided by the primary map service (" + service
                            + "), the original primary spatial reference will be used "
                            +
                            "but this may cause problems later when reprojecting, measuring or similar...",
                    e);
            }
            return unknownReference;
        }
    }

    private ISpatialReference defaultSpatialReference() {
        if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
            Logs.GEOSERVER.warn(
                "Primary service (" + service + ") does not return valid spatial reference. The default one"
                        + " (WGS 84 / Pseudo-Mercator, EPSG)"
                        + " will be used as the fallback one");
        }
        return SpatialReferenceRegistry.DEFAULT_SPATIAL_REFERENCE;
    }

    public String getSpatialReferenceName() {
        return getPrimarySpatialReference().getName();
    }

    /**
     * Present only when an original reference exists, is a different instance from the primary one
     * (identity, not equals) and the registry finds the two compatible; before the first
     * resolution it is always empty.
     */
    public Optional<ISpatialReference> getDistinctSpatialReference() {
        return Optional.ofNullable(originalSpatialReference)
                .filter(it -> it != primarySpatialReference)
                .filter(it -> SpatialReferenceRegistry.isCompatible(it, primarySpatialReference));
    }

    public MapContext getContext() {
        return contextOf(getService());
    }

    public ILengthUnit getLengthUnit() {
        return getContext()
                .getLengthUnit();
    }

    /**
     * Unlike getPrimarySpatialReference, this returns the context's reference as it is, without
     * replacing an unknown one and without caching.
     */
    public ISpatialReference getContextSpatialReference() {
        return getContext()
                .getSpatialReference();
    }

    /**
     * Never null: a context without a full extent yields the world envelope and a warning.
     */
    public EnvelopeSyn getFullExtent() {
        return getContext()
                .getFullExtent()
                .orElseGet(this::defaultFullExtent);
    }

    private EnvelopeSyn defaultFullExtent() {
        if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
            Logs.GEOSERVER.warn("Primary service (" + service + ") has no configured full extent. The default one ("
                    + "world; WGS 84 / Pseudo-Mercator, EPSG:3857) will be used as the fallback one");
        }
        return worldExtent();
    }

    /**
     * Falls back to the world envelope only when the context lacks a full extent as well; with a
     * full extent present the fallback is null and the result is empty.
     */
    public Optional<EnvelopeSyn> getInitialExtent() {
        return Optional.ofNullable(getContext().getInitialExtent().orElseGet(this::defaultInitialExtent));
        }

    private EnvelopeSyn defaultInitialExtent() {
        if (!getContext().getFullExtent().isPresent()) {
            if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                Logs.GEOSERVER.warn(
                        "Primary service (" + service + ") has no configured initial extent. The default one ("
                                + "world; WGS 84 / Pseudo-Mercator, EPSG:3857) will be used as the fallback one");
            }
            return worldExtent();
        }
        return null;
    }

    /**
     * A world envelope symmetric about the origin in the default reference; building it calls
     * defaultSpatialReference, which logs a warning of its own.
     */
    private EnvelopeSyn worldExtent() {
        return new EnvelopeSyn(Coordinate.xy(-2.002637639E07, -2.00489661E07),
                Coordinate.xy(2.002637639E07, 2.00489661E07), defaultSpatialReference());
    }

    public void reload() {
        getContext().update();
    }

    public void refreshContext() {
        getContext().refreshAll();
    }

    /**
     * Nothing is cached here: each call asks the facade again for the context of the service.
     */
    private static final <T extends ServiceMarker> MapContext contextOf(final MapService<T> service) {
        return GeoServerFacade.INSTANCE.loadRawCollection(service);
    }

    private static <T extends ServiceMarker> String getServiceName(final MapService<T> service) {
        return service != null ? service
                .getDescriptorKey() : "";
    }

    private static void logProgress(final String message, final TimedAction timedAction) {
        if (timedAction != null) {
            timedAction.addMessage(message);
        }
    }

    /** Same as {@link #getPrimarySpatialReference()}: the spatial reference of the primary service. */
    public ISpatialReference getSpatialCapabilities() {
        return getPrimarySpatialReference();
    }
}
