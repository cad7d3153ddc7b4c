package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointGeocodeService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * The REST endpoint of a geolocator service.
 */
public class GeolocatorEndpoint extends AbstractRestService {
    private static final long serialVersionUID = 124521687431844L;

    private final String selfield;

    /** The constructor instantiates an {@link GeolocatorEndpoint} object with the given
     * parameters.
     *
     * @param service Geolocator service
     */
    public GeolocatorEndpoint(GeolocatorService service) {
        super(service);

        selfield = service.getSelfield();
    }



	public EndpointGeocodeService buildIdentifier() {
		return new EndpointGeocodeService(getHostUrl(), getServiceName());
	}

	/**
	 * @return The selection field configured for the geolocator service.
	 */
    public String getSelfield() {
        return selfield;
    }


	@Override
	public AEndpointRest getEndpoint() {
		return buildIdentifier();
	}
}
