/*
 * Sends everything the server needs to assemble map content for an output job in one map-assemble
 * subrequest, and keeps the map reference it returns. `getHigh` builds one assemble entry per
 * output content. Each entry carries the content's spatial reference, map, reference scale,
 * labelling engine, optional full extent and fragments, plus every geotransformation known to the
 * current session's resolver. `processSubresponses` accepts only a matching subresponse with no
 * error and a map reference, wraps that reference in a `LayerLookup` and throws in every other
 * case. The connection timeout is derived from the configured print action value.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Assemble;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Map_Assemble;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Map_Assemble;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.TitledItem;
import com.tormerel.geom.ISpatialReference;

import java.util.List;

/**
 * sends all information required to assemble the map content
 */
public class MapAssembleRequest extends AbstractSscOperation {

	/**
	 * Null until `processSubresponses` succeeds; `getMapReference` returns it as is.
	 */
	private LayerLookup mapReference;
	private final OutputJob<?, ?, ?, ?> outputJob;


	public MapAssembleRequest(final MapServiceRest mapService, final OutputJob<?, ?, ?, ?> outputJob) {
		super(mapService);
		this.outputJob = outputJob;
	}


	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		final Type_Subrequest_Map_Assemble mapAssembleSubrequest = new Type_Subrequest_Map_Assemble();

		// The mxd name is set only when the job is a `TitledItem`, and then its title is used.
		this.setMxdPath(mapAssembleSubrequest);

		for (final OutputContents outputContents : this.outputJob.getContents()) {
			final ISpatialReference spatialReference = outputContents.getSpatialReference();
			final List<MapFragmentHolder<?>> fragmentHolder = outputContents.getOutputFragments();

			final Type_Map_Assemble mapAssemble = new Type_Map_Assemble();
			mapAssemble.setMap_Sr(GeometryRestUtil.toSpatialReference(spatialReference));
			mapAssemble.setMap(outputContents.getMapSource().getMap());
			mapAssemble.setReference_Scale(outputContents.getReferenceScale());
			mapAssemble.setLabelling_Engine(outputContents.getLabellingEngine());
			// The extent is optional and is left out of the entry when the content has none.
			if (outputContents.getFullExtent() != null) {
				mapAssemble.setMap_Extent(GeometryRestUtil.toEnvelope(outputContents.getFullExtent()));
			}
			for (final MapFragmentHolder holder : fragmentHolder) {
				// Fragments are added in the order the content lists them.
				mapAssemble.getMap_Fragments().add(holder.getFragment());
			}

			// The session's geotransformations are read again for every content, so each assemble
			// entry carries the full set.
			for (final GeoTransformation layer : MapServiceGroup.fromCurrentSession().getResolver().getLayerQueries()) {
				final Type_Geotransformation_Syn geotransformation = GeometryRestUtil.toGeotransformationSyn(layer);
				mapAssemble.getTransformations().add(geotransformation);
			}

			mapAssembleSubrequest.getMap_Assembles().add(mapAssemble);
		}

		return new Type_Subrequest_Ssc[] { mapAssembleSubrequest };
	}


	private void setMxdPath(final Type_Subrequest_Map_Assemble mapAssembleSubrequest) {
		if (this.outputJob instanceof TitledItem) {
			final TitledItem titledItem = (TitledItem) this.outputJob;
			mapAssembleSubrequest.setMxd(titledItem.getTitle());
		}
	}


	@Override
	protected void processSubresponses(final List<Type_Subresponse_Ssc> responses) {
		final Type_Subresponse_Map_Assemble mapAssembleResponse = this.findResponse(Type_Subresponse_Map_Assemble.class, responses);

		if (mapAssembleResponse != null) {
			if (mapAssembleResponse.getError() == null) {
				if (mapAssembleResponse.getMap_Reference() != null) {
					final Type_Map_Reference mapReference = mapAssembleResponse.getMap_Reference();
					this.mapReference = new LayerLookup(mapReference);
				} else {
					throw ThrowableUtil.wrap("no map reference contained in subresponse", (Throwable) null);
				}
			} else {
				// The server error is converted and kept as the cause, and a checklist of common
				// setup problems is prepended to the message.
				final AgsRestException ex = this.toFailure(mapAssembleResponse.getError());
				final StringBuilder builder = new StringBuilder(String.format("failed to process map assembly, please check the following requirements before further analysis:%n"));
				builder.append(String.format("-does your template directory contain a corresponding MXD file (SynPlotService.mxd resp. SynePaperService.mxd)?%n"));
				builder.append(String.format("-are your SynOutputService's layerIDs in correct order (no missing layerIDs, no layerIDs in descending order)?%n"));
				builder.append(String.format("-does the ArcGIS Server user have appropriate rights to the SynOutputService's markup workspaces (including file write access for fgdb)?%n"));
				builder.append(String.format("-please also refer to the WebOffice Documentation for recently updated limitations/problems!%n"));
				throw ThrowableUtil.wrap(builder.toString(), ex);
			}
		} else {
			throw ThrowableUtil.wrap("no map assembly response available", (Throwable) null);
		}
	}


	@Override
	protected ConnectionConfig createConfig() {
		// The action value is multiplied by 60 * 1000, which treats it as minutes and converts it
		// to milliseconds; for example 5 gives 300000.
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON, ApplicationServices.getServerActionCode(EServerAction.GET_PRINT) * 60 * 1000);
	}


	public LayerLookup getMapReference() {
		return this.mapReference;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.AssembleContent;
	}
}
