/*
 * Keeps one process-wide map of spatial references keyed by EPSG code or, when there is none, by
 * WKT text, and resolves references and codes against it. Registration and every map read share
 * one lock. Lookups try the exact key, then the EPSG code (also after converting a legacy code to
 * its standard one), then a scan for a compatible entry judged by EPSG/WKT or by equal names. Code
 * lookups fall back to built-in Web Mercator and WGS 84 instances, and then to an
 * UnknownSpatialReference. Helpers convert beans and projection config, parse codes from strings,
 * and read the WKT, code or name of reference-aware objects.
 */
package com.tormerel.functions.geoserver.projection;

import com.tormerel.comm.beans.comm.Type_Spatial_Reference;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SpatialReferenceRegistry {

    /**
     * Built-in instances that are not put in the map; findByCode returns them for 3857 and 4326
     * only when no registered entry matches first.
     */
    public static final WebMercatorCoordinateSystem webMercator = new WebMercatorCoordinateSystem();
    public static final WGS84GeographicCoordinateSystem wgs84 = new WGS84GeographicCoordinateSystem();

    /**
     * The fallback spatial reference when a service reports none: WGS 84 / Pseudo-Mercator.
     */
    public static final ISpatialReference DEFAULT_SPATIAL_REFERENCE = webMercator;

    /**
     * Matches the run of digits at the end of the input, which may be empty: "EPSG:3857" yields
     * "3857", while "abc" yields "".
     */
    private static final Pattern trailingDigitsPattern = Pattern.compile("\\d*$");

    /**
     * Keys are Integer EPSG codes or WKT strings, as produced by keyOf. Reads and writes must hold
     * lock; lookupKey and lookupCode do not take it, so their callers must.
     */
    private static final Map<Object, ISpatialReference> registry = new HashMap<>();
    private static final Object lock = new Object();

    @SuppressWarnings("squid:S1258")
    private SpatialReferenceRegistry() {
    }

    /**
     * The first reference stored under a key wins: a later one with the same key is ignored.
     * References with no positive code and a blank WKT have no key and are dropped.
     */
    public static void register(ISpatialReference spatialReference) {
        synchronized (lock) {
            Object key = keyOf(spatialReference);
            if (key == null || registry.containsKey(key)) {
                return;
            }
            registry.put(key, spatialReference);
        }
    }

    /**
     * Expects a non-null reference, because its EPSG code is read at the second stage. If several
     * entries are compatible in the final scan, the one returned depends on HashMap iteration
     * order.
     */
    public static Optional<ISpatialReference> findRegistered(ISpatialReference spatialReference) {
        synchronized (lock) {
            Optional<ISpatialReference> result = lookupKey(keyOf(spatialReference));
            if (result.isPresent()) {
                return result;
            }
            result = lookupCode(spatialReference.getEPSGCode());
            if (result.isPresent()) {
                return result;
            }
            for (ISpatialReference registered : registry.values()) {
                if (isCompatible(registered, spatialReference)) {
                    return Optional.of(registered);
                }
            }
            return Optional.empty();
        }
    }

    protected static Optional<ISpatialReference> lookupKey(Object key) {
        // get returns null for an absent key, so map turns a miss into an empty Optional.
        return Optional.ofNullable(key)
                .map(registry::get);
    }

    /**
     * The int is boxed to an Integer, so it matches the keys keyOf creates. For example, a legacy
     * code that the util maps to 3857 finds an entry registered under 3857.
     */
    protected static Optional<ISpatialReference> lookupCode(int epsgCode) {
        if (registry.containsKey(epsgCode)) {
            return Optional.of(registry.get(epsgCode));
        }
        Integer standardCode = SpatialReferenceCompatibilityUtil.getStandardFromLegacyCode(epsgCode);
        if (standardCode != null && registry.containsKey(standardCode)) {
            return Optional.of(registry.get(standardCode));
        }

        return Optional.empty();
    }

    protected static Optional<ISpatialReference> wellKnownByCode(int epsgCode) {
        Integer standardCode = SpatialReferenceCompatibilityUtil.getStandardFromLegacyCode(epsgCode);
        // && binds tighter than ||, and the null check comes before the unboxing comparison so an
        // unmapped code cannot throw.
        if (epsgCode == 3857 || standardCode != null && standardCode == 3857) {
            return Optional.of(webMercator);
        }

        if (epsgCode == 4326 || standardCode != null && standardCode == 4326) {
            return Optional.of(wgs84);
        }

        return Optional.empty();
    }

    public static Optional<ISpatialReference> findByCode(int epsgCode) {
        Optional<ISpatialReference> result;
        // The lock covers only the map read. The built-ins do not depend on the map, so registered
        // entries take precedence over them.
        synchronized (lock) {
            result = lookupCode(epsgCode);
        }
        if (result.isPresent()) {
            return result;
        }
        result = wellKnownByCode(epsgCode);
        if (result.isPresent()) {
            return result;
        }
        return Optional.empty();
    }

    /**
     * Never returns null; a code that nothing resolves, including -1, becomes an
     * UnknownSpatialReference that carries that code.
     */
    public static ISpatialReference getOrCreate(int epsgCode) {
        return SpatialReferenceRegistry.findByCode(epsgCode)
                .orElseGet(() -> new UnknownSpatialReference(epsgCode));
    }

    public static ISpatialReference wgs84Reference() {
        return SpatialReferenceRegistry.findByCode(4326)
                .orElseThrow(() -> ThrowableUtil.create("failed to get wgs84 / epsg:4326 spatial-reference"));
    }

    /**
     * The WGS84 spatial reference, as {@link #wgs84Reference()}.
     */
    public static ISpatialReference getDefault() {
        return DEFAULT_SPATIAL_REFERENCE;
    }

    public static ISpatialReference wgs84() {
        return wgs84Reference();
    }

    public static ISpatialReference webMercatorReference() {
        return SpatialReferenceRegistry.findByCode(3857)
                .orElseThrow(() -> ThrowableUtil.create("failed to get web-mercator / epsg:3857 spatial-reference"));
    }

    /**
     * Null on either side counts as incompatible. Only the geographic systems are compared, so two
     * projections on the same geographic system are not reported as incompatible.
     */
    public static boolean isIncompatible(ISpatialReference a, ISpatialReference b) {
        if (a == null || b == null) {
            return true;
        }
        return !isCompatible(
                a.getGeographicCoordinateSystem(),
                b.getGeographicCoordinateSystem()
        );
    }

    public static boolean isCompatible(ISpatialReference a, ISpatialReference b) {
        if (SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWkt(a, b)) {
            return true;
        }
        return isCompatibleByName(a, b);
    }

    /**
     * The last resort after the EPSG/WKT checks: unknown references and blank names never match,
     * names are compared ignoring case, and each match by name is logged at debug level.
     */
    private static boolean isCompatibleByName(ISpatialReference a, ISpatialReference b) {
        if (a == null || b == null || a.isUnknown() || b.isUnknown()) {
            return false;
        }
        if (Objects.isVoid(a.getName()) || Objects.isVoid(b.getName())) {
            return false;
        }
        if (a.getName().equalsIgnoreCase(b.getName())) {
            ThrowableUtil.logDebug(
                    Logs.GEOSERVER,
                    "spatial references could not be matched by EPSG code (" + a.getEPSGCode() + "/" + b.getEPSGCode() + ") or WKT, however the spatial references share the same name ("
                            + a.getName() + "), assuming spatial reference compatibility",
                    null
            );
            return true;
        }
        return false;
    }

    public static ISpatialReference fromBean(Type_Spatial_Reference s) {
        if (s == null) {
            // -1 is never a key and has no built-in, so this yields an UnknownSpatialReference for
            // -1.
            return getOrCreate(-1);
        }
        // Only a positive wkid with a void WKT is resolved by code; a bean that carries WKT is
        // wrapped as it is, even if it also has a wkid.
        if (s.getWkid() != null && s.getWkid() > 0 && Objects.isVoid(s.getWkt())) {
            return getOrCreate(s.getWkid());
        }
        return new UnknownSpatialReference(s);
    }

    public static UnknownSpatialReference fromProjectionConfig(PROJECTION_Config projection) {
        if (projection == null) {
            return null;
        }
        Type_Spatial_Reference bean;
        try {
            bean = new Type_Spatial_Reference();
            // A numeric projection string becomes the wkid. Anything else, including null, makes
            // Integer.valueOf throw NumberFormatException; the error is handed to ErrorUtil and
            // the string is stored as WKT instead.
            bean.setWkid(Integer.valueOf(projection.getProjection_String()));
        } catch (NumberFormatException e) {
            ErrorUtil.handleThrowable(e);
            bean = new Type_Spatial_Reference();
            bean.setWkt(projection.getProjection_String());
        }
        return new UnknownSpatialReference(bean);
    }

    public static Object keyOf(ISpatialReference ref) {
        if (ref != null) {
            // A positive EPSG code is preferred over WKT, so two references with the same code
            // share a key even if their WKT differs.
            if (ref.getEPSGCode() > 0) {
                return ref.getEPSGCode();
            }
            if (StringUtils.isNotBlank(ref.getWKT())) {
                return ref.getWKT();
            }
        }
        return null;
    }

    public static int parseEpsgCode(String epsgString) {
        if (StringUtils.isBlank(epsgString)) {
            return -1;
        }
        Matcher matcher = trailingDigitsPattern.matcher(epsgString);
        if (matcher.find()) {
            String digits = matcher.group();
            if (StringUtils.isNotBlank(digits)) {
                // parseInt throws NumberFormatException when the digits exceed the int range; "0"
                // gives 0, which maps to -1.
                int epsgCode = Integer.parseInt(digits);
                if (epsgCode > 0) {
                    return epsgCode;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public static Optional<String> findWkt(ISpatialReferenceAware other) {
        // other must be non-null. The reference's own WKT wins; the map is consulted only when
        // that WKT is null.
        ISpatialReference sr = other.getSpatialReference();
        if (sr != null) {
            if (sr.getWKT() != null) {
                return Optional.of(sr.getWKT());
            } else {
                return findRegistered(sr)
                        .filter(x -> x.getWKT() != null)
                        .map(ISpatialReference::getWKT);
            }
        }
        return Optional.empty();
    }

    public static int findEpsgCode(ISpatialReferenceAware other) {
        ISpatialReference sr = other.getSpatialReference();
        if (sr != null) {
            // Returned as is, so a non-positive code passes through unchanged.
            return sr.getEPSGCode();
        }
        return -1;
    }

    public static String findName(ISpatialReferenceAware other) {
        ISpatialReference sr = other.getSpatialReference();
        if (sr != null) {
            String srName = sr.getName();
            if (StringUtils.isBlank(srName)) {
                // A blank name is replaced by the name EpsgUtil derives from the code.
                srName = EpsgUtil.toEpsgName(sr.getEPSGCode());
            }
            return srName;
        }
        // ultimate fallback: use the name for an unknown epsg-code
        return EpsgUtil.toEpsgName(-1);
    }
}
