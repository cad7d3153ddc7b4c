/*
 * Sends one plot export subrequest and turns the answer into a link to the exported resource. The
 * constructor takes the map reference from the layer lookup and builds the export layout once.
 * getHigh wraps both into a single subrequest, processSubresponses reads the matching subresponse
 * and stores the link, and onSuccess hands that link back. onSuccess returns null until a
 * subresponse with an out reference has been processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.plot;

import com.tormerel.comm.beans.plot.GET_EXPORT_LAYOUT;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Plot_Export;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Plot_Export;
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
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

import java.util.List;

public class PlotExportOp extends AbstractSscOperation
{

	private final Type_Map_Reference mapReference;
	private final GET_EXPORT_LAYOUT exportLayout;
	/**
	 * Set only by processSubresponses, so it stays null if processing failed or has not run.
	 */
	private ResourceLink exportResult;

	public PlotExportOp(PingableRestService request, PrintLayoutBuilder builder, LayerLookup layerLookup)
	{
		super(request);
		this.mapReference = layerLookup.getMapReference();
		// The layout is built once here, so every later request reuses this same layout object.
		this.exportLayout = builder.buildExportLayout(layerLookup);
		// The builder's values for the output, document, focus map and layout paths are replaced
		// here by one fixed text that is sent to the server.
		this.exportLayout.setOutput_Path("[value provided by SOE implementation]");
		this.exportLayout.setMxd_Path("[value provided by SOE implementation]");
		this.exportLayout.setFocus_Map("[value provided by SOE implementation]");
		this.exportLayout.setLayout_Path("[value provided by SOE implementation]");
	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.OutputPrintExport;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh()
	{
		return this.buildExportRequests();
	}

	/**
	 * Builds a new subrequest on each call but attaches the map reference and layout kept from the
	 * constructor, so changes to either object show up in later requests.
	 */
	protected Type_Subrequest_Woext[] buildExportRequests()
	{
		Type_Subrequest_Woext_Plot_Export exportSubrequest = new Type_Subrequest_Woext_Plot_Export();
		exportSubrequest.setMap_Reference(mapReference);
		exportSubrequest.setGET_EXPORT_LAYOUT(exportLayout);
		return new Type_Subrequest_Woext[] { exportSubrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> subresponses)
	{
		// Picks the export subresponse out of the list by its class. throwIfError then raises the
		// server's error for the plot capability before the reference is read.
		Type_Subresponse_Woext_Plot_Export subResponse = findResponse(Type_Subresponse_Woext_Plot_Export.class, subresponses);
		throwIfError(subResponse, CapabilityType.SYN_WEBOFFICE_PLOT);
		if (subResponse.getOut_Reference() != null)
		{
			exportResult = new ResourceLink(this.getConnection(), subResponse.getOut_Reference());
		}
		else
		{
			// An answer without an out reference counts as a failure, so no link is built from
			// null.
			throw ThrowableUtil.wrap("no out_reference contained in subresponse", null);
		}
	}

	@Override
	protected ConnectionConfig createConfig()
	{
		// The print server action code is scaled by 60 * 1000, as for minutes given in
		// milliseconds: a code of 5 becomes 300000.
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON, ApplicationServices.getServerActionCode(EServerAction.GET_PRINT) * 60 * 1000);
	}

	public ResourceLink onSuccess()
	{
		return exportResult;
	}
}
