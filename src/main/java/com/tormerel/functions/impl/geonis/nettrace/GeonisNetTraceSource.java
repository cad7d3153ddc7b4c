/*
 * Adapts a GEONIS net trace descriptor to the RestService contract. At construction it builds an
 * identifier of the form project|geonis|serviceId and gets the cache reference for that key from
 * ServiceUtils. getIdentifier, toString and getProjectKey all return that identifier. Credentials
 * are always empty and the password is always null. Each getEndpoint call builds a new
 * EndpointGeonis from the host URL.
 */
package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.geonis.EndpointGeonis;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

import java.util.List;
import java.util.Optional;

public class GeonisNetTraceSource implements RestService {

    private static final long serialVersionUID = -160160299909105766L;

    /**
     * As a transient field the descriptor is left out of serialization, unlike the cache
     * reference.
     */
    private final transient GeonisNetTraceService service;

    private final ResourceReferenceImpl<GisService<ServiceVariant>> cache;

    public GeonisNetTraceSource(GeonisNetTraceService service) {

        this.service = service;
        // buildIdentifier reads the service field, so the assignment on the line above has to come
        // first.
        this.cache = castCache(ServiceUtils.toServiceKey(this.buildIdentifier()));
    }

    public ResourceReferenceImpl<GisService<ServiceVariant>> getCache() {
        return this.cache;
    }

    @SuppressWarnings("unchecked")
    private static ResourceReferenceImpl<GisService<ServiceVariant>> castCache(Object ref) {
        // At runtime only the raw ResourceReferenceImpl type is checked. A mismatch in the generic
        // argument shows up only where the held resource is used.
        return (ResourceReferenceImpl<GisService<ServiceVariant>>) ref;
    }

    @Override
    public Optional<Credentials> optCredentials() {
        return Optional.empty();
    }

    @Override
    public String getHostUrl() {
        return this.service.getHostUrl();
    }

    @Override
    public String getPassword() {
        return null;
    }

    /**
     * The id of the net trace service this source reads from; same as {@link #getServiceIdentifier()}.
     */
    @Override
    public String getMapServiceId() {
        return getServiceIdentifier();
    }

    /**
     * The name of the net trace service (the service name it was configured with).
     */
    @Override
    public String getServiceName() {
        return service.getName6();
    }

    public String getServiceIdentifier() {
        return service.getIdentifier();
    }

    public EndpointGeonis createEndpoint() {
        // The endpoint always gets a null password, since getPassword returns null.
        return new EndpointGeonis(this.getHostUrl(), this.getPassword());
    }

    @Override
    public String getIdentifier() {

        return this.toString();
    }

    @Override
    public String toString() {
        return buildIdentifier();
    }

    private String buildIdentifier() {

        // The first parameter named project wins. If the descriptor kept no parameters, the value
        // is null.
        String project = service.getParameters().stream()
                .filter(parameter -> parameter.getName().equals("project")).findFirst()
                .map(NvParameter::getValue).orElse(null);

        // String concatenation turns a null project into the text null, so for a descriptor
        // without parameters with service id X the result is null|geonis|X.
        return project + "|geonis|" + getServiceIdentifier();
    }

    @Override
    public Enum_Server getServerType() {
        return Enum_Server.GEONIS_SERVER;
    }

    @Override
    public String getProjectKey() {
        return this.getIdentifier();
    }

    public List<NvParameter> getParameters() {
        // This returns the descriptor's own list, so changes made through either object are
        // visible in both.
        return service.getParameters();
    }

    @Override
    public ResourceReference getReference() {
        return getCache();
    }

    @Override
    public AEndpointRest getEndpoint() {
        // No endpoint is cached, so every call returns a new instance.
        return createEndpoint();
    }

}
