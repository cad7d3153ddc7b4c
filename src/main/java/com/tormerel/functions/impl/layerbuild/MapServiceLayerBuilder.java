/*
 * Turns a map service description into one or more operational web-map layers and appends them to
 * the caller's list. build checks its input and prepares a feature-layer template that the
 * optional enricher fills. buildLayers then collects child layers through DynamicLayerBuilder,
 * falling back to MapLayerBuilder when that yields none. If the loaded data store is editable or
 * the request is not cacheable, all children go into one map-service layer. Otherwise each
 * feature-access child becomes its own feature layer copied from the template, and the rest are
 * grouped into a map-service layer. Each step's boolean is ANDed into the result, so a failure is
 * reported but later steps still run.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Feature;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Mapservice;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapServiceLayerBuilder implements Builder<MapDescription, List<Type_Operational_Layer>> {

	/**
	 * Optional; when null, built layers carry only their layer type and child content.
	 */
	private OperationalLayerBuilder enricher;
	/**
	 * May be null, which is treated like a non-cacheable request and forces a single map-service
	 * layer.
	 */
	private WebMapRequest serviceOptions;

	public MapServiceLayerBuilder(WebMapRequest serviceOptions) {
		this.serviceOptions = serviceOptions;
	}

	public MapServiceLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		this.enricher = enricher;
		return this;
	}

	@Override
	public boolean build(MapDescription source, List<Type_Operational_Layer> target, BuilderContext context) {
		if (source == null || target == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
			return false;
		}
		if (source.getLayerTree() == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}
		boolean result = true;
		// Template only: it is never added to target itself, but its id, url, opacity, visibility
		// and token are copied into each per-child feature layer.
		Type_Operational_Layer_Feature mapServiceLayer = new Type_Operational_Layer_Feature();

		if (enricher != null) {
			result &= enricher.applyLayerSettings(source, mapServiceLayer);
		}
		// Set after the enricher runs, so this type replaces any layer type the enricher wrote.
		mapServiceLayer.setLayerType("ArcGISFeatureLayer");
		result &= buildLayers(source, target, mapServiceLayer, context);
		return result;
	}

	private boolean buildLayers(MapDescription source, List<Type_Operational_Layer> target, Type_Operational_Layer_Feature mapServiceLayer, BuilderContext context) {
		boolean result = true;
		List<Type_Layer> layers = new ArrayList<>();
		// Child layers accumulate in the shared list; a false from either run lowers the result
		// but does not stop the build.
		result &= context.run(DynamicLayerBuilder::new, source, layers, DynamicLayerBuilder.class);
		if (layers.isEmpty()) {
			result &= context.run(MapLayerBuilder::new, source, layers, MapLayerBuilder.class);
		}
		// With no children and no tile cache, nothing is appended to target; only the discarded
		// template's visibility is set below.
		if (!layers.isEmpty() || isSecured(source)) {
			List<Type_Layer> nonFeatureLayers = new ArrayList<>();
			// The cast assumes loadRaw returns an AgsRestDataStore for this descriptor; any other
			// type throws ClassCastException.
			AgsRestDataStore dataStore = (AgsRestDataStore) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) source.getLayerTree());
			if (dataStore.isEditable() || (serviceOptions == null || !serviceOptions.getCacheable())) {
				result = addMapServiceLayer(source, target, result, layers);
			} else {
				// Reversed before splitting, so feature layers and the grouped non-feature layers
				// are appended in the reverse of their collected order.
				Collections.reverse(layers);
				for (Type_Layer layer : layers) {
					if (layer.isFeatureAccess()) {
						target.add(toFeatureLayer(mapServiceLayer, layer));
					} else { // non feature services as a group layer
						nonFeatureLayers.add(layer);
					}
				}
			}
			// Empty on the editable or non-cacheable branch, so at most one map-service layer is
			// added per call.
			if (!nonFeatureLayers.isEmpty()) {
				result = addMapServiceLayer(source, target, result, nonFeatureLayers);
			}
		} else {
			mapServiceLayer.setVisibility(source.supportsDataTypes(new ArrayList<>()));
		}
		return result;
	}

	private boolean addMapServiceLayer(MapDescription source, List<Type_Operational_Layer> target, boolean result, List<Type_Layer> layers) {
		Type_Operational_Layer_Mapservice mapServiceLayer_ = new Type_Operational_Layer_Mapservice();
		if (enricher != null) {
			result &= enricher.applyLayerSettings(source, mapServiceLayer_);
		}
		mapServiceLayer_.setLayerType("ArcGISMapServiceLayer");
		for (Type_Layer child : layers) {
			// A child is listed as a sublayer only if it has a definition or popup. It counts as
			// visible when it has no definition or a definition without a source. For example, a
			// popup-only child is both listed and visible.
			if (child.getLayerDefinition() != null || child.getPopupInfo() != null) {
				mapServiceLayer_.getLayers().add(child);
			}
			if (child.getLayerDefinition() == null || child.getLayerDefinition().getSource() == null) {
				mapServiceLayer_.getVisibleLayers().add(child.getId());
			}
		}
		target.add(mapServiceLayer_);
		return result;
	}

	protected static Type_Operational_Layer_Feature toFeatureLayer(Type_Operational_Layer_Feature mapServiceLayer, Type_Layer child) {
		Type_Operational_Layer_Feature featureServiceLayer = new Type_Operational_Layer_Feature();
		// For template id "svc" and child id 3 this gives id "svc_3", and the url becomes the
		// template url plus "/3".
		featureServiceLayer.setId(mapServiceLayer.getId() + "_" + child.getId());
		featureServiceLayer.setUrl(mapServiceLayer.getUrl() + "/" + child.getId());
		featureServiceLayer.setTitle(child.getName());
		featureServiceLayer.setOpacity(mapServiceLayer.getOpacity());
		featureServiceLayer.setVisibility(mapServiceLayer.isVisibility());
		featureServiceLayer.setToken(mapServiceLayer.getToken());
		featureServiceLayer.setLayerType(mapServiceLayer.getLayerType());
		featureServiceLayer.setLayerDefinition(child.getLayerDefinition());
		return featureServiceLayer;
	}

	private static boolean isSecured(MapDescription serviceDescription) {
		// True only when the resolved service is a SpatialService with a tile cache; any other
		// type, including null, yields false.
		MapServiceLayer serviceLayer = OperationalLayerBuilder.resolveService(serviceDescription.getLayerTree());
		if (serviceLayer instanceof SpatialService) {
			return ((SpatialService) serviceLayer).hasTileCache();
		}
		return false;
	}
}
