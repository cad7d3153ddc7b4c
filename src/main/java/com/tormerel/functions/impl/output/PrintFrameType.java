package com.tormerel.functions.impl.output;

import org.apache.commons.lang3.StringUtils;

/**
 * Enumeration of the supported print frames for plotting and printing
 * templates.
 */
public enum PrintFrameType {

	/** the default print frame for templates */
	PLOT("print"), //

	/** the print frame for Esri print templates */
	ESRIPRINT("esriprint"), //

	/** the print frame for ePaper based templates */
	EPAPER("ePaper"), //

	/** maps the content for data output 1 */
	MAPVIEW1("MapView1"), //
	/** maps the content for data output 2 */
	MAPVIEW2("MapView2"), //
	/** maps the content for data output 3 */
	MAPVIEW3("MapView3"), //
	/** maps the content for data output 4 */
	MAPVIEW4("MapView4"), //
	/** maps the content for data output 5 */
	MAPVIEW5("MapView5"), //
	/** maps the content for data output 6 */
	MAPVIEW6("MapView6"), //
	/** maps the content for data output 7 */
	MAPVIEW7("MapView7"), //
	/** maps the content for data output 8 */
	MAPVIEW8("MapView8"), //
	/** maps the content for data output 9 */
	MAPVIEW9("MapView9"), //
	/** maps the content for data output 10 */
	MAPVIEW10("MapView10"), //

	/** maps the content for an overview data output */
	OVERVIEW("overview"), //

	/** marker print frame for a WebMap overview */
	WEBMAP_MAP_FRAME_PAGE_OVERVIEW("WEBMAP_MAP_FRAME_PAGE_OVERVIEW");

	/**
	 * The value is the external name matched by fromValue, so changing it changes which input
	 * strings resolve.
	 */
	private final String value;

	PrintFrameType(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Matching ignores case, so "PRINT" gives PLOT; null or an unknown value gives null, which
	 * callers must handle.
	 */
	public static PrintFrameType fromValue(String value) {
		for (PrintFrameType type : PrintFrameType.values()) {
			if (StringUtils.equalsIgnoreCase(value, type.getValue())) {
				return type;
			}
		}
		// unknown values are not an error
		return null;
	}
}
