/*
 * Requests one object extract from a SOAP service reached through the inherited stub. fetch fills
 * the request with the endpoint's user name and password plus the extract type and object number.
 * It then calls the stub, logs the request and response together, and checks the result's status.
 * getSession simply performs fetch, so each call makes a new remote request.
 */
package com.tormerel.functions.impl.objekt;

import at.myagda1.www.ObjektAuszugDocument;
import at.myagda1.www.ObjektAuszugResponseDocument;
import at.myagda1.www.ObjektDeatilAuszugRes;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class ObjektAuszugRequest extends AgdaServiceBase{
	
	private final long auszugsType;
	private final long objektNumber;

	public ObjektAuszugRequest(ServiceEndpoint endpoint, long auszugsType, long objektNumber) {
		super(endpoint);
		this.auszugsType = auszugsType;
		this.objektNumber = objektNumber;
	}
	
	/**
	 * @throws RemoteException if an error occurs during networking
	 */
	public ObjektDeatilAuszugRes fetch() throws RemoteException{
		ObjektAuszugDocument params = ObjektAuszugDocument.Factory.newInstance();
		fillRequest(params.addNewObjektAuszug());
		ObjektAuszugResponseDocument response = getStub().objektAuszug(params);
		logExchange(params, response);
		// The response is unwrapped in two steps to reach the detail result, which carries its own
		// status.
		ObjektDeatilAuszugRes skr = response.getObjektAuszugResponse().getObjektAuszugResult();
		ResultStatus status = skr.getStatus();
		if (status.getBFehler()){
			// Error number 114 is turned into a null return rather than an exception, so callers
			// must handle null. Any other error flag throws GeoOfficeFailureException carrying the
			// status.
			if (status.getLFehlerNummer() == 114){
				return null;
			}else{
				throw new GeoOfficeFailureException(status);
			}
		}else{
			return skr;
		}
	}

	private void fillRequest(ObjektAuszugDocument.ObjektAuszug ret){
		ret.setSUser(getEndpoint().getCredentials().getUserName());
		// The password is read from its wrapper through getValue each time a request is filled.
		ret.setSPassword(getEndpoint().getCredentials().getPassword().getValue());
		ret.setLAuszugsType(auszugsType);
		ret.setLObjektNummer(objektNumber);
	}

	@Override
	public Object getSession() throws RemoteException {
		return fetch();
	}
}
