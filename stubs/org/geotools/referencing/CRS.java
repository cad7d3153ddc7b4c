/*
 * Stand-in for GeoTools' org.geotools.referencing.CRS (GeoTools is not served). Part of the plain
 * GeoTools stand-in in stubs/: there is no EPSG database here, so a coordinate reference system is
 * known by its EPSG code (or, when parsed from WKT, by its name, its AUTHORITY code and its axes);
 * of other authorities' codes it knows only those of web mercator.
 */
package org.geotools.referencing;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geotools.referencing.wkt.Formattable;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Looks up and parses coordinate reference systems.
 */
public final class CRS {

	/** The order of the first two axes of a reference system. */
	public enum AxisOrder {
		EAST_NORTH, NORTH_EAST, INAPPLICABLE
	}

	private static final Pattern EPSG_CODE = Pattern.compile("\\s*EPSG\\s*:\\s*(\\d+)\\s*", Pattern.CASE_INSENSITIVE);
	private static final Pattern AUTHORITY = Pattern.compile(
			"(?:AUTHORITY|ID)\\s*\\[\\s*\"EPSG\"\\s*,\\s*\"?(\\d+)\"?\\s*\\]", Pattern.CASE_INSENSITIVE);
	private static final Pattern AXIS = Pattern.compile(
			"AXIS\\s*\\[\\s*\"[^\"]*\"\\s*,\\s*([A-Za-z]+)", Pattern.CASE_INSENSITIVE);

	/** The first code after EPSG's (GeoTIFF's "user-defined"). */
	private static final int EPSG_END = 32767;
	/** Other authorities' codes of EPSG systems: web mercator, EPSG:3857, is ESRI's 102100 and the older 900913. */
	private static final Map<Integer, Integer> SAME_SYSTEM = Map.of(102100, 3857, 900913, 3857);

	private CRS() {
	}

	/**
	 * @param code           "EPSG:" and the code, for example "EPSG:31256"
	 * @param longitudeFirst true for east (longitude) first, false for the EPSG axis order, which
	 *                       is latitude first for geographic systems
	 */
	public static CoordinateReferenceSystem decode(String code, boolean longitudeFirst)
			throws NoSuchAuthorityCodeException, FactoryException {
		Matcher m = code == null ? null : EPSG_CODE.matcher(code);
		if (m == null || !m.matches()) {
			throw new NoSuchAuthorityCodeException("Not an EPSG code", "EPSG", code);
		}
		int epsg;
		try {
			epsg = Integer.parseInt(m.group(1));
		} catch (NumberFormatException e) {
			throw new NoSuchAuthorityCodeException("Not an EPSG code", "EPSG", code);
		}
		boolean geographic = isGeographicCode(epsg);
		AxisOrder order = geographic && !longitudeFirst ? AxisOrder.NORTH_EAST : AxisOrder.EAST_NORTH;
		return new EpsgCrs("EPSG:" + epsg, epsg, geographic, order, null);
	}

	/**
	 * Reads the name, the EPSG code of the outermost AUTHORITY (or ID) element and the order of
	 * the outermost AXIS elements; without AXIS elements the order is east, north.
	 */
	public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
		if (wkt == null) {
			throw new FactoryException("No WKT given");
		}
		String text = wkt.trim();
		int open = text.indexOf('[');
		if (open <= 0 || !text.endsWith("]")) {
			throw new FactoryException("Not a WKT: " + wkt);
		}
		String keyword = text.substring(0, open).trim().toUpperCase(Locale.ROOT);
		int nameStart = text.indexOf('"', open);
		int nameEnd = nameStart < 0 ? -1 : text.indexOf('"', nameStart + 1);
		if (nameEnd < 0) {
			throw new FactoryException("WKT without a name: " + wkt);
		}
		String name = text.substring(nameStart + 1, nameEnd);
		String outer = outermostElements(text.substring(open + 1, text.length() - 1));

		Integer epsg = null;
		Matcher authority = AUTHORITY.matcher(outer);
		while (authority.find()) {
			epsg = Integer.valueOf(authority.group(1));
		}
		AxisOrder order = AxisOrder.EAST_NORTH;
		Matcher axis = AXIS.matcher(outer);
		if (axis.find()) {
			String direction = axis.group(1).toUpperCase(Locale.ROOT);
			if (direction.equals("NORTH") || direction.equals("SOUTH")) {
				order = AxisOrder.NORTH_EAST;
			}
		}
		boolean geographic = keyword.startsWith("GEOG") || keyword.equals("GEODCRS");
		return new EpsgCrs(name, epsg, geographic, order, text);
	}

	public static AxisOrder getAxisOrder(CoordinateReferenceSystem crs) {
		if (crs instanceof EpsgCrs) {
			return ((EpsgCrs) crs).axisOrder;
		}
		return AxisOrder.INAPPLICABLE;
	}

	/**
	 * @return the EPSG code of the system, or null when it has none: a code above EPSG's (which end
	 *         below 32767) is another authority's, known here only for a system EPSG has as well
	 */
	public static Integer lookupEpsgCode(CoordinateReferenceSystem crs, boolean fullScan) {
		Integer code = crs instanceof EpsgCrs ? ((EpsgCrs) crs).epsg : null;
		return code == null || code < EPSG_END ? code : SAME_SYSTEM.get(code);
	}

	/**
	 * @return true when the system is geographic (latitude and longitude), false when projected
	 */
	public static boolean isGeographic(CoordinateReferenceSystem crs) {
		return crs instanceof EpsgCrs && ((EpsgCrs) crs).geographic;
	}

	/** The EPSG codes of geographic 2D systems lie between 4000 and 4999. */
	private static boolean isGeographicCode(int epsg) {
		return epsg >= 4000 && epsg < 5000;
	}

	/** Drops the text inside nested brackets, so only the elements of the outermost level stay. */
	private static String outermostElements(String body) {
		StringBuilder sb = new StringBuilder();
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < body.length(); i++) {
			char c = body.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			}
			if (!quoted && (c == ']' || c == ')')) {
				depth--;
			}
			if (depth <= 1) {
				sb.append(c);
			}
			if (!quoted && (c == '[' || c == '(')) {
				depth++;
			}
		}
		return sb.toString();
	}

	/** A reference system known by its name, its EPSG code (if any) and its axis order. */
	private static final class EpsgCrs extends Formattable implements CoordinateReferenceSystem {

		private final String name;
		private final Integer epsg;
		private final boolean geographic;
		private final AxisOrder axisOrder;
		private final String wkt;

		EpsgCrs(String name, Integer epsg, boolean geographic, AxisOrder axisOrder, String wkt) {
			this.name = name;
			this.epsg = epsg;
			this.geographic = geographic;
			this.axisOrder = axisOrder;
			this.wkt = wkt;
		}

		@Override
		public String getName() {
			return name;
		}

		/**
		 * A parsed system gives back its text; a decoded one, having no definition here, is
		 * written with its name and its EPSG authority only.
		 */
		@Override
		public String toWKT(Citation authority, int indentation) {
			if (wkt != null) {
				return wkt;
			}
			return (geographic ? "GEOGCS" : "PROJCS") + "[\"" + name + "\",AUTHORITY[\"EPSG\",\"" + epsg + "\"]]";
		}

		@Override
		public String toString() {
			return toWKT(null, 0);
		}
	}
}
