/*
 * Builds JAX-WS clients for the person search service. A static initializer parses the default
 * WSDL location once. The constructors hand a location and a service QName to
 * javax.xml.ws.Service, and getBasicHttpBindingPersonenSuchService returns an IPersonenSuchService
 * proxy for the named port. The order of use is: create the service, get the port, then call
 * operations on the proxy.
 */
package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(
		name = "PersonenSuchService",
		targetNamespace = "http://www.k-5.at/publicservices/personensuchservice/1",
		wsdlLocation = "http://10.22.33.44:5000/publicservices/personensuchservice/1?wsdl")
public class PersonenSuchServiceService
		extends Service
{
	private final static URL PERSONENSUCHSERVICESERVICE_WSDL_LOCATION;
	private final static WebServiceException PERSONENSUCHSERVICESERVICE_EXCEPTION;
	private final static QName PERSONENSUCHSERVICESERVICE_QNAME = new QName(
			"http://www.k-5.at/publicservices/personensuchservice/1", "PersonenSuchService");

	/**
	 * A malformed URL is stored as a WebServiceException instead of being thrown here. The class
	 * therefore still loads, and constructors given their own URL keep working; only the
	 * constructors without a URL fail, through __getWsdlLocation.
	 */
	static
	{
		URL url = null;
		WebServiceException e = null;
		try
		{
			url = new URL("http://10.22.33.44:5000/publicservices/personensuchservice/1?wsdl");
		} catch (final MalformedURLException ex)
		{
			e = new WebServiceException(ex);
		}
		PERSONENSUCHSERVICESERVICE_WSDL_LOCATION = url;
		PERSONENSUCHSERVICESERVICE_EXCEPTION = e;
	}

	/**
	 * Uses the built-in WSDL location and the default service QName, and throws the stored
	 * WebServiceException if that location did not parse.
	 */
	public PersonenSuchServiceService()
	{
		super(PersonenSuchServiceService.__getWsdlLocation(),
				PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_QNAME);
	}

	public PersonenSuchServiceService(final WebServiceFeature... features)
	{
		super(PersonenSuchServiceService.__getWsdlLocation(),
				PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_QNAME, features);
	}

	/**
	 * Uses a WSDL location supplied by the caller, bypassing the built-in one and its stored parse
	 * error, together with the default service QName.
	 */
	public PersonenSuchServiceService(final URL wsdlLocation)
	{
		super(wsdlLocation, PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_QNAME);
	}

	public PersonenSuchServiceService(final URL wsdlLocation, final WebServiceFeature... features)
	{
		super(wsdlLocation, PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_QNAME, features);
	}

	public PersonenSuchServiceService(final URL wsdlLocation, final QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	public PersonenSuchServiceService(final URL wsdlLocation, final QName serviceName,
									  final WebServiceFeature... features)
	{
		super(wsdlLocation, serviceName, features);
	}

	/** @return returns IPersonenSuchService */
	@WebEndpoint(name = "BasicHttpBinding_PersonenSuchService")
	public IPersonenSuchService getBasicHttpBindingPersonenSuchService()
	{
		// The port QName must match a port of this service in the WSDL. The returned proxy
		// implements IPersonenSuchService and sends each call to that port's endpoint.
		return super.getPort(new QName("http://www.k-5.at/publicservices/personensuchservice/1",
				"BasicHttpBinding_PersonenSuchService"), IPersonenSuchService.class);
	}

	/** @return returns IPersonenSuchService */
	@WebEndpoint(name = "BasicHttpBinding_PersonenSuchService")
	public IPersonenSuchService getBasicHttpBindingPersonenSuchService(
			final WebServiceFeature... features)
	{
		return super.getPort(new QName("http://www.k-5.at/publicservices/personensuchservice/1",
						"BasicHttpBinding_PersonenSuchService"), IPersonenSuchService.class,
				features);
	}

	private static URL __getWsdlLocation()
	{
		// Throws the stored exception on every call when the static URL failed to parse, rather
		// than passing a null location to Service.
		if (PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_EXCEPTION != null)
		{
			throw PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_EXCEPTION;
		}
		return PersonenSuchServiceService.PERSONENSUCHSERVICESERVICE_WSDL_LOCATION;
	}

}
