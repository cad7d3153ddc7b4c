/*
 * Describes one geolocator service built from its configuration. The REST base URL and the
 * credentials go to the REST service base. The service path after the rest/services part, cut
 * before the geocode server segment, becomes the endpoint returned by getEndpoints and
 * getSoeVersion. The service always reports the geocode server type, never marks itself not alive,
 * and retries with its own configuration. A lock per service key, shared across instances,
 * serialises creation of the service instance for descriptors of the same locator.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

import java.util.Optional;

/**
 * A geolocator service.
 * 
 */
public class GeolocatorService extends RestServiceBase
{
    /**
     * One lock per service key, shared by all descriptors of the same locator.
     */
    private static final java.util.concurrent.ConcurrentMap<String, Object> LOCKS = new java.util.concurrent.ConcurrentHashMap<>();

    private final GEOLOCATOR_SERVICE_Config config;
    private final String baseUrl;
    private final String selfield;

    public GeolocatorService(GEOLOCATOR_SERVICE_Config config)
    {
        this(config, CredentialsFactory.fromGeolocatorConfig(config));
    }

    public GeolocatorService(GEOLOCATOR_SERVICE_Config config, Optional<Credentials> credentials) {
        super(RestUrls.normalizeTo(config.getService(), RestServicePath.REST), credentials);
        this.config=config;
        this.selfield = config.getSelfield();
        final String serviceUrl = this.nameFormatter.normalize(config.getService());
        final String endpointRaw = 
        		serviceUrl.substring(RestUrls.normalizeKeepingEndpoint(serviceUrl, RestServicePath.REST_SERVICES).length());
        String endpoint = endpointRaw;
        // Only the first server kind whose value occurs in the path is handled; if none occurs,
        // the whole path becomes the endpoint.
        for (Enum_Server server : Enum_Server.values()) {
			if (endpointRaw.contains(server.value())) {
				switch (server) {
				case GEOCODE_SERVER:
					// Keeps the path before the server segment, minus one more character; for
					// "a/b/" followed by the segment it keeps "a/b".
					endpoint = endpointRaw.substring(0, endpointRaw.indexOf(server.value()) - 1);
					break;
				default:
					// Any other server kind found in a locator path is rejected as impossible.
					throw UncheckedException.thisShouldNeverHappen(server.name());
				}
				break;
			}
		}

        baseUrl = endpoint;
    }

    /**
     * @return  The endpoint portion of the URL.
     */
    public String getEndpoints() {
         return baseUrl;
    }

    /**
     * The service path of the locator (its endpoint), as {@link #getEndpoints()}.
     */
    @Override
    public String getSoeVersion() {
        return getEndpoints();
    }

	@Override
	public Enum_Server getServerType() {
		return Enum_Server.GEOCODE_SERVER;
	}

    public String getSelfield() {
        return selfield;
    }

    @Override
    public String[] createConfig() {
        // Host URL, endpoint, user and authentication text, in that order.
        return new String[] {getHostUrl(), getEndpoints(), getUser(), getAuthentication().toString()};
    }

	@Override
	public boolean markNotAlive() {
		return false;
	}

	@Override
	public Service prepareRetry() {
		// The configuration is reused unchanged for a retry.
		return config;
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig() {
		return null;
	}
	
	@Override
	public String getIdentifier() {
		// The identifier is the map service id from the configuration.
		return String.valueOf(prepareRetry().getId_Mapservice());
	}

	@Override
	public GisService withFactory(ServiceFactory visitor) {
		return visitor.createDynamicLayer(this);
	}


    /**
     * The lock guarding the creation of the service instance of this locator; descriptors with the
     * same service key share it.
     */
    public Object getLock()
    {
        // computeIfAbsent gives concurrent callers with the same service key one shared object.
        return LOCKS.computeIfAbsent(getServiceKey(), key -> new Object());
    }

	/**
	 * Whether the service must answer before it is handed out, as {@link #markNotAlive()}.
	 */
	@Override
	public boolean getLog() {
		// Follows markNotAlive, so it returns false.
		return markNotAlive();
	}
}
