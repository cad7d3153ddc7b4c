/*
 * Holds the service URL and SOAP action that SoapRequest reads for its target and headers.
 */
package com.tormerel.core.util.soap.request;

public class SoapEndpoint {

    private final String serviceUrl;
    private final String action;

    public SoapEndpoint(final String serviceUrl, final String action) {
        this.serviceUrl = serviceUrl;
        // A null action means no SOAPAction header is added.
        this.action = action;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getAction() {
        return action;
    }

}
