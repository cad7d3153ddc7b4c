package com.tormerel.core.util.soap.service;

/**
 * An outside SOAP service (e.g. a catalog service) reached at a URL.
 */
public interface SoapService {

	/** The URL the service is called at. */
	String getServiceUrl();
}
