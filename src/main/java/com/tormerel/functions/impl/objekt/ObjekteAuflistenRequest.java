/*
 * Lists the objects of one type in a folder from the SOAP service. fetchList fills the request
 * with the endpoint credentials, the folder number and the object type, a cap of 9999 items and an
 * LHtml value of 0. It then calls the stub and logs the exchange. An error flag with number 99
 * yields an empty list, any other error throws, and success returns the object array as a
 * fixed-size list.
 */
package com.tormerel.functions.impl.objekt;

import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDeatilFullRes;
import at.myagda1.www.ObjekteAuflistenDocument;
import at.myagda1.www.ObjekteAuflistenResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ObjekteAuflistenRequest extends AgdaServiceBase{
	
	/**
	 * This cap is sent as LMax on every request, so a folder holding more matching objects does
	 * not return them all in one call.
	 */
	private static final int MAX_ITEMS = 9999;
	private final long folderNumber;
	private final long objectType;

	public ObjekteAuflistenRequest(ServiceEndpoint endpoint, long folderNumber, long objectType) {
		super(endpoint);
		this.folderNumber = folderNumber;
		this.objectType = objectType;
	}
	
	/**
	 * @throws RemoteException if an error occurs during networking
	 */
	public List<ObjektDB> fetchList() throws RemoteException{
		ObjekteAuflistenDocument params = ObjekteAuflistenDocument.Factory.newInstance();
		fillRequest(params.addNewObjekteAuflisten());
		ObjekteAuflistenResponseDocument response = getStub().objekteAuflisten(params);
		logExchange(params, response);
		ObjektDeatilFullRes skr = response.getObjekteAuflistenResponse().getObjekteAuflistenResult();
		ResultStatus status = skr.getStatus();
		if (status.getBFehler()){
			// Error number 99 is mapped to an empty list, and every other error number throws
			// GeoOfficeFailureException with the status.
			if (status.getLFehlerNummer() == 99){
				return Collections.emptyList();
			}else{
				throw new GeoOfficeFailureException(status);
			}
		}else{
			return Arrays.asList(skr.getObjektDetail().getObjektDBArray());
		}
	}

	private void fillRequest(ObjekteAuflistenDocument.ObjekteAuflisten ret){
		ret.setSUser(getEndpoint().getCredentials().getUserName());
		ret.setSPassword(getEndpoint().getCredentials().getPassword().getValue());
		ret.setLOrdnerNummer(folderNumber);
		ret.setLType(objectType);
		ret.setLMax(MAX_ITEMS);
		ret.setLHtml(0);
	}

	@Override
	public Object getSession() throws RemoteException {
		// getSession performs a full remote listing on each call; the result is not cached.
		return fetchList();
	}
}
