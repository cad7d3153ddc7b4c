/*
 * Fetches the metadata of one map service layer and copies it into a Layer_Mapserver bean. getHigh
 * builds and caches a CommLayer for the layer id, buildRest hands it to the parent, and
 * prepareRetry discards it. getLow then runs onSuccess, which converts the response through
 * toMapserverLayer.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommLayer;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.maps.Type_Response_Layer;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

public class LayerInfoOperation extends AuthRestOperation {
	private final String layerId;
	private CommLayer commLayer;
	/**
	 * Null until onSuccess has run.
	 */
	private Layer_Mapserver layer;

	public LayerInfoOperation(MapServiceRest service, String layerId) {
		super(service);
		this.layerId = layerId;
	}

	@Override
	protected void prepareRetry() {
		this.commLayer = null;
	}

	protected CommLayer getHigh() {
		if (commLayer == null) {
			this.commLayer = new CommLayer(RequestContext.getInstance(), (AEndpointEsriService) getConnection().getEndpoint(),
					findToken(), layerId);
		}
		return commLayer;
	}

	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.Layer;
	}

	protected void onSuccess() {
		// Reads the response from the cached CommLayer that ran the request.
		this.layer = toMapserverLayer(getHigh().getResponseREST());
	}

	/**
	 * Copies the response field by field into a new bean. List-valued fields are added to the
	 * lists the new bean returns from its getters, rather than being set.
	 */
	private static Layer_Mapserver toMapserverLayer(Type_Response_Layer layer) {
		Layer_Mapserver t = new Layer_Mapserver();

		t.setCopyrightText(layer.getCopyrightText());
		t.setCurrentVersion(layer.getCurrentVersion());

		// Default visibility, hasM, hasZ and the two query support flags pass through
		// BeanValues.toBoolean. The other flags are copied as they are.
		t.setDefaultVisibility(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isDefaultVisibility()));
		t.setDescription(layer.getDescription());

		t.setDisplayField(layer.getDisplayField());

		t.setDrawingInfo(layer.getDrawingInfo());
		t.setEffectiveMaxScale(layer.getEffectiveMaxScale());
		t.setEffectiveMinScale(layer.getEffectiveMinScale());

		t.setExtent(layer.getExtent());

		t.setGeometryType(layer.getGeometryType());

		t.setHasAttachments(layer.isHasAttachments());
		t.setHasM(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isHasM()));
		t.setHasZ(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isHasZ()));

		t.setHtmlPopupType(layer.getHtmlPopupType());
		t.setId(layer.getId());

		t.setIsDataVersioned(layer.isIsDataVersioned());

		t.setMaxRecordCount(layer.getMaxRecordCount());

		t.setMaxScale(layer.getMaxScale());
		t.setMinScale(layer.getMinScale());

		t.setName(layer.getName());
		t.setSupportedQueryFormats(layer.getSupportedQueryFormats());

		t.setSupportsAdvancedQueries(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isSupportsAdvancedQueries()));
		t.setSupportsStatistics(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(layer.isSupportsStatistics()));

		t.setTimeInfo(layer.getTimeInfo());
		t.setTimeInterval(layer.getTimeInterval());
		t.setTimeIntervalUnits(layer.getTimeIntervalUnits());

		t.setAdvancedQueryCapabilities(layer.getAdvancedQueryCapabilities());
		t.setUseStandardizedQueries(layer.isUseStandardizedQueries());

		// Capabilities, fields, types and subtypes are filled with addAll. Because addAll rejects
		// a null collection, the response must supply these lists.
		t.getCapabilities().addAll(layer.getCapabilities());

		t.setOwnershipBasedAccessControlForFeatures(layer.getOwnershipBasedAccessControlForFeatures());

		t.setParentLayer(layer.getParentLayer());

		t.setHasLabels(layer.isHasLabels());
		t.setHasLiveData(layer.isHasLiveData());

		t.setDefinitionExpression(layer.getDefinitionExpression());

		t.setCanModifyLayer(layer.isCanModifyLayer());
		t.setCanScaleSymbols(layer.isCanScaleSymbols());

		t.getFields().addAll(layer.getFields());
		t.setType(layer.getType());

		// Type and subtype fields are copied in a separate helper.
		copyTypeFields(layer, t);

		return t;
	}

	/**
	 * Copies the type id field and the types, then the subtype field, its name and the subtypes.
	 */
	private static void copyTypeFields(Type_Response_Layer layer, Layer_Mapserver t) {
		t.setTypeIdField(layer.getTypeIdField());
		t.getTypes().addAll(layer.getTypes());

		t.setSubtypeField(layer.getSubtypeField());
		t.setSubtypeFieldName(layer.getSubtypeFieldName());
		t.getSubtypes().addAll(layer.getSubtypes());
	}

	public Layer_Mapserver getLayer() {
		return layer;
	}
	
	@Override
	protected ACommRest buildRest() {
		// Returns the cached CommLayer, so getLow reads the response of the same request.
		return getHigh();
	}

	@Override
	protected void getLow() {
		onSuccess();
	}

	@Override
	protected RestOperationType isInclusive() {
		// Reports Layer, the same value as getOperationType.
		return getOperationType();
	}
}
