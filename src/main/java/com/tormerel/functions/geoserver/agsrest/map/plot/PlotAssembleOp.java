/*
 * Builds one map-assemble subrequest that asks the server to assemble the plot document named by
 * getTitle into a map called "print" in the given spatial reference. It then turns the matching
 * subresponse into a LayerLookup. The constructor's spatial reference is converted only when
 * getHigh runs. The lookup field stays null until processSubresponses has handled a successful
 * response, so getMapReference is meaningful only after that.
 */
package com.tormerel.functions.geoserver.agsrest.map.plot;

import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.ssc.Type_Map_Assemble;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Map_Assemble;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Map_Assemble;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.output.TitledItem;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.handler.ESoeProperty;

import java.util.List;

public class PlotAssembleOp extends AbstractSscOperation implements TitledItem
{
	private final ISpatialReference spatialReference;

	private LayerLookup mapReference;

	public PlotAssembleOp(PingableRestService request, ISpatialReference spatialReference)
	{
		super(request);
		this.spatialReference = spatialReference;
	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.AssembleContent;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh()
	{
		// The local variable shadows the field: the field holds the constructor's
		// ISpatialReference, and the local holds its converted bean form, which is sent as the
		// map's reference.
		Type_Spatial_Reference spatialReference = GeometryRestUtil.toSpatialReference(this.spatialReference);
		Type_Subrequest_Map_Assemble assemble = new Type_Subrequest_Map_Assemble();
		assemble.setMxd(getTitle());
		Type_Map_Assemble map = new Type_Map_Assemble();
		map.setMap_Sr(spatialReference);
		map.setMap("print");
		assemble.getMap_Assembles().add(map);
		return new Type_Subrequest_Ssc[] { assemble };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> subresponses)
	{
		// Each of three cases throws: no assemble subresponse, a subresponse carrying an error
		// (wrapped via toFailure as the cause), or a successful one without a map reference. Only
		// a successful subresponse with a reference stores a result.
		Type_Subresponse_Map_Assemble subResponse = findResponse(
			Type_Subresponse_Map_Assemble.class, subresponses);
		if (subResponse != null)
		{
			if (subResponse.getError() == null)
			{
				if (subResponse.getMap_Reference() != null)
				{
					Type_Map_Reference mapReference = subResponse.getMap_Reference();
					this.mapReference = new LayerLookup(mapReference);
				}
				else
				{
					throw ThrowableUtil.wrap("no map reference contained in subresponse", null);
				}
			}
			else
			{
				throw ThrowableUtil.wrap("failed to process map assembly", toFailure(subResponse.getError()));
			}
		}
		else
		{
			throw ThrowableUtil.wrap("no map assembly response available", null);
		}
	}

	public LayerLookup getMapReference()
	{
		return mapReference;
	}

	@Override
	public String getTitle()
	{
		// name() gives the enum constant's name, so the result is the literal text
		// [PLOTLAYOUTPATH]\SynPlotService.mxd with a single backslash. The same value is sent as
		// the mxd of the assemble subrequest.
		return "[" + ESoeProperty.PLOTLAYOUTPATH.name() + "]\\SynPlotService.mxd";
	}
}
