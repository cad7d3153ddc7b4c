/*
 * Adds nothing to SoapEndpoint; passes the URL and action through.
 */
package com.tormerel.core.util.soap.request;

public class SimpleSoapEndpoint extends SoapEndpoint {

    public SimpleSoapEndpoint(final String serviceUrl, final String action) {
        super(serviceUrl, action);
    }

}
