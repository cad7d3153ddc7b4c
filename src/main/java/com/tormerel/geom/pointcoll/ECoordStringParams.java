package com.tormerel.geom.pointcoll;

/**
 * The separators of a coordinate string. The values of one coordinate are separated by the value
 * separator, coordinates by the coordinate separator, parts of a multipart geometry by the part
 * separator. DEFAULT writes "x y;x y;" (each coordinate closed by ';'), parts joined by '|'.
 */
public enum ECoordStringParams {

	/** The client protocol: "x y;x y;". */
	DEFAULT(" ", ";", "|", true),
	/** GML coordinates: "x,y x,y". */
	WFS(",", " ", " ", false),
	/** The outside data shop: "x y,x y". */
	GEOOFFICE_ONLINE(" ", ",", ";", false);

	private final String valueSeparator;
	private final String coordinateSeparator;
	private final String partSeparator;
	private final boolean closeCoordinates;

	ECoordStringParams(String valueSeparator, String coordinateSeparator, String partSeparator,
			boolean closeCoordinates) {
		this.valueSeparator = valueSeparator;
		this.coordinateSeparator = coordinateSeparator;
		this.partSeparator = partSeparator;
		this.closeCoordinates = closeCoordinates;
	}

	public String getValueSeparator() {
		return valueSeparator;
	}

	public String getCoordinateSeparator() {
		return coordinateSeparator;
	}

	public String getPartSeparator() {
		return partSeparator;
	}

	/** True when every coordinate, the last one too, is followed by the coordinate separator. */
	public boolean isCloseCoordinates() {
		return closeCoordinates;
	}
}
