package com.tormerel.functions.geoserver.ogc;

import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;

/**
 * A coordinate reference system as an OGC service names it: "EPSG:4326", "CRS:84",
 * "urn:ogc:def:crs:EPSG::25833" or "http://www.opengis.net/def/crs/EPSG/0/3857". The EPSG code and
 * the axis order are read from the name.
 */
public class EpsgSpatialReference extends ArcSpatialReference {

    private static final Pattern EPSG_CODE = Pattern.compile("(?i)EPSG(?::[^:]*)?[:/](?:0/)?(\\d+)\\s*$");
    private static final Pattern CRS_CODE = Pattern.compile("(?i)(?:^|[:/])CRS[:/]{0,2}(\\d+)\\s*$");
    private static final Pattern PLAIN_CODE = Pattern.compile("^\\s*(\\d+)\\s*$");

    private final String srString;

    /**
     * @param srString
     *            the CRS name of the service; null gives an unknown reference (code -1)
     */
    public EpsgSpatialReference(String srString) {
        super(parseAuthority(srString).getLeft(), null, srString, null, null);
        this.srString = srString;
    }

    /**
     * The CRS name as the service gave it.
     */
    public String getSrString() {
        return srString;
    }

    /**
     * The CRS name as a request names it (srsName).
     */
    public String getSrsName() {
        return srString;
    }

    /**
     * Axis order of coordinates given in this reference system by an OGC service.
     */
    public ECoordRefSystem getAxisOrder() {
        return parseAuthority(srString).getRight();
    }

    @Override
    public boolean isGeographicSystem() {
        return isGeographicCode(getEPSGCode());
    }

    @Override
    public boolean isUnknown() {
        return getEPSGCode() <= 0;
    }

    @Override
    public boolean isMeasurable() {
        return !isUnknown();
    }

    /**
     * Reads the EPSG code and the axis order from an OGC CRS name. "CRS:84" is WGS84 in
     * longitude/latitude order; the EPSG geographic systems (codes 4000 to 4999) are in
     * latitude/longitude order as the EPSG database defines them; every other system is in x/y
     * order. A name without a code gives -1 and x/y order.
     */
    public static Pair<Integer, ECoordRefSystem> parseAuthority(String srString) {
        if (srString == null) {
            return Pair.of(-1, ECoordRefSystem.XY);
        }
        Matcher crs = CRS_CODE.matcher(srString);
        if (crs.find()) {
            // CRS:84 is WGS84 (EPSG:4326) with the axes swapped, CRS:83 and CRS:27 likewise NAD83 and NAD27
            switch (crs.group(1)) {
            case "84":
                return Pair.of(4326, ECoordRefSystem.XY);
            case "83":
                return Pair.of(4269, ECoordRefSystem.XY);
            case "27":
                return Pair.of(4267, ECoordRefSystem.XY);
            default:
                return Pair.of(-1, ECoordRefSystem.XY);
            }
        }
        Matcher epsg = EPSG_CODE.matcher(srString);
        Matcher plain = PLAIN_CODE.matcher(srString);
        int code;
        if (epsg.find()) {
            code = Integer.parseInt(epsg.group(1));
        } else if (plain.find()) {
            code = Integer.parseInt(plain.group(1));
        } else {
            return Pair.of(-1, ECoordRefSystem.XY);
        }
        return Pair.of(code, isGeographicCode(code) ? ECoordRefSystem.YX : ECoordRefSystem.XY);
    }

    private static boolean isGeographicCode(int code) {
        return code >= 4000 && code < 5000;
    }
}
