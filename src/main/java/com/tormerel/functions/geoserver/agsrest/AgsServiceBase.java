package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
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
public abstract class AgsServiceBase extends AgsRestService {

	protected int maxRecordCount;
	protected String notAvailable;

	/** Insertion order is kept, so the layers iterate in the order the service lists them. */
	private final Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> layerMap = new LinkedHashMap<>();

	private final Map<String, TableLayer> tableMap = new LinkedHashMap<>();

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
		this.tableMap.clear();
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
	public void addLayer(String localId, AResourceLayer<?> layer) {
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
	public <T extends ServiceMarker> Iterator<MapLayer<T>> layerIterator() {
		final List<MapLayer<T>> layers = new ArrayList<>();
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			layers.add((MapLayer<T>) (MapLayer<?>) layer);
		}
		return layers.iterator();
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
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByName(String name) {
		return findResourceLayer(name);
	}

	/**
	 * The first resource layer of the given name, or null.
	 */
	protected AResourceLayer<ServiceVariants.ServiceVariantF> findResourceLayer(String name) {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			if (name != null && name.equals(layer.getName())) {
				return layer;
			}
		}
		return null;
	}

	/**
	 * Drops the loaded layers; they are there again after the next load.
	 */
	public void reset() {
		this.layerMap.clear();
		this.tableMap.clear();
	}

	/**
	 * Links the loaded layers anew.
	 */
	public void refreshAll() {
		initLayers();
	}

	/**
	 * Registers a table (a layer without geometry) of the service under its id.
	 */
	protected void addTable(int id, TableLayer table) {
		this.tableMap.put(String.valueOf(id), table);
	}

	/**
	 * Builds the relationships of the registered layers and tables, once all of them are registered (a relationship
	 * looks its related layer or table up); the layers are kept here, not in the maps of {@link FeatureService}.
	 */
	@Override
	protected void initRelationships2() {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			if ((Object) layer instanceof RestTableLayer) {
				((RestTableLayer) (Object) layer).initRelationships();
			}
		}
		this.tableMap.values().forEach(TableLayer::initRelationships);
	}

	/**
	 * Registers a table of the service under its id, as {@link #addTable(int, TableLayer)}.
	 */
	public void addTableLayer(int id, TableLayer table) {
		addTable(id, table);
	}

	/**
	 * The table registered under the given id, or null if the service has none with that id.
	 */
	public TableLayer getTableLayer(String id) {
		return id == null ? null : this.tableMap.get(id.trim());
	}

	/**
	 * The connection of the service, the server endpoint its requests go to.
	 */
	public com.tormerel.functions.geoserver.agsrest.service2.RestService<?> getServerEndpoint() {
		return getSourceInfo();
	}

	/*
	 * The operations every ArcGIS REST map or feature service implements with the requests of its
	 * server.
	 */

	public abstract Optional<String> getOptionalName();

	public abstract com.tormerel.functions.geoserver.AttachmentProvider getAttachmentProvider();

	public abstract com.tormerel.functions.geoserver.FeatureQueryHandler<?> getFeatureQueryHandler();

	public abstract Map<com.tormerel.functions.impl.LayerResultQuery, List<com.tormerel.functions.impl.clustering.ClusterPoint>> mapLegends(
			List<com.tormerel.functions.impl.LayerResultQuery> queries);

	public abstract <Q extends com.tormerel.functions.impl.querying.Query<?>> Map<Q, Integer> countFeatures(
			com.tormerel.functions.impl.querying.batch.QueryBatch<Q> queries);

	public abstract <Q extends com.tormerel.functions.impl.querying.Query2<?>> EnvelopeSyn computeEnvelope(List<Q> queries);

