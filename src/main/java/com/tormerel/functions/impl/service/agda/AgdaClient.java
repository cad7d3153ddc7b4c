package com.tormerel.functions.impl.service.agda;

import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.geooffice.agda.AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;

public interface AgdaClient {

	/**
	 * @return result of the call to the backend service
	 * @throws RemoteException
	 */
	Object getSession() throws RemoteException;

	/**
	 * This returns the endpoint that getStub uses to build the service URL.
	 */
	ServiceEndpoint getEndpoint();

	/**
	 * @return stub representing the backend service
	 * @throws AxisFault
	 */
	AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub getStub() throws AxisFault;

}
