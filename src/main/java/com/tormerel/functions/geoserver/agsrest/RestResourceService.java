package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Iterator;
import java.util.Map;

/**
 * A map service on an ArcGIS server: a service made of layers that also has a name (the map name
 * of the service description).
 */
public abstract class RestResourceService extends AgsServiceBase {

	protected String name;

	protected RestResourceService(RestConnection<?> connection) {
		super(connection);
	}

	/**
	 * The map name from the service description once loaded, the service identifier before.
	 */
	public String getTitle() {
		return name != null && !name.trim().isEmpty() ? name : getIdentifier();
	}

	public CapabilityInfo findCapability(CapabilityType type) {
		return getCapability(type);
	}

	protected <T extends ServiceMarker> Iterator<MapLayer<T>> iterateLayers() {
		return layerIterator();
	}

	protected Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> getResourceLayers() {
		return getLayerMap();
	}

	/**
	 * Completes a load once all layers are registered.
	 */
	protected void finishLoad() {
		initLayers();
	}

	protected void handleFailure(Exception exception) {
		fail(exception);
	}
}