public abstract com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService<? extends com.tormerel.comm.endpoint.AEndpointEsriService> getQueryEndpoint();

	public abstract <Q extends com.tormerel.functions.impl.querying.Query<?>> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQueries(com.tormerel.functions.impl.querying.batch.QueryBatch<Q> queries);

	public abstract java.util.List<Long> queryObjectIds(com.tormerel.functions.impl.querying.Query<?> query, com.tormerel.geom.pointcoll.IPointColl inGeometry, com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List relations);

	public abstract <Q extends com.tormerel.functions.impl.querying.Query<?>> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> executePagedQueries(int timeout, int pageSize, String formatInfo, java.util.List<Q> queries);

	public abstract com.tormerel.functions.impl.maptip.LayerMap queryMapTips(java.util.List<String> mapTips, com.tormerel.functions.controller.maptip.QueryDescription description);

	public abstract com.tormerel.functions.impl.maptip.LayerMap identify(com.tormerel.functions.a.options.MapFrame aFrame, com.tormerel.geom.pointcoll.IPointCollSinglepoint refPoint, java.util.List<com.tormerel.functions.controller.maptip.QueryDescription> descriptions);

	public abstract com.tormerel.functions.impl.maptip.LayerMap identifyExtended(com.tormerel.functions.a.options.MapFrame aFrame, com.tormerel.geom.pointcoll.IPointCollSinglepoint refPoint, java.util.List<com.tormerel.functions.controller.maptip.QueryDescription> descriptions);

	public abstract void prepareQueries(java.util.List<com.tormerel.functions.impl.querying.Query<?>> queries);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> updateFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> batch, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> createFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> batch, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> appendFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> client, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> replaceFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> batch, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service);

	public abstract com.tormerel.functions.impl.editing.action.EditActionLists applyEditBatches(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> newFeatures, com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> updatedFeatures, com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> replacedFeatures, com.tormerel.functions.impl.externalapp2.ExternalApp<com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config, com.tormerel.core.config.project.INPUTFIELD_Config> client, boolean closeEditSessions);

	public abstract com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature bufferGeometries(java.util.List<com.tormerel.geom.pointcoll.IPointColl> extent, com.tormerel.unit.ILength distance, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List measurementType);

	public abstract <Q extends com.tormerel.functions.impl.querying.Query2<?>> java.util.Map<String, com.tormerel.unit.ILength> measureDistances(Q query, com.tormerel.geom.pointcoll.IPointColl inGeometry, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List measurementType);

	public abstract java.util.Map<String, com.tormerel.unit.ILength> measureRowDistances(com.tormerel.core.data.iterator.RowIterator result, com.tormerel.geom.pointcoll.IPointColl reference, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List distanceUnit);

	public abstract <Q extends com.tormerel.functions.impl.SpatialQuery<?, ?, ?, ?>> java.util.Optional<com.tormerel.functions.geoserver.FeatureGeometryProvider> findNearest(Q query, com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch neq);

	public abstract java.util.Map<com.tormerel.functions.impl.LayerResultQuery, java.util.List<com.tormerel.geom.pointcoll.IPointColl>> getGeometriesInFrame(com.tormerel.functions.a.options.MapFrame box, java.util.List<com.tormerel.functions.impl.LayerResultQuery> layerQueries);

	public abstract boolean hasRequiredVersion();

	/**
	 * The first registered table of the service that matches the filter.
	 */
	@Override
	public java.util.Optional<TableLayer> findTable(java.util.function.Predicate<? super TableLayer> filter) {
		return this.tableMap.values().stream().filter(filter).findFirst();
	}

	/**
	 * The layer the layer mapping entry names (by its layer identifier, the layer's configured id, matched
	 * regardless of case as {@code LayerMappingLookup} matches them), or null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ServiceMarker> MapLayer<T> getLayer(com.tormerel.functions.data.layermapping.LayerMapping layerMapping) {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : this.layerMap.values()) {
			if (layer.getConfigID().getLayerId().toString().equalsIgnoreCase(layerMapping.getLayerIdentifier())) {
				return (MapLayer<T>) (MapLayer<?>) layer;
			}
		}
		return null;
	}

	/**
	 * The table layer the layer id names: for a layer configuration as
	 * {@link #createLayerView(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig)}, else the loaded
	 * layer of that native id if it is a table layer, else the table of that id, or null (the layers are kept here, not in the maps of
	 * {@link FeatureService}).
	 */
	@Override
	public TableLayer createLayerView(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId layer) {
		if (layer instanceof com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig) {
			return createLayerView((com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig) layer);
		}
		final AResourceLayer<ServiceVariants.ServiceVariantF> resource = createResourceLayer(layer);
		return resource instanceof TableLayer ? (TableLayer) (Object) resource : layer == null ? null : getTableLayer(String.valueOf(layer.getLayerIndex()));
	}

	/**
	 * The resource layer the layer id names: for a layer configuration as
	 * {@link #createResourceLayer(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig)}, else the
	 * loaded layer of that native id, or null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public AResourceLayer<ServiceVariants.ServiceVariantF> createResourceLayer(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId layer) {
		if (layer instanceof com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig) {
			return createResourceLayer((com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig) layer);
		}
		final Object found = layer == null ? null : getLayerByNativeId(String.valueOf(layer.getLayerIndex()));
		return found instanceof AResourceLayer ? (AResourceLayer<ServiceVariants.ServiceVariantF>) found : null;
	}

	/**
	 * The layer of the given native (server) id, or null; the service keys its layers by that id.
	 */
	public <T extends ServiceMarker> MapLayer<T> getLayerByNativeId(String id) {
		return lookupLayer(id);
	}

	/**
	 * The layer of the given local id, or null.
	 */
	public <T extends ServiceMarker> MapLayer<T> getLayerByLocalId(String localId) {
		return lookupLayer(localId);
	}

	/**
	 * The layer of the given native layer, or null, as {@link #getLayerByLocalId(String)} of its
	 * number.
	 */
	public <T extends ServiceMarker> MapLayer<T> getLayerByLocalId(com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2 layer) {
		return layer == null ? null : getLayerByLocalId(String.valueOf(layer.getValue()));
	}

	/**
	 * The layers of the service in load order, as {@link #layerIterator()}.
	 */
	public <T extends ServiceMarker> Iterator<MapLayer<T>> layers() {
		return layerIterator();
	}
}
