/*
 * Wraps a project's geometry service configuration as a REST service. The constructor splits the
 * configured server URL into two parts: the server part in front of "/rest/", which goes to the
 * base class, and the service path behind "/rest/services/" without the server type. That service
 * path backs both getSoeVersion and getName6, and together with host and server type it rebuilds
 * the service URL. The configuration object is kept whole and is handed back by getServiceBasetype
 * and prepareRetry.
 */
package com.tormerel.functions.geoserver.agsrest.geometry;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The configured ArcGIS geometry service of a project (".../rest/services/Utilities/Geometry/
 * GeometryServer"), which buffers, projects, unions and measures geometries.
 */
public class GeometryRestService extends RestServiceBase {

	private final AGS_REST_GEOMETRYSERVICE_Config config;
	private final String servicePath;

	public GeometryRestService(AGS_REST_GEOMETRYSERVICE_Config config, Optional<Credentials> credentials) {
		super(RestUrls.normalizeTo(config.getServer(), RestServicePath.REST), credentials);
		this.config = config;
		final String server = config.getServer();
		// The service path is the part behind ".../rest/services/" without the server type, e.g.
		// "Utilities/Geometry" for ".../rest/services/Utilities/Geometry/GeometryServer".
		String path = server.substring(RestUrls.normalizeKeepingEndpoint(server, RestServicePath.REST_SERVICES).length());
		// If the server has no "/rest/services/", the prefix is empty and path is the whole server
		// string. The type is cut together with the slash before it: in the example above it
		// starts at index 19, so the first 18 characters, "Utilities/Geometry", remain. If the
		// type begins at index 0, nothing is cut.
		final int typeIndex = path.indexOf(Enum_Server.GEOMETRY_SERVER.value());
		if (typeIndex > 0) {
			path = path.substring(0, typeIndex - 1);
		}
		this.servicePath = path;
	}

	public AGS_REST_GEOMETRYSERVICE_Config getServiceBasetype() {
		return this.config;
	}

	@Override
	public boolean getLog() {
		return false;
	}

	@Override
	public String getIdentifier() {
		return String.valueOf(this.config.getId_Mapservice());
	}

	@Override
	public String getSoeVersion() {
		return this.servicePath;
	}

	/**
	 * The name of the service, its path behind ".../rest/services/", e.g. "Utilities/Geometry".
	 */
	@Override
	public String getName6() {
		return this.servicePath;
	}

	@Override
	public String getServiceUrl() {
		// The URL is reassembled from host, service path and the GEOMETRY_SERVER type rather than
		// taken from the configuration as written.
		return UrlUtil.buildServiceUrl(getHostUrl(), getSoeVersion(), getServerType());
	}

	@Override
	public Enum_Server getServerType() {
		return Enum_Server.GEOMETRY_SERVER;
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig() {
		// A geometry service draws nothing, so there is no copyright to show.
		return null;
	}

	@Override
	public GisService<?> withFactory(ServiceFactory factory) {
		// The factory picks the geometry-service product for this instance.
		return factory.createGeometryService(this);
	}

	@Override
	public String[] createConfig() {
		// The order is host URL, service path, user, authentication; a null getAuthentication()
		// throws a NullPointerException here.
		return new String[] { getHostUrl(), getSoeVersion(), getUser(), getAuthentication().toString() };
	}

	@Override
	public Service prepareRetry() {
		// A retry is handed the configuration this instance was built from.
		return this.config;
	}

	@Override
	public String toString() {
		// Multi-line output: the superclass text, then the service path and user name, with no
		// other credential data.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("service", this.servicePath);
		builder.append("username", getUser());
		return builder.toString();
	}
}
