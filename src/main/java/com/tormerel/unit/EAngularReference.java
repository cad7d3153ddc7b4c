package com.tormerel.unit;

/**
 * Where an angle starts and which way it turns: POLAR counts counter-clockwise from east (the
 * x axis), NORTH_AZIMUTH clockwise from north.
 */
public enum EAngularReference {

	POLAR,
	NORTH_AZIMUTH
}
