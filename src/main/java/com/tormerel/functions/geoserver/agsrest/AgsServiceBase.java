package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * An ArcGIS REST service instance made of layers (map or feature service): it loads the service
 * description and its layers on initialisation and keeps the layers by their local id.
 */
public abstract class AgsServiceBase extends PingableRestService {

	protected EnvelopeSyn initialExtent;
	protected EnvelopeSyn fullExtent;
	protected int maxRecordCount;
	protected ILengthUnit lengthUnit;
	protected String notAvailable;

	/** Insertion order is kept, so the layers iterate in the order the service lists them. */
	private final Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> layerMap = new LinkedHashMap<>();

	protected AgsServiceBase(RestConnection<?> connection) {
		super(connection);
	}

	/**
	 * The capabilities (query, editing, ...) the loaded service offers.
	 */
	protected abstract List<CapabilityInfo> getCapabilityEndpoints();

	@Override
	protected List<CapabilityInfo> getEndpoints() {
		return getCapabilityEndpoints();
	}

	/**
	 * Loads the service; subclasses read the service description and add its layers after calling
	 * this, which drops the layers of an earlier load.
	 */
	public void load() {
		this.layerMap.clear();
	}

	@Override
	protected void initialize() {
		load();
		// load records its failure itself; without one the service is usable
		if (getInitError() == null) {
			markAvailable();
		}
	}

	/**
	 * Registers a layer under its local id; a layer of the same id is replaced.
	 */
	@SuppressWarnings("unchecked")
	protected void addLayer(String localId, AResourceLayer<?> layer) {
		this.layerMap.put(localId, (AResourceLayer<ServiceVariants.ServiceVariantF>) layer);
	}

	protected Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> getLayerMap() {
		return this.layerMap;
	}

	/**
	 * Links every layer to its parent layer and its root layer, once all layers are registered.
	 */
	protected void initLayers() {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			final AResourceLayer<ServiceVariants.ServiceVariantF> parent = layer.getParentLayerID() != null
					? this.layerMap.get(layer.getParentLayerID()) : null;
			if (parent != null) {
				layer.setParentLayer(parent);
			}
		}
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			final AResourceLayer<ServiceVariants.ServiceVariantF> root = this.layerMap.get(layer.getRootLayerID());
			if (root != null) {
				layer.setRootLayer(root);
			}
		}
	}

	/**
	 * The layer of the given local id, or null.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends ServiceMarker> MapLayer<T> lookupLayer(String localId) {
		return (MapLayer<T>) (MapLayer<?>) this.layerMap.get(localId);
	}

	@SuppressWarnings("unchecked")
	protected <T extends ServiceMarker> Iterator<MapLayer<T>> layerIterator() {
		final List<MapLayer<T>> layers = new ArrayList<>();
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			layers.add((MapLayer<T>) (MapLayer<?>) layer);
		}
		return layers.iterator();
	}

	/**
	 * Records the error of the last load; null clears it.
	 */
	protected void setError(UncheckedException error) {
		setInitError(error);
	}

	/**
	 * Records a failed load: the service is not alive until it loads again.
	 */
	protected void fail(Exception exception) {
		final UncheckedException error = ThrowableUtil.wrap("FAILED :: load service (" + getIdentifier() + ")", exception);
		setInitError(error);
		markNotAlive();
		ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: load service (" + getIdentifier() + ")", error);
	}

	/**
	 * The layer of the given local id, or null.
	 */
	public <T extends ServiceMarker> MapLayer<T> findLayer(String localId) {
		return lookupLayer(localId);
	}

	/**
	 * The first layer of the given name, or null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ServiceMarker> MapLayer<T> getLayerByName(String name) {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			if (name != null && name.equals(layer.getName())) {
				return (MapLayer<T>) (MapLayer<?>) layer;
			}
		}
		return null;
	}

	/**
	 * The URL of the ArcGIS server of the service.
	 */
	public String getHost() {
		return getSourceInfo().getHostUrl();
	}

	/**
	 * The full extent of the service, else its initial extent; empty before the service is loaded.
	 */
	public Optional<EnvelopeSyn> getExtentOptional() {
		return Optional.ofNullable(this.fullExtent != null ? this.fullExtent : this.initialExtent);
	}

	/**
	 * Marks the service as not alive after a failed request.
	 */
	protected void markFailed() {
		markNotAlive();
	}

	/**
	 * Drops the loaded layers; they are there again after the next load.
	 */
	public void reset() {
		this.layerMap.clear();
	}

	/**
	 * Links the loaded layers anew.
	 */
	public void refreshAll() {
		initLayers();
	}

	/**
	 * The length unit of the service's map, once the service information is loaded.
	 */
	public ILengthUnit getLengthUnit() {
		return lengthUnit;
	}
}
