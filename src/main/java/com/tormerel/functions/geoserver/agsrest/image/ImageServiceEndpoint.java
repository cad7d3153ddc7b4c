package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointImageServer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Endpoint wrapper that builds the REST endpoint identifier for an image service.
 */
public class ImageServiceEndpoint
        extends AbstractRestService
{
    // This constant holds the serial version used during serialization of this class.
    private static final long serialVersionUID = -6345041873948406575L;

    /**
     * Constructs a new ImageServiceEndpoint.
     * @param service The associated image service.
     */
    public ImageServiceEndpoint(AbstractRestImageService service)
    {
        super(service);
        this.imageService = service;
    }

    /** The configured image service this endpoint was built for. */
    private final AbstractRestImageService imageService;

    /**
     * The configured image service this endpoint was built for.
     */
    public AbstractRestImageService getImageService()
    {
        return this.imageService;
    }

    /**
     * The identifier is made from the host URL and the service path.
     */
    public EndpointImageServer buildIdentifier()
    {
        return new EndpointImageServer(getHostUrl(), getServicePath());
    }

    @Override
    public AEndpointRest createEndpoint()
    {
        return buildIdentifier();
    }

    /**
     * The path of the image service behind ".../rest/services/": its service name.
     */
    private String getServicePath()
    {
        return getServiceName();
    }

    @Override
    public AEndpointRest getEndpoint()
    {
        return createEndpoint();
    }

    /**
     * The URL of the image service, built from the host URL and the service path.
     */
    public String getServiceUrl()
    {
        return buildIdentifier().getServiceURL();
    }
}
