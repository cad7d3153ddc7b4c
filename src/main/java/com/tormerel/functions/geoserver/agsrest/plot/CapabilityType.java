/*
 * Enumerates the kinds of capability and gives each one the server type it belongs to. Constants
 * declared without an argument use the no-argument constructor and so get MAP_SERVER. GEOMETRY and
 * the NETWORK_ANALYSIS_* constants name GEOMETRY_SERVER or NA_SERVER instead.
 */
package com.tormerel.functions.geoserver.agsrest.plot;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * Capability types
 *
 */
public enum CapabilityType {
	/**
	 * MapServer plain REST
	 */
	MAP_ONPREMISE,
	/**
	 * MapServer exposed via hosted services
	 */
	MAP_HOSTED,
	QUERY, EDIT,
	/**
	 * Geometry REST service
	 */
	GEOMETRY(Enum_Server.GEOMETRY_SERVER),
	IMAGE, METADATA, PIXELS, CATALOG, DOWNLOAD, MENSURATION,
	EDITING, DYNAMIC_LAYERS,
	NETWORK_ANALYSIS_ROUTE(Enum_Server.NA_SERVER), NETWORK_ANALYSIS_CLOSEST_FACILITY(Enum_Server.NA_SERVER),
	NETWORK_ANALYSIS_LOCATION_ALLOCATION(Enum_Server.NA_SERVER), NETWORK_ANALYSIS_SERVICE_AREAS(Enum_Server.NA_SERVER),
	NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM(Enum_Server.NA_SERVER),
	SYN_SOE_AO_GATEWAY, SYN_SOE_AO_CORE, SYN_WEBOFFICE_PLOT, SYN_WEBOFFICE_EPAPER, SYN_WEBOFFICE_EXTRACT, SYN_SOE_CUSTOM,
	SYN_SOI_REQUEST_GUARD,
	EXTENDED_INFOS, GEODATA_UPLOAD,
	UNKNOWN;

	private final Enum_Server serverType;

	/**
	 * Default for every constant declared without an argument.
	 */
	private CapabilityType() {
		this.serverType = Enum_Server.MAP_SERVER;
	}

	private CapabilityType(Enum_Server serverType) {
		this.serverType = serverType;
	}

	/**
	 * CapabilityInfo reads this when it is built with a type but no server type.
	 */
	public final Enum_Server getServerType() {
		return this.serverType;
	}
}
