package com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.weboffice.portalapi.Envelope;

import java.util.Arrays;
import java.util.List;

/**
 * Reprojects the extent of a portal item, given in geographic WGS-84 coordinates (4326), into the
 * spherical (web) mercator system of a web map (3857 and its older codes).
 */
public class ExtentReprojector {

	private static final int WGS84 = 4326;
	private static final List<Integer> WEB_MERCATOR = Arrays.asList(3857, 102100, 102113, 900913);
	/** Radius of the sphere of the web mercator projection, in metres. */
	private static final double EARTH_RADIUS = 6378137.0;
	/** Latitude beyond which the web mercator projection is not defined. */
	private static final double MAX_LATITUDE = 85.0511287798;

	private final Envelope extent;
	private final int fromWkid;
	private final int toWkid;

	public ExtentReprojector(final Envelope extent, final int fromWkid, final int toWkid) {
		this.extent = extent;
		this.fromWkid = fromWkid;
		this.toWkid = toWkid;
	}

	/**
	 * @return the extent in the target system; a null extent stays null
	 * @throws com.tormerel.core.util.UncheckedException for any other pair of systems
	 */
	public Envelope reproject() {
		if (extent == null || fromWkid == toWkid) {
			return extent;
		}
		if (fromWkid != WGS84 || !WEB_MERCATOR.contains(toWkid)) {
			throw ThrowableUtil.create("reprojecting an extent from " + fromWkid + " to " + toWkid + " is not supported");
		}
		return new Envelope(toX(extent.getXmin()), toY(extent.getYmin()), toX(extent.getXmax()), toY(extent.getYmax()),
				toWkid);
	}

	private static double toX(final double longitude) {
		return EARTH_RADIUS * Math.toRadians(longitude);
	}

	private static double toY(final double latitude) {
		final double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
		return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
	}
}
