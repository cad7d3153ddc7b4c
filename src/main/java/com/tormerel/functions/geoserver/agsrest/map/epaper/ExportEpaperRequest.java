/*
 * Runs an e-paper export on one referenced map and returns a link to the produced output.
 * Parameters come from the export and the layer lookup at construction, with four path fields
 * overwritten, and getHigh sends them as one subrequest. processSubresponses checks the answer for
 * errors and wraps its out reference in a ResourceLink. createConfig gives this call its own JSON
 * connection setting, scaled from a server action value.
 */
package com.tormerel.functions.geoserver.agsrest.map.epaper;

import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Epaper_Export;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Epaper_Export;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.impl.epaper.EpaperExport;

import java.util.List;

public class ExportEpaperRequest extends AbstractSscOperation {

	private final Type_Map_Reference _mapReference;
	private final GET_EXPORT_EPAPER _exportParams;
	private ResourceLink _result;

	public ExportEpaperRequest(PingableRestService service, EpaperExport export, LayerLookup lookup) {
		super(service);
		_mapReference = lookup.getMapReference();
		_exportParams = export.createExport(lookup);
		_exportParams.setOutput_Path("[value provided by SOE implementation]");
		_exportParams.setMxd_Path("[value provided by SOE implementation]");
		_exportParams.setFocus_Map("[value provided by SOE implementation]");
		_exportParams.setReport_Path("[value provided by SOE implementation]");
	}

	protected Type_Subrequest_Woext[] buildExportSubrequest() {
		Type_Subrequest_Woext_Epaper_Export subrequest = new Type_Subrequest_Woext_Epaper_Export();
		subrequest.setMap_Reference(_mapReference);
		subrequest.setGET_EXPORT_EPAPER(_exportParams);
		return new Type_Subrequest_Woext[] { subrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		Type_Subresponse_Woext_Epaper_Export response = findResponse(Type_Subresponse_Woext_Epaper_Export.class, responses);
		// Error handling is delegated to throwIfError with the e-paper capability type, unlike the
		// extents request, which checks the error field itself.
		throwIfError(response, CapabilityType.SYN_WEBOFFICE_EPAPER);
		if (response.getOut_Reference() != null) {
			// The link pairs the returned reference with this request's service.
			_result = new ResourceLink(getService(), response.getOut_Reference());
		} else {
			// An answer without an out reference is a failure, so _result is never set to a link
			// without a reference.
			throw ThrowableUtil.wrap("no out_reference contained in subresponse", (Throwable) null);
		}
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputEPaperExport;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		return (Type_Subrequest_Ssc[]) (Object) buildExportSubrequest();
	}

	@Override
	protected ConnectionConfig createConfig() {
		// Replaces the default connection with a JSON connector and the GET_EPAPER server action
		// value times 60 * 1000, so a value of 5 becomes 300000.
		return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON,
				ApplicationServices.getServerActionCode(EServerAction.GET_EPAPER) * 60 * 1000);
	}

	/**
	 * Null until processSubresponses has succeeded.
	 */
	public ResourceLink onSuccess() {
		return _result;
	}
}
