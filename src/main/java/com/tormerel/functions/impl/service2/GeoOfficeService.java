package com.tormerel.functions.impl.service2;

import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDBD;
import at.myagda1.www.ObjektDeatilAuszugRes;
import at.myagda1.www.Ordner;

import com.tormerel.functions.impl.enums.InclusionMode;

import java.math.BigInteger;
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

	// Product orders under the names of the callers

	/**
	 * Orders a BEV GST product (parcels given as coded text) into a folder; same as
	 * {@link #calculateArea(ServiceEndpoint, String, long, CodedText, long, long)}.
	 *
	 * @return the number of the new object
	 */
	default long createObject(ServiceEndpoint endpoint, String objectName, Long folderNumber, CodedText parcels,
			long productNumber, long projection) throws RemoteException {
		return calculateArea(endpoint, objectName, folderNumber, parcels, productNumber, projection);
	}

	/**
	 * Same as {@link #createObject(ServiceEndpoint, String, Long, CodedText, long, long)}.
	 */
	default long submitGstProduct(ServiceEndpoint endpoint, String objectName, BigInteger folderNumber,
			CodedText parcels, BigInteger productNumber, long projection) throws RemoteException {
		return calculateArea(endpoint, objectName, folderNumber.longValue(), parcels, productNumber.longValue(),
				projection);
	}

	/**
	 * Orders a BEV POS product (a polygon in the given input projection) into a folder; same as
	 * {@link #queryParcelArea(ServiceEndpoint, String, long, long, String, long, long)}.
	 *
	 * @return the number of the new object
	 */
	default long submitPosProduct(ServiceEndpoint endpoint, String objectName, BigInteger folderNumber,
			long inputProjection, String polygon, BigInteger productNumber, long outputProjection)
			throws RemoteException {
		return queryParcelArea(endpoint, objectName, folderNumber.longValue(), inputProjection, polygon,
				productNumber.longValue(), outputProjection);
	}

	/**
	 * Deletes the object; same as {@link #checkStatus(ServiceEndpoint, long)}.
	 *
	 * @return <code>true</code> if the object was deleted
	 */
	default boolean deleteObject(ServiceEndpoint endpoint, Long objectNumber) throws RemoteException {
		return checkStatus(endpoint, objectNumber);
	}

	/**
	 * The costs of the object in cents; same as {@link #countObjects(ServiceEndpoint, long)}.
	 */
	default long estimateCosts(ServiceEndpoint endpoint, Long objectNumber) throws RemoteException {
		return countObjects(endpoint, objectNumber);
	}

	/**
	 * Purchases (obtains) the object; same as {@link #getObject(ServiceEndpoint, long)}.
	 */
	default ObjektDB purchaseObject(ServiceEndpoint endpoint, Long objectNumber) throws RemoteException {
		return getObject(endpoint, objectNumber);
	}
}
