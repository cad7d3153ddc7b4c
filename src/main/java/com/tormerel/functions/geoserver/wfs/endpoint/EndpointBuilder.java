package com.tormerel.functions.geoserver.wfs.endpoint;

import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.ows.HttpEndpoint;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * A helper base class for building the endpoints of a WFS operation.
 *
 * @param <D> - The operation element
 * @param <O> - The wfs container parent operation config
 * @param <R> - The container of the endpoint
 */
public abstract class EndpointBuilder<D extends WFSConfigElement, O extends WFSConfigElement, R extends WFSConfigElement> {

    /**
     * Only a method element whose local name is exactly "Get" maps to GET; every other name,
     * including "get" or "Post", is treated as POST.
     */
    private static final String GET_METHOD_NAME = "Get"; //$NON-NLS-1$

    //collects the distinct GET and POST endpoints of all operation configs
    public List<HttpEndpoint> resolveEndpoints(O wfsContainerConfig) {
        // Keeps first-seen order; duplicates are dropped by HttpEndpoint equality, so the result
        // is insertion-ordered and distinct.
        List<HttpEndpoint> endpoints = new ArrayList<>();

        for (D operationConfig : selectConfigs(wfsContainerConfig)) {
            // Null configs and configs without method elements are skipped rather than failing the
            // whole resolution.
            if ((operationConfig == null) || (getJaxbElements(operationConfig) == null))
                continue;

            for (JAXBElement<? extends R> methodJaxbElement : getJaxbElements(operationConfig)) {
                R endpointElement = methodJaxbElement.getValue();
                // The HTTP method comes from the JAXB element name, not from the value, so the
                // subclass must keep the element names intact.
                boolean isGetMethod = GET_METHOD_NAME.equals(methodJaxbElement.getName().getLocalPart());
                HttpEndpoint endpoint = new HttpEndpoint(isGetMethod ? RequestMethod.GET : RequestMethod.POST, getUrl(endpointElement));
                // A linear contains check, fine for the handful of endpoints a capabilities
                // document lists.
                if (!endpoints.contains(endpoint)) {
                    endpoints.add(endpoint);
                }
            }

        }

        return endpoints;
    }

    /**
     * Returns the operation configs of the given wfs container config
     */
    protected abstract List<D> selectConfigs(O wfsContainerConfig);

    /**
     * Returns the 'Endpoint'-URL of the given method element
     */
    protected abstract String getUrl(R operation);

    /**
     * @return The method elements (e.g. 'Get' or 'Post') contained in the given operation element
     */
    protected abstract List<JAXBElement<R>> getJaxbElements(D operation);

}
