/*
 * Holds an extent as four coordinates plus its EPSG code, stored exactly as given without
 * reordering or checks.
 */
package com.tormerel.weboffice.portalapi;

/**
 * A rectangle (extent) with its spatial reference (EPSG code, 4326 for the extents of portal items).
 */
public class Envelope {

	private final double xmin;
	private final double ymin;
	private final double xmax;
	private final double ymax;
	private final int wkid;

	public Envelope(double xmin, double ymin, double xmax, double ymax, int wkid) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
		this.wkid = wkid;
	}

	public double getXmin() {
		return xmin;
	}

	public double getYmin() {
		return ymin;
	}

	public double getXmax() {
		return xmax;
	}

	public double getYmax() {
		return ymax;
	}

	public int getWkid() {
		return wkid;
	}

	@Override
	public String toString() {
		// Each double is printed by its %s text, e.g. Envelope [7.5, 47.2, 9.6, 47.9 (4326)].
		return String.format("Envelope [%s, %s, %s, %s (%s)]", xmin, ymin, xmax, ymax, wkid);
	}
}
