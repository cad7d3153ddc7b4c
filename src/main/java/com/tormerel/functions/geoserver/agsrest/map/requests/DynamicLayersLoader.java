/*
 * Requests the layer and table descriptions of a map service for a given list of dynamic layers
 * and keeps them for callers. getHigh lazily builds one CommLayers request from the request
 * context, the service identifier, the current token and the layer list, and buildRest hands that
 * same object to the base operation; getLow then copies layers and tables out of its response.
 * prepareRetry drops the cached request so that a retry builds a new one with a freshly looked-up
 * token.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommLayers;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.maps.Type_Response_Layers;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.handler.IContext;

import java.util.ArrayList;
import java.util.List;

public class DynamicLayersLoader extends AuthRestOperation {
	private final List<? extends Type_Dynamic_Layer> dynamicLayers;

	private CommLayers commLayers;
	private List<Layer_Mapserver> layers;
	private List<Table> tables;

	public DynamicLayersLoader(MapServiceRest mapService, final List<? extends Type_Dynamic_Layer> dynamicLayers) {
		super(mapService);
		this.dynamicLayers = dynamicLayers;
	}

	@Override
	protected void prepareRetry() {
		this.commLayers = null;
	}

	protected CommLayers getHigh() {
		if (this.commLayers == null) {
			this.commLayers = new CommLayers((IContext) RequestContext.getInstance(), ((MapServerService) getConnection()).buildIdentifier(), findToken(),
					(List<Type_Dynamic_Layer>) this.dynamicLayers);
		}

		return this.commLayers;
	}

	@Override
	protected void getLow() {
		final Type_Response_Layers responseREST = getHigh().getResponseREST();
		this.layers = responseREST.getLayers();
		this.tables = responseREST.getTables();
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Layers;
	}

	public List<Layer_Mapserver> getLayers() {
		// Falls back to a new empty list when getLow has not stored any layers, so this getter
		// never returns null.
		return this.layers != null ? this.layers : new ArrayList<Layer_Mapserver>(0);
	}

	public List<Table> onSuccess() {
		// Returns the tables, with the same empty-list fallback as getLayers.
		return this.tables != null ? this.tables : new ArrayList<Table>(0);
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}
}
