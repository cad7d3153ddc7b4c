package com.tormerel.core.util.soap.csw;

/**
 * Where the requests to a catalogue service (CSW) of a project go: the service URL and the SOAP
 * action.
 */
public interface CatalogueRequest {

	String getServiceUrl();

	String getAction();
}
