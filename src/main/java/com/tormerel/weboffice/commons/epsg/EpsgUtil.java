package com.tormerel.weboffice.commons.epsg;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers for EPSG codes.
 */
public final class EpsgUtil {

	/** The prefix of an EPSG code in OGC requests, e.g. "EPSG:4326". */
	public static final String EPSG_PREFIX = "EPSG:";

	/**
	 * Projected systems whose EPSG definition puts northing first (e.g. ETRS89 LAEA and LCC, the
	 * Gauss-Krueger zones of DHDN and MGI, SWEREF99 TM, the Polish CS92).
	 */
	private static final Set<Integer> PROJECTED_NORTHING_FIRST = new HashSet<>(Arrays.asList(
			3034, 3035, 3006, 2180, 31466, 31467, 31468, 31469, 31281, 31282, 31283, 31284, 31285, 31286, 31287, 31288));

	private EpsgUtil() {
	}

	/** True for codes that name no EPSG system (0 or negative). */
	public static boolean isUnknown(int epsgCode) {
		return epsgCode <= 0;
	}

	/** "EPSG:" and the code, as OGC services take it. */
	public static String toEpsgString(int epsgCode) {
		return EPSG_PREFIX + epsgCode;
	}

	/** A name for a system that has none of its own: "EPSG:" and the code. */
	public static String toEpsgName(int epsgCode) {
		return toEpsgString(epsgCode);
	}

	/**
	 * The axis order of the system: YX for the geographic systems (codes 4000 to 4999, e.g. WGS 84
	 * 4326) and for the projected systems that put northing first, XY otherwise.
	 */
	public static EEpsgAxisOrder getAxisOrder(int epsgCode) {
		if ((epsgCode >= 4000 && epsgCode <= 4999) || PROJECTED_NORTHING_FIRST.contains(epsgCode)) {
			return EEpsgAxisOrder.YX;
		}
		return EEpsgAxisOrder.XY;
	}
}
