/*
 * Base for backend connectors that keeps one endpoint, fixed at construction, and derives the stub
 * for each call from it. Subclasses get getEndpoint and getStub ready-made and must supply
 * getSession themselves. logExchange is a shared helper that writes a request/response pair to the
 * debug log.
 */
package com.tormerel.functions.impl.service.agda;

import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.geooffice.agda.AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub;

import org.apache.axis2.AxisFault;
import org.apache.xmlbeans.XmlObject;

/**
 * <p>
 * Abstract base class for the backend connector implementation.
 * </p>
 */
public abstract class AgdaServiceBase implements AgdaClient {

	private final ServiceEndpoint endpoint;

	public AgdaServiceBase(ServiceEndpoint endpoint) {
		super();
		this.endpoint = endpoint;
	}

	@Override
	public ServiceEndpoint getEndpoint() {
		return endpoint;
	}

	/**
	 * The message is built only when debug logging is on, and the passwords in both documents are
	 * masked first: the request with maskXmlPassword, the response with maskGermanXmlPassword.
	 */
	protected static void logExchange(final XmlObject request, final XmlObject response) {
		if (Logs.BRIDGE.isDebugEnabled())
			Logs.BRIDGE.debug(
					"comm_app2agda :: request document ::" + System.lineSeparator()
							+ "---------------------------------------------------------------------" + System.lineSeparator()
							+ PasswordMasker.maskXmlPassword(request.toString()) + System.lineSeparator()
							+ ":: response document ::" + System.lineSeparator()
							+ "---------------------------------------------------------------------" + System.lineSeparator()
							+ PasswordMasker.maskGermanXmlPassword(response.toString()));
	}

	/**
	 * Each call builds a new stub for the endpoint's service URL.
	 */
	@Override
	public AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub getStub() throws AxisFault {
		return StubFactory.createStub(getEndpoint().getServiceUrl());
	}

}
