/*
 * Enumerates the built-in tools. Each constant carries an optional EToolGroup and a position fixed
 * once, during class initialization, from its index in the TOOLS_Config property order. Tools
 * sorts tools by that position through its comparator, and isHideable consults a fixed set of
 * constants.
 */
package com.tormerel.functions.impl.tool;

import java.util.EnumSet;

/**
 * <p>
 * List of provided TOOLS.
 * </p>
 * <p>
 * Make sure, that the order of the tools represents the order of XXX_Config
 * objects in the config file.
 * </p>
 *
 */
public enum TOOL implements ITool {
	ADD_AGS_SOAP(EToolGroup.ADDSERVICE),
	ADD_WMS(EToolGroup.ADDSERVICE),
	ADD_AGS_REST(EToolGroup.ADDSERVICE),
	/**
	 * A null group means the tool belongs to no group, so Tools.fromGroup never lists it: a null
	 * argument there returns an empty list, and a non-null group never equals null.
	 */
	BUFFER(null),
	COORDSEARCH(EToolGroup.COORD),
	COPYRIGHTINFO(null),
	DESKTOP_DKMONLINE(EToolGroup.DESKTOP_INTEGRATION),
	DESKTOP_GDBONLINE(EToolGroup.DESKTOP_INTEGRATION),
	DESKTOP_INTEGRATOR(EToolGroup.DESKTOP_INTEGRATION),
	EDIT(null),
	EPAPER(EToolGroup.EXPORT),
	EXTRACT(EToolGroup.EXPORT),
	FAVORITES(null),
	EMAILMAP(null),
	GEOLOCATION(null),
	GEONIS_NETTRACE(null),
	GEOPROCESSING(EToolGroup.GEOPROCESSING),
	HELP(null),
	IDENTIFY_LAYER(EToolGroup.IDENTIFY),
	IDENTIFY_MAPTIP(EToolGroup.IDENTIFY),
	LABEL(EToolGroup.MEASURE),
	MULTIFEATURE_LABEL(EToolGroup.MEASURE),
	K5_LABEL(EToolGroup.MEASURE),
	LANGUAGE(null),
	LOGOUT(null),
	MAGNIFY(null),
	MAPEXPORT(EToolGroup.EXPORT),
	MAPOVERLAY(null),
	MARKUP(EToolGroup.MEASURE),
	MEASURE_AREA(EToolGroup.MEASURE),
	MEASURE_LINE(EToolGroup.MEASURE),
	MEASURE_LINE_3D(EToolGroup.MEASURE),
	MEASURE_PERPENDICULAR(EToolGroup.MEASURE),
	MEASURE_ARCLENGTH(EToolGroup.MEASURE),
	MEASURE_CONCENTRIC(EToolGroup.MEASURE),
	MEASURE_POINT(EToolGroup.MEASURE),
	MEETINGPOINT(EToolGroup.MEASURE),
	NETTRACE_MARKETING(null),
	NETTRACE_OPERATIONS(null),
	PAN(EToolGroup.NAVIGATION),
	PASSWORDCHANGE(null),
	PRINT(EToolGroup.EXPORT),
	RASTERINFO(EToolGroup.IDENTIFY),
	SELECT_CLEAR(EToolGroup.SELECT),
	SELECT_LINE(EToolGroup.SELECT),
	SELECT_PERIPHERY(EToolGroup.SELECT),
	SELECT_POLYGON(EToolGroup.SELECT),
	SELECT_RECTANGLE(EToolGroup.SELECT),
	UPLOAD_GEODATA(null),
	UPLOAD_GEOTAGGED_IMAGES(null),
	ZOOMCONTINUOUS(EToolGroup.NAVIGATION),
	ZOOMFULL(EToolGroup.NAVIGATION),
	ZOOMIN(EToolGroup.NAVIGATION),
	ZOOMLAST(EToolGroup.NAVIGATION),
	ZOOMOUT(EToolGroup.NAVIGATION),
	ESRI_PRINT(EToolGroup.EXPORT),
	SPATIAL_ANALYSIS(null),
	GRAPHICS_EXCHANGE(EToolGroup.EXPORT),
	AGDA_GEOOFFICE_ONLINE(null),
	;

	/**
	 * Only these seven constants report isHideable as true. All other tools return false.
	 */
	private static final EnumSet<TOOL> hideableTools = EnumSet.of(GEOPROCESSING, EDIT, SELECT_LINE, SELECT_POLYGON, SELECT_RECTANGLE, SELECT_PERIPHERY,
			SPATIAL_ANALYSIS);
	private final EToolGroup group;
	private final int position;

	TOOL(EToolGroup group) {
		this.group = group;
		// Looks up "tool_" plus the constant name in the TOOLS_Config property order. If
		// "tool_PAN" is the sixth property, PAN gets 5. A name that is absent gets the length of
		// that order, so it sorts after every listed tool.
		this.position = ITool.findPositionInSchema(name());
	}

	@Override
	public boolean isHideable() {
		return hideableTools.contains(this);
	}

	@Override
	public EToolGroup getGroup() {
		return group;
	}

	@Override
	public int getPosition() {
		return position;
	}
}
