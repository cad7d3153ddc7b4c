/*
 * Asks the extension for the extents of an e-paper export on one referenced map. The constructor
 * takes the map reference from the layer lookup and lets the export build the extent parameters,
 * overriding three path fields. getHigh wraps them into one subrequest, and processSubresponses
 * stores the returned extents or throws. onSuccess returns a result only after processing has
 * succeeded.
 */
package com.tormerel.functions.geoserver.agsrest.map.epaper;

import com.tormerel.comm.beans.epaper.EXPORT_EPAPER_EXTENTS;
import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER_EXTENTS;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Epaper_Extents;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Epaper_Extents;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.epaper.EpaperExport;

import java.util.List;

public class ExportEpaperExtentsRequest extends AbstractSscOperation {

	private final Type_Map_Reference _mapReference;
	private final GET_EXPORT_EPAPER_EXTENTS _extentsParams;
	private EXPORT_EPAPER_EXTENTS _result;

	public ExportEpaperExtentsRequest(PingableRestService service, EpaperExport export, LayerLookup lookup) {
		super(service);
		_mapReference = lookup.getMapReference();
		// The parameters are built once here, so every call to getHigh sends the same object.
		_extentsParams = export.createExtents(lookup);
		_extentsParams.setMxd_Path("[value provided by SOE implementation]");
		_extentsParams.setFocus_Map("[value provided by SOE implementation]");
		_extentsParams.setReport_Path("[value provided by SOE implementation]");
	}

	protected Type_Subrequest_Woext[] buildExtentsSubrequest() {
		Type_Subrequest_Woext_Epaper_Extents subrequest = new Type_Subrequest_Woext_Epaper_Extents();
		// The map reference tells the extension which map the extents are computed for.
		subrequest.setMap_Reference(_mapReference);
		subrequest.setGET_EXPORT_EPAPER_EXTENTS(_extentsParams);
		return new Type_Subrequest_Woext[] { subrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		// Three failures are reported separately: no matching subresponse, an error inside it, or
		// no extents payload. Each one is thrown as a wrapped exception rather than leaving
		// _result null.
		Type_Subresponse_Woext_Epaper_Extents response = findResponse(Type_Subresponse_Woext_Epaper_Extents.class, responses);
		if (response != null) {
			if (response.getError() == null) {
				if (response.getEXPORT_EPAPER_EXTENTS() != null) {
					_result = response.getEXPORT_EPAPER_EXTENTS();
				} else {
					throw ThrowableUtil.wrap("no " + EXPORT_EPAPER_EXTENTS.class.getSimpleName() + " response contained in subresponse", (Throwable) null);
				}
			} else {
				// The server error is converted to a REST exception and kept as the cause of the
				// thrown one.
				AgsRestException failure = toFailure(response.getError());
				throw ThrowableUtil.wrap("failed to process " + EXPORT_EPAPER_EXTENTS.class.getSimpleName() + " response", failure);
			}
		} else
			throw ThrowableUtil.wrap("no " + EXPORT_EPAPER_EXTENTS.class.getSimpleName() + " response available", (Throwable) null);
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputEPaperExtents;
	}

	/**
	 * Returns null until processSubresponses has stored a result.
	 */
	public EXPORT_EPAPER_EXTENTS onSuccess() {
		return _result;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		return (Type_Subrequest_Ssc[]) (Object) buildExtentsSubrequest();
	}
}
