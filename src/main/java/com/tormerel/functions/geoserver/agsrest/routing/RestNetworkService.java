/*
 * Holds a network analysis REST service built from its configuration: the server URL normalized to
 * the REST root, credentials, route layer name and datum string. The constructor extracts the
 * service path from the configured URL and throws when that path names any server type other than
 * NA_SERVER. withFactory hands the service to the factory's network service constructor, and
 * createConfig and toString expose the derived path.
 */
package com.tormerel.functions.geoserver.agsrest.routing;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.SimpleService;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.service.network.NetworkServiceVariant;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestNetworkService extends RestServiceBase implements SimpleService {

	private final String serviceUrl;
	private final Ags_Rest_Service_Basetype serviceConfig;
	private final String layerName;
	private String datum;

	/**
	 * A Restservice to access data from ArcGIS Restservices
	 * 
	 * @param rest_service_config Ags_Rest_NetworkService_Config with Url and credentials
	 */
	public RestNetworkService(AGS_REST_NETWORKSERVICE_Config rest_service_config) {
		// The base class gets the server URL normalized to the REST path and credentials built
		// from the same configuration.
		super(RestUrls.normalizeTo(rest_service_config.getServer(), RestServicePath.REST), CredentialsFactory.fromRestServiceConfig(rest_service_config));
		this.serviceConfig = rest_service_config;
		this.layerName = rest_service_config.getLayername();
		this.datum = rest_service_config.getDatum_String();

		String server = rest_service_config.getServer();
		// Keeps the part of the configured URL after the prefix that normalizeKeepingEndpoint
		// returns, which requires that prefix to be no longer than the URL.
		String servicePath = server.substring(RestUrls.normalizeKeepingEndpoint(server, RestServicePath.REST_SERVICES).length());
		// The first Enum_Server value whose text occurs in the path decides: any type except
		// NA_SERVER throws, and NA_SERVER cuts the path before it, together with the character
		// just before it. For example, a path "a/b/" followed by that text becomes "a/b". When no
		// value occurs, the whole path is kept.
		for (Enum_Server serverType : Enum_Server.values()) {
			if (servicePath.indexOf(serverType.value()) != -1) {
				if (serverType != Enum_Server.NA_SERVER) {
					throw UncheckedException.thisShouldNeverHappen("Wrong type of the server configured: '" + serverType.name()
							+ "'. Expecting '" + Enum_Server.NA_SERVER.name() + "'. Configured server URL: '"
							+ server + "'");
				}
				servicePath = servicePath.substring(0, servicePath.indexOf(serverType.value()) - 1);
				break;
			}
		}
		// getSoeVersion, createConfig and toString expose this derived service path.
		this.serviceUrl = servicePath;
	}

	public Ags_Rest_Service_Basetype getServiceBasetype() {
		return this.serviceConfig;
	}

	@Override
	public boolean getLog() {
		return false;
	}

	@Override
	public String getIdentifier() {
		// The identifier is the map service id from the configuration, turned into a string.
		return String.valueOf(getServiceBasetype().getId_Mapservice());
	}

	@Override
	public String getSoeVersion() {
		return this.serviceUrl;
	}

	@Override
	public Enum_Server getServerType() {
		return Enum_Server.NA_SERVER;
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig() {
		return null;
	}

	public String getLayerName() {
		return this.layerName;
	}

	public String getDatum() {
		return this.datum;
	}

	/**
	 * The datum transformation configured for the network service (see {@link #getDatum()}).
	 */
	public String getDatumString() {
		return this.datum;
	}

	@Override
	public GisService withFactory(ServiceFactory factory) {
		// The factory builds the network service from this configuration object.
		return factory.createNetworkService(this);
	}

	@Override
	public String[] createConfig() {
		// The order is host URL, service path, user and authentication text.
		return new String[] { getHostUrl(), getSoeVersion(), getUser(), getAuthentication().toString() };
	}

	@Override
	public String toString() {
		ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());
		toStringBuilder.append("service", this.serviceUrl);
		toStringBuilder.append("layername", this.layerName);
		toStringBuilder.append("username", getUser());
		return toStringBuilder.toString();
	}

	@Override
	public Service prepareRetry() {
		// A retry starts again from the configuration this service was built from.
		return getServiceBasetype();
	}
}
