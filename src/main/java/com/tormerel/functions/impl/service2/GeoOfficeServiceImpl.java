/*
 * Implements the backend service by building a new single-use request object from the endpoint and
 * the arguments for each call. It returns whatever that object's fetch, save, create or delete
 * method yields. The class keeps no per-call state, so one instance can serve any number of
 * endpoints, and the endpoint must be given on every call. The interface's default methods
 * createObject, submitGstProduct, submitPosProduct, deleteObject, estimateCosts and purchaseObject
 * all run through the methods below.
 */
package com.tormerel.functions.impl.service2;

import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDBD;
import at.myagda1.www.ObjektDeatilAuszugRes;
import at.myagda1.www.Ordner;

import com.tormerel.functions.impl.enums.InclusionMode;
import com.tormerel.functions.impl.objects.gdb.GdbEzSave;
import com.tormerel.functions.impl.objects.gdb.GdbGstSave;
import com.tormerel.functions.impl.objects.manage.FolderCreate;
import com.tormerel.functions.impl.objects.manage.FolderListFetch;
import com.tormerel.functions.impl.objects.manage.ObjectCostFetch;
import com.tormerel.functions.impl.objects.manage.ObjectDelete;
import com.tormerel.functions.impl.objects.manage.ObjectFetch;
import com.tormerel.functions.impl.objects.manage.SessionIdFetch;
import com.tormerel.functions.impl.objects.manage.VersionFetch;
import com.tormerel.functions.impl.objekt.ObjekteAuflistenRequest;
import com.tormerel.functions.impl.objekt.ObjektAuszugRequest;
import com.tormerel.functions.impl.objekt.ObjektStatusRequest;
import com.tormerel.functions.impl.objects.save.GstObjectSave;
import com.tormerel.functions.impl.objects.save.PosObjectSave;

import java.rmi.RemoteException;
import java.util.List;

public class GeoOfficeServiceImpl implements GeoOfficeService {
	public static final String version = "14.08.14.01";

	@Override
	public String getServerInfo(final ServiceEndpoint endpoint) throws RemoteException {
		return new VersionFetch(endpoint).fetchVersion();
	}

	/**
	 * Returns the result of SessionIdFetch, while getServerInfo above uses VersionFetch.
	 */
	@Override
	public String getVersion(final ServiceEndpoint endpoint) throws RemoteException {
		return new SessionIdFetch(endpoint).fetchSessionId();
	}

	@Override
	public List<Ordner> listFolders(final ServiceEndpoint endpoint) throws RemoteException {
		return new FolderListFetch(endpoint).fetchFolders();
	}

	/**
	 * createObject and submitGstProduct call this method; submitGstProduct first narrows its
	 * BigInteger folder and product numbers with longValue. All arguments go to GstObjectSave in
	 * the order they are given.
	 */
	@Override
	public long calculateArea(final ServiceEndpoint endpoint, final String objektbezeichnung,
			final long gdbEzObjektNummer, final CodedText aliquot, final long verwendung, final long ausgabeFormat)
			throws RemoteException {
		return new GstObjectSave(endpoint, objektbezeichnung, gdbEzObjektNummer, aliquot, verwendung, ausgabeFormat).save();
	}
	
	/**
	 * submitPosProduct calls this method after narrowing its BigInteger numbers. The mode and the
	 * polygon string go to PosObjectSave as given.
	 */
	@Override
	public long queryParcelArea(final ServiceEndpoint endpoint, final String objektbezeichnung,
			final long gdbEzObjektNummer, final long geoBezMode, final String geoPolygon, final long verwendung,
			final long ausgabeFormat) throws RemoteException {
		return new PosObjectSave(endpoint, objektbezeichnung, gdbEzObjektNummer,geoBezMode,geoPolygon,verwendung,ausgabeFormat).save();
	}

	/**
	 * Only this export variant passes an InclusionMode, and it goes to GdbGstSave. requestExport
	 * below uses GdbEzSave without one.
	 */
	@Override
	public long requestExportWithOption(final ServiceEndpoint endpoint, final String objektbezeichnung,
			final long gdbEzObjektnummer, final CodedText ausgabeFormat, final InclusionMode okMode)
			throws RemoteException {
		return new GdbGstSave(endpoint, objektbezeichnung,gdbEzObjektnummer,ausgabeFormat,okMode).save();
	}

	@Override
	public long requestExport(final ServiceEndpoint endpoint, final String objektbezeichnung,
			final long gdbEzObjektnummer, final CodedText ausgabeFormat) throws RemoteException {
		return new GdbEzSave(endpoint, objektbezeichnung,gdbEzObjektnummer,ausgabeFormat).save();
	}

	/**
	 * The folder name goes to FolderCreate, and the long that create() returns is passed back as
	 * the result.
	 */
	@Override
	public long lookupObjectId(ServiceEndpoint endpoint, String folderName) throws RemoteException {
		return new FolderCreate(endpoint, folderName).create();
	}

	@Override
	public List<ObjektDBD> listObjectDetails(ServiceEndpoint endpoint, long gdbEzObjektNummer, long i)
			throws RemoteException {
		return new ObjektStatusRequest(endpoint,gdbEzObjektNummer,i).fetchStatusList();
	}

	@Override
	public ObjektDeatilAuszugRes getObjectExtract(ServiceEndpoint endpoint, long manageObjectId, long extractOption)
			throws RemoteException {
		return new ObjektAuszugRequest(endpoint,manageObjectId,extractOption).fetch();
	}

	@Override
	public List<ObjektDB> listObjects(ServiceEndpoint endpoint, long manageFolderId, long manageObjectStatus)
			throws RemoteException {
		return new ObjekteAuflistenRequest(endpoint,manageFolderId,manageObjectStatus).fetchList();
	}

	/**
	 * deleteObject calls this method. The id goes to ObjectDelete, and the boolean that delete()
	 * returns is passed back as the result.
	 */
	@Override
	public boolean checkStatus(ServiceEndpoint endpoint, long manageObjectId) throws RemoteException {
		return new ObjectDelete(endpoint,manageObjectId).delete();
	}

	@Override
	public ObjektDB getObject(ServiceEndpoint endpoint, long manageObjectId) throws RemoteException {
		// purchaseObject calls this method with its Long id, which is unboxed here.
		return new ObjectFetch(endpoint, manageObjectId).fetch();
	}

	/**
	 * estimateCosts calls this method, and the result of ObjectCostFetch.fetchCost is returned as
	 * it is.
	 */
	@Override
	public long countObjects(ServiceEndpoint endpoint, final long objectId) throws RemoteException {
		return new ObjectCostFetch(endpoint, objectId).fetchCost();
	}

}
