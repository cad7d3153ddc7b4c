/*
 * Builds the URL of one service on an ArcGIS server from a base URL, a service name and a server
 * type, which subclasses fix in their constructors. getServiceURL appends /rest/services, then the
 * service name stripped of slashes at both ends, then the type's path segment from typePath. It
 * skips the name when it is blank and skips the segment when the type is null or not listed.
 */
package com.tormerel.comm.endpoint;

import org.apache.commons.lang3.StringUtils;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A service of an ArcGIS server: base URL/rest/services/service name/server type, e.g.
 * https://host/arcgis/rest/services/Folder/Roads/MapServer.
 */
public abstract class AEndpointEsriService extends AEndpointRest {

	protected static final String REST_SERVICES = "/rest/services";

	private final String serviceName;
	private final Enum_Server serviceType;

	protected AEndpointEsriService(String serviceBaseUrl, String serviceName, Enum_Server serviceType) {
		super(serviceBaseUrl);
		this.serviceName = serviceName;
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public Enum_Server getServiceType() {
		return serviceType;
	}

	@Override
	public String getServiceURL() {
		final StringBuilder b = new StringBuilder(trimmedBaseUrl()).append(REST_SERVICES);
		if (StringUtils.isNotBlank(serviceName)) {
			b.append('/').append(StringUtils.strip(serviceName, "/"));
		}
		final String typePath = typePath(serviceType);
		if (typePath != null) {
			b.append('/').append(typePath);
		}
		return b.toString();
	}

	/** The path segment of the server type, e.g. MapServer; null for none. */
	static String typePath(Enum_Server type) {
		if (type == null) {
			return null;
		}
		// The switch compares the constant's name, so a type that is not listed here gets null,
		// like a null type does, and the URL then ends at the service name.
		switch (type.name()) {
		case "MAP_SERVER":
			return "MapServer";
		case "FEATURE_SERVER":
			return "FeatureServer";
		case "GP_SERVER":
			return "GPServer";
		case "GEOCODE_SERVER":
			return "GeocodeServer";
		case "GEOMETRY_SERVER":
			return "GeometryServer";
		case "IMAGE_SERVER":
			return "ImageServer";
		case "NA_SERVER":
			return "NAServer";
		case "VECTOR_TILE_SERVER":
			return "VectorTileServer";
		default:
			return null;
		}
	}
}
