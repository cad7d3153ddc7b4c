/*
 * Value object pairing an EPSG code with a name. Equality needs the exact same class and both
 * fields equal, and toString appends each field on its own line after the default object text.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.file.FileUtil;

public class CoordinateSystem {
	
	public static final String CRS_PREFIX = "crs:";
	/**
	 * Sentinel with code -1, which is outside the range of positive EPSG codes.
	 */
	public static final CoordinateSystem UNDEFINED = new CoordinateSystem(-1, "UNDEFINED");
	
	private final int epsgCode;
	private final String name;

	public CoordinateSystem(int pEpsgCode, String pName) {
		epsgCode = pEpsgCode;
		name = pName;
	}
	
	public int getEpsgCode() {
		return epsgCode;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public boolean equals(Object pObject) {
		if (pObject != null && getClass() == pObject.getClass()) {
			CoordinateSystem test = (CoordinateSystem) pObject;
			if (test.epsgCode == epsgCode && test.name.equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Equal objects share name and code, so they hash equally; any code 0 hashes to 0.
		return name.hashCode() * epsgCode;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append("epsgCode: " + this.epsgCode + FileUtil.NEW_LINE);
		builder.append("name: " + this.name + FileUtil.NEW_LINE);
		return builder.toString();
	}

}
