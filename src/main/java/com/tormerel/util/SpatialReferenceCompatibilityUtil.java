package com.tormerel.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.tormerel.geom.ISpatialReference;

/**
 * Decides whether two spatial references are the same system: by their well-known id (EPSG
 * code, legacy ESRI codes mapped to their standard code), by their well-known text, or by name.
 */
public final class SpatialReferenceCompatibilityUtil {

	/** Web Mercator (auxiliary sphere). */
	private static final int WEB_MERCATOR = 3857;

	/** WGS 84 (geographic). */
	private static final int WGS84 = 4326;

	/** Legacy code to standard code. */
	private static final Map<Integer, Integer> LEGACY_TO_STANDARD = new ConcurrentHashMap<>();

	static {
		LEGACY_TO_STANDARD.put(102100, WEB_MERCATOR);
		LEGACY_TO_STANDARD.put(102113, WEB_MERCATOR);
		LEGACY_TO_STANDARD.put(900913, WEB_MERCATOR);
		LEGACY_TO_STANDARD.put(3785, WEB_MERCATOR);
	}

	private SpatialReferenceCompatibilityUtil() {
	}

	/**
	 * Registers that a legacy code (the wkid a server reports) stands for a standard code (its
	 * latest wkid).
	 */
	public static void addEpsgLegacyMapping(int standardCode, int legacyCode) {
		if (standardCode > 0 && legacyCode > 0 && standardCode != legacyCode) {
			LEGACY_TO_STANDARD.put(legacyCode, standardCode);
		}
	}

	/** The standard code of a legacy code, null if the code is no known legacy code. */
	public static Integer getStandardFromLegacyCode(int code) {
		return LEGACY_TO_STANDARD.get(code);
	}

	private static int standard(int code) {
		final Integer s = LEGACY_TO_STANDARD.get(code);
		return s == null ? code : s;
	}

	/** The other codes that stand for the same system as the code (its standard and legacy codes). */
	public static List<Integer> getCompatible(int code) {
		final int std = standard(code);
		final Set<Integer> result = new LinkedHashSet<>();
		if (std != code) {
			result.add(std);
		}
		for (Map.Entry<Integer, Integer> e : LEGACY_TO_STANDARD.entrySet()) {
			if (e.getValue() == std && e.getKey() != code) {
				result.add(e.getKey());
			}
		}
		return Collections.unmodifiableList(new ArrayList<>(result));
	}

	/** True when both codes are valid and stand for the same system. */
	public static boolean isCompatibleByEpsg(int a, int b) {
		if (a <= 0 || b <= 0) {
			return false;
		}
		return a == b || standard(a) == standard(b);
	}

	/**
	 * True when both references have compatible EPSG codes or, lacking codes, the same well-known
	 * text (blanks and case ignored). Null references are never compatible.
	 */
	public static boolean isCompatibleByEpsgOrWkt(ISpatialReference a, ISpatialReference b) {
		if (a == null || b == null) {
			return false;
		}
		if (a == b) {
			return true;
		}
		if (a.getEPSGCode() > 0 && b.getEPSGCode() > 0) {
			return isCompatibleByEpsg(a.getEPSGCode(), b.getEPSGCode());
		}
		final String wktA = normalizeWkt(a.getWKT());
		final String wktB = normalizeWkt(b.getWKT());
		return wktA != null && wktA.equals(wktB);
	}

	/** As {@link #isCompatibleByEpsgOrWkt}, falling back to equal names (case ignored). */
	public static boolean isCompatibleByEpsgOrWktOrName(ISpatialReference a, ISpatialReference b) {
		if (isCompatibleByEpsgOrWkt(a, b)) {
			return true;
		}
		if (a == null || b == null || a.isUnknown() || b.isUnknown()) {
			return false;
		}
		return a.getName() != null && !a.getName().trim().isEmpty() && a.getName().equalsIgnoreCase(b.getName());
	}

	private static String normalizeWkt(String wkt) {
		if (wkt == null || wkt.trim().isEmpty()) {
			return null;
		}
		return wkt.replaceAll("\\s+", "").toUpperCase(Locale.ENGLISH);
	}

	/** True for a geographic (longitude/latitude) system. */
	public static boolean isGeographic(ISpatialReference reference) {
		if (reference == null) {
			return false;
		}
		if (reference.isGeographicSystem()) {
			return true;
		}
		final String wkt = normalizeWkt(reference.getWKT());
		return wkt != null && wkt.startsWith("GEOGCS");
	}

	/**
	 * True for the geographic (longitude/latitude, degrees) system of web maps: WGS 84 (EPSG 4326)
	 * by its code, else a well-known text of a geographic system. Web Mercator, its projection, is
	 * a projected Mercator system ({@link #isProjectedMercator}).
	 */
	public static boolean isGeographicMercator(ISpatialReference reference) {
		if (reference == null) {
			return false;
		}
		if (reference.getEPSGCode() > 0) {
			return standard(reference.getEPSGCode()) == WGS84;
		}
		final String wkt = normalizeWkt(reference.getWKT());
		return wkt != null && wkt.startsWith("GEOGCS");
	}

	/**
	 * True for a projected Mercator system (Web Mercator or another Mercator projection), where
	 * scale varies with the latitude.
	 */
	public static boolean isProjectedMercator(ISpatialReference reference) {
		if (reference == null) {
			return false;
		}
		if (reference.getEPSGCode() > 0 && standard(reference.getEPSGCode()) == WEB_MERCATOR) {
			return true;
		}
		final String wkt = normalizeWkt(reference.getWKT());
		return wkt != null && wkt.startsWith("PROJCS") && wkt.contains("MERCATOR") && !wkt.contains("TRANSVERSE_MERCATOR");
	}

}
