/*
 * Fetches the status of every object in a folder for a given file status type from the SOAP
 * service. fetchStatusList fills the request with the endpoint credentials, the folder number and
 * the type, then calls the stub and logs the exchange. An error flag with number 99 yields an
 * empty list, any other error throws, and success returns the objects from the response.
 * getSession runs the same fetch each time it is called, without caching.
 */
package com.tormerel.functions.impl.objekt;

import at.myagda1.www.ObjektDBD;
import at.myagda1.www.ObjektDeatilFullDatRes;
import at.myagda1.www.ObjektStatusVonOrdnerMitDateiStatusDocument;
import at.myagda1.www.ObjektStatusVonOrdnerMitDateiStatusResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ObjektStatusRequest  extends AgdaServiceBase{
	
	private final long folderNumber;
	private final long fileStatusType;
	
	public ObjektStatusRequest(ServiceEndpoint endpoint, long folderNumber, long fileStatusType) {
		super(endpoint);
		this.folderNumber = folderNumber;
		this.fileStatusType = fileStatusType;
	}

	/**
	 * @throws RemoteException if an error occurs during networking
	 */
	public List<ObjektDBD> fetchStatusList() throws RemoteException{
		ObjektStatusVonOrdnerMitDateiStatusDocument params = ObjektStatusVonOrdnerMitDateiStatusDocument.Factory.newInstance();
		fillRequest(params.addNewObjektStatusVonOrdnerMitDateiStatus());
		ObjektStatusVonOrdnerMitDateiStatusResponseDocument response = getStub().objektStatusVonOrdnerMitDateiStatus(params);
		logExchange(params, response);
		ObjektDeatilFullDatRes skr = response.getObjektStatusVonOrdnerMitDateiStatusResponse().getObjektStatusVonOrdnerMitDateiStatusResult();
		ResultStatus status = skr.getStatus();
		if (status.getBFehler()){
			// Error number 99 gives an empty list rather than an exception. Every other error
			// number throws GeoOfficeFailureException with the status.
			if (status.getLFehlerNummer() == 99){
				return Collections.emptyList();
			}else{
				throw new GeoOfficeFailureException(status);
			}
		}else{
			// Arrays.asList gives a fixed-size list backed by the response array, so callers can
			// replace entries but cannot add or remove them.
			return Arrays.asList(skr.getObjektDetail().getObjektDBDArray());
		}
	}

	private void fillRequest(ObjektStatusVonOrdnerMitDateiStatusDocument.ObjektStatusVonOrdnerMitDateiStatus ret){
		ret.setSUser(getEndpoint().getCredentials().getUserName());
		ret.setSPassword(getEndpoint().getCredentials().getPassword().getValue());
		ret.setLOrdnerNummer(folderNumber);
		// The file status type is sent in the same LAuszugsType request field that
		// ObjektAuszugRequest uses for its extract type.
		ret.setLAuszugsType(fileStatusType);
	}

	@Override
	public Object getSession() throws RemoteException {
		return fetchStatusList();
	}
}
