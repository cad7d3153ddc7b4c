package com.tormerel.functions.impl.service2;

import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDBD;
import at.myagda1.www.ObjektDeatilAuszugRes;
import at.myagda1.www.Ordner;

import com.tormerel.functions.impl.enums.InclusionMode;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Low level service definition for the GeoOffice backend.
 */
public interface GeoOfficeService {

	// Metadata and administration
	String getServerInfo(ServiceEndpoint endpoint) throws RemoteException;

	/**
	 * The implementation returns the session id obtained from SessionIdFetch, not a version
	 * string.
	 */
	String getVersion(ServiceEndpoint endpoint) throws RemoteException;

	List<Ordner> listFolders(ServiceEndpoint endpoint) throws RemoteException;

	// Calculation and export
	long calculateArea(ServiceEndpoint endpoint, String folderName, long folderNumber, CodedText calcMode,
			long productNumber, long issueId) throws RemoteException;

	long queryParcelArea(ServiceEndpoint endpoint, String folderName, long folderNumber, long bezMode, String calcPoly,
			long genauigkeit, long issueId) throws RemoteException;

	long requestExportWithOption(ServiceEndpoint endpoint, String objectName, long folderNumber,
			CodedText outputFormat, InclusionMode withOldow) throws RemoteException;

	long requestExport(ServiceEndpoint endpoint, String objectName, long folderNumber, CodedText export)
			throws RemoteException;
	
	/**
	 * The implementation creates a folder with the given name and returns its result.
	 */
	long lookupObjectId(ServiceEndpoint endpoint, String folderName) throws RemoteException;
	
	List<ObjektDBD> listObjectDetails(ServiceEndpoint endpoint, long objectFolderId, long i) throws RemoteException;

	ObjektDeatilAuszugRes getObjectExtract(ServiceEndpoint endpoint, final long manageObjectId, long extractOption) throws RemoteException;

	List<ObjektDB> listObjects(ServiceEndpoint endpoint, final long manageFolderId, final long manageObjectStatus)
			throws RemoteException;

	/**
	 * The implementation deletes the object, and the boolean result comes from that delete call.
	 */
	boolean checkStatus(ServiceEndpoint endpoint, final long manageObjectId) throws RemoteException;

	ObjektDB getObject(ServiceEndpoint endpoint, final long manageObjectId) throws RemoteException;

	/**
	 * The implementation returns the cost fetched for the object, not a count.
	 */
	long countObjects(ServiceEndpoint endpoint, final long objectId) throws RemoteException;

}
