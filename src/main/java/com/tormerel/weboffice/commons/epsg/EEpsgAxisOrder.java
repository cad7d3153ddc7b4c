package com.tormerel.weboffice.commons.epsg;

/**
 * The axis order an EPSG coordinate reference system defines: easting/longitude first (XY) or
 * northing/latitude first (YX).
 */
public enum EEpsgAxisOrder {
	XY, YX;
}
