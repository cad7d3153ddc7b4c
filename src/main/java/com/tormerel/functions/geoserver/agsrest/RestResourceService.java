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
public abstract class RestResourceService extends AgsServiceBase
		implements AgsRestDataStore<ServiceVariants.ServiceVariantF> {

	protected String name;

	/**
	 * The connection is the map server the service runs on; every map server connection is a
	 * {@link RestConnection}.
	 */
	protected RestResourceService(com.tormerel.functions.geoserver.agsrest.endpoint.RestService<?> connection) {
		super((RestConnection<?>) connection);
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

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Map<String, AResourceLayer<ServiceVariants.Rest>> getResourceLayers() {
		return (Map) getLayerMap();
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

	/*
	 * The operations of a map service (layers, queries, editing, printing, projections), which
	 * every map service implements with the requests of its map server.
	 */

	public abstract void update();

	public abstract com.tormerel.comm.beans.comm.Enum_Server getServerType();

	public abstract String describe();


	public abstract com.tormerel.functions.geoserver.MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> withLayerTree(com.tormerel.functions.geoserver.MapService<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> resourceLayers);

	public abstract boolean hasDynamicLayerSupport();

	public abstract Integer getMaxImageHeight();

	public abstract Integer getMaxImageWidth();

	public abstract boolean hasDynamicLayers();

	public abstract boolean isVersionSupported();

	public abstract com.tormerel.functions.geoserver.extract.ExtractProfileProvider<? extends com.tormerel.functions.geoserver.extract.ExtractProfile> getExtractTool(com.tormerel.core.authorization.access.extract.tool.service.ExtractAccessService accessService);

	public abstract com.tormerel.functions.geoserver.epaper.EpaperProfileProvider<? extends com.tormerel.functions.geoserver.epaper.EpaperProfile> getEpaperTool();

	/**
	 * The layer of the service that the layer mapping entry names, as {@link #getLayer(com.tormerel.functions.data.layermapping.LayerMapping)};
	 * null when the service has no such layer.
	 */
	public com.tormerel.functions.geoserver.MapLayer<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> createLayer(com.tormerel.functions.data.layermapping.LayerMapping entry) {
		return getLayer(entry);
	}

	public abstract java.util.List<com.tormerel.functions.impl.thematic.ThematicStyleEntry<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF>> buildThematicStyles(com.tormerel.functions.geoserver.MapLayer<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> layer, java.util.List<com.tormerel.functions.impl.thematic.ThematicStyleEntry<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF>> styleEntries);

	public abstract void ensureUploadCapability();

	public abstract com.tormerel.functions.geoserver.DynamicLayer<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> buildLayer(com.tormerel.functions.impl.geodata.GeoDataPackage<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> explorerDocument, com.tormerel.geom.ISpatialReference spatialReference, String[] idHintsWithTitle, java.util.List<com.tormerel.core.config.project.ANALYSIS_STYLE_Config> analysisStyles);

	public abstract com.tormerel.functions.geoserver.DynamicLayer<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> buildLayerFromSyn(com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn templateLayer, java.util.List<com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn> idHints, java.util.List<com.tormerel.core.config.project.ANALYSIS_STYLE_Config> thematicStyles, com.tormerel.functions.geoserver.agsrest.map.AbstractMapService target);

	public abstract com.tormerel.functions.controller.upload.UploadResult queryLayers(com.tormerel.functions.controller.upload.UploadSource source);

	public abstract com.tormerel.functions.controller.upload.UploadResult queryLayerInfo(com.tormerel.functions.controller.upload.UploadSource source);

	public abstract com.tormerel.functions.controller.upload.UploadResult queryLayerLegend(com.tormerel.functions.controller.upload.UploadSource source);

	public abstract com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService<? extends com.tormerel.comm.endpoint.AEndpointEsriService> getQueryService();

	public abstract <Q extends com.tormerel.functions.impl.querying.Query<?>> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> getQueryResults(com.tormerel.functions.impl.querying.batch.QueryBatch<Q> queries);

	public abstract java.util.List<Long> getRelatedIds(com.tormerel.functions.impl.querying.Query2<?> query, com.tormerel.geom.pointcoll.IPointColl targetFeature, com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List measureType);

	public abstract <Q extends com.tormerel.functions.impl.querying.Query2<?>> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> getLayerMeasures(int clientHashCode, int requestHashCode, String logicalLayerId, java.util.List<Q> measures);

	public abstract void addLayers(java.util.List<com.tormerel.functions.impl.querying.Query2<?>> layerDescriptions);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> create(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> eermQueries, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor editingSettings);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> append(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> eermQueries, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor editingSettings);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> replace(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> eermQueries, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor editingSettings);

	public abstract <Q extends com.tormerel.functions.impl.AttributeQuery<?>> java.util.List<com.tormerel.geom.pointcoll.IPointColl> getPointCollections(Q ermQuery);

	public abstract <Q extends com.tormerel.functions.impl.querying.Query<?>> java.util.Map<String, com.tormerel.unit.ILength> getMeasurements(Q ermQuery, com.tormerel.geom.pointcoll.IPointColl feature, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List bufferUnit);

	public abstract com.tormerel.comm.beans.epaper.EXPORT_EPAPER_EXTENTS createEpaperExtents(com.tormerel.functions.impl.epaper.EpaperExport epaperShape, com.tormerel.functions.geoserver.export.LayerInfoSource infoSource);

	public abstract com.tormerel.comm.beans.plot.PRINTABLE_EXTENT getPrintableExtent(com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT requestEntry, com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup layerReference, int pageId);

	public abstract com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup assemblePlotReference(com.tormerel.geom.ISpatialReference spatialReference);

	public abstract com.tormerel.functions.geoserver.export.NamedSource<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> createEpaperSource(com.tormerel.functions.impl.epaper.EpaperExport epaperExport, com.tormerel.functions.geoserver.export.LayerInfoSource infoSource);

	public abstract java.util.List<com.tormerel.functions.geoserver.export.MapFragmentHolder<?>> createContent(com.tormerel.functions.impl.output.OutputFormat outputFormat, com.tormerel.functions.impl.output.PrintFrameType printFrameType, java.util.List<com.tormerel.functions.a.options.Shape2> printFrames, com.tormerel.functions.geoserver.MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> mapDocument, java.util.List<com.tormerel.functions.data.selection.LayerReference> asyncTasks, com.tormerel.core.util.logging.scope.TimedAction action);

	public abstract com.tormerel.geom.ISpatialReference getBaseSpatialReference();

	public abstract java.util.Map<com.tormerel.geom.ISpatialReference, com.tormerel.geom.ISpatialReference> resolveSpatialReferences(java.util.List<com.tormerel.geom.ISpatialReference> transformations);

	public abstract java.util.List<com.tormerel.functions.geoserver.GeoTransformation> getGeotransformations();

	public abstract java.util.Map<com.tormerel.functions.geoserver.GeoTransformation, com.tormerel.functions.geoserver.GeoTransformation> resolveGeotransformations(java.util.List<com.tormerel.functions.geoserver.GeoTransformation> transformations, com.tormerel.core.config.tracking.ParameterTracker parameterTracker);

	public abstract com.tormerel.geom.EnvelopeSyn getExtentFor(com.tormerel.functions.geoserver.QueryableLayer<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> layer, com.tormerel.geom.ISpatialReference spatialReference);

	public abstract com.tormerel.functions.geoserver.tile.TileLayer getTileLayer();

	public abstract com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider getEsriPrintProvider();

public abstract com.tormerel.functions.impl.maptip.LayerMap queryByNames(java.util.List<String> layerNames, com.tormerel.functions.controller.maptip.QueryDescription queryDescription);

	public abstract com.tormerel.functions.impl.maptip.LayerMap queryPoint(com.tormerel.functions.a.options.MapFrame frame, com.tormerel.geom.pointcoll.IPointCollSinglepoint targetFeature, java.util.List<com.tormerel.functions.controller.maptip.QueryDescription> queryTasks);

	public abstract com.tormerel.functions.impl.maptip.LayerMap identifyPoint(com.tormerel.functions.a.options.MapFrame frame, com.tormerel.geom.pointcoll.IPointCollSinglepoint targetFeature, java.util.List<com.tormerel.functions.controller.maptip.QueryDescription> queryTasks);

	public abstract com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature measure(java.util.List<com.tormerel.geom.pointcoll.IPointColl> feature, com.tormerel.unit.ILength buffer, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List bufferUnit);

	public abstract java.util.Map<String, com.tormerel.unit.ILength> measureLengths(com.tormerel.core.data.iterator.RowIterator geometryRows, com.tormerel.geom.pointcoll.IPointColl feature, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List bufferUnit);

	public abstract <Q extends com.tormerel.functions.impl.SpatialQuery<?, ?, ?, ?>> java.util.Optional<com.tormerel.functions.geoserver.FeatureGeometryProvider> findFeature(Q query, com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch circleSearch);

	public abstract java.util.Map<com.tormerel.functions.impl.LayerResultQuery, java.util.List<com.tormerel.geom.pointcoll.IPointColl>> getGeometriesByLayer(com.tormerel.functions.a.options.MapFrame frame, java.util.List<com.tormerel.functions.impl.LayerResultQuery> asyncTasks);

	public abstract java.util.List<com.tormerel.functions.impl.editing.action.EditChange> update(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> eermQueries, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor editingSettings);

	public abstract com.tormerel.functions.impl.editing.action.EditActionLists applyEdits(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> createQueries, com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> updateQueries,
			com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> deleteQueries, com.tormerel.functions.impl.externalapp2.ExternalApp<com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config, com.tormerel.core.config.project.INPUTFIELD_Config> externalApp, boolean forceGpExecution);

	/**
	 * As {@link #getQueryService}: the map service answers this with the request of that name.
	 */
	@Override
	public com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService<? extends com.tormerel.comm.endpoint.AEndpointEsriService> getQueryEndpoint() {
		return getQueryService();
	}

	/**
	 * As {@link #getQueryResults}: the map service answers this with the request of that name.
	 */
	@Override
	public <Q extends com.tormerel.functions.impl.querying.Query<?>> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQueries(com.tormerel.functions.impl.querying.batch.QueryBatch<Q> queries) {
		return getQueryResults(queries);
	}

	/**
	 * As the query adapter of the service answers it (the request behind {@link #getRelatedIds}).
	 */
	@Override
	public java.util.List<Long> queryObjectIds(com.tormerel.functions.impl.querying.Query<?> query, com.tormerel.geom.pointcoll.IPointColl inGeometry, com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List relations) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory.create(this)
				.queryObjectIds(query, inGeometry, relations);
	}

	/**
	 * As the query adapter of the service answers it (the request behind {@link #getLayerMeasures}).
	 */
	@Override
	public <Q extends com.tormerel.functions.impl.querying.Query<?>> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> executePagedQueries(int timeout, int pageSize, String formatInfo, java.util.List<Q> queries) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory.create(this)
				.executePagedQueries(timeout, pageSize, formatInfo, queries);
	}

	/**
	 * As {@link #queryByNames}: the map service answers this with the request of that name.
	 */
	@Override
	public com.tormerel.functions.impl.maptip.LayerMap queryMapTips(java.util.List<String> mapTips, com.tormerel.functions.controller.maptip.QueryDescription description) {
		return queryByNames(mapTips, description);
	}

	/**
	 * As {@link #queryPoint}: the map service answers this with the request of that name.
	 */
	@Override
	public com.tormerel.functions.impl.maptip.LayerMap identify(com.tormerel.functions.a.options.MapFrame aFrame, com.tormerel.geom.pointcoll.IPointCollSinglepoint refPoint, java.util.List<com.tormerel.functions.controller.maptip.QueryDescription> descriptions) {
		return queryPoint(aFrame, refPoint, descriptions);
	}

	/**
	 * As {@link #identifyPoint}: the map service answers this with the request of that name.
	 */
	@Override
	public com.tormerel.functions.impl.maptip.LayerMap identifyExtended(com.tormerel.functions.a.options.MapFrame aFrame, com.tormerel.geom.pointcoll.IPointCollSinglepoint refPoint, java.util.List<com.tormerel.functions.controller.maptip.QueryDescription> descriptions) {
		return identifyPoint(aFrame, refPoint, descriptions);
	}

	/**
	 * As the query adapter of the service answers it (the request behind {@link #addLayers}).
	 */
	@Override
	public void prepareQueries(java.util.List<com.tormerel.functions.impl.querying.Query<?>> queries) {
		com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory.create(this).prepareQueries(queries);
	}

	/**
	 * As {@link #update}: the map service answers this with the request of that name.
	 */
	@Override
	public java.util.List<com.tormerel.functions.impl.editing.action.EditChange> updateFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> batch, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service) {
		return update(batch, service);
	}

	/**
	 * As {@link #create}: the map service answers this with the request of that name.
	 */
	@Override
	public java.util.List<com.tormerel.functions.impl.editing.action.EditChange> createFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> batch, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service) {
		return create(batch, service);
	}

	/**
	 * As {@link #append}: the map service answers this with the request of that name.
	 */
	@Override
	public java.util.List<com.tormerel.functions.impl.editing.action.EditChange> appendFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> client, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service) {
		return append(client, service);
	}

	/**
	 * As {@link #replace}: the map service answers this with the request of that name.
	 */
	@Override
	public java.util.List<com.tormerel.functions.impl.editing.action.EditChange> replaceFeatures(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> batch, com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor service) {
		return replace(batch, service);
	}

	/**
	 * As {@link #applyEdits}: the map service answers this with the request of that name.
	 */
	@Override
	public com.tormerel.functions.impl.editing.action.EditActionLists applyEditBatches(com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> newFeatures, com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> updatedFeatures, com.tormerel.functions.impl.editing.batch.BaseEditBatch<com.tormerel.functions.impl.editing.queries.AbstractEditingQuery> replacedFeatures, com.tormerel.functions.impl.externalapp2.ExternalApp<com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config, com.tormerel.core.config.project.INPUTFIELD_Config> client, boolean closeEditSessions) {
		return applyEdits(newFeatures, updatedFeatures, replacedFeatures, client, closeEditSessions);
	}

	/**
	 * As {@link #measure}: the map service answers this with the request of that name.
	 */
	@Override
	public com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature bufferGeometries(java.util.List<com.tormerel.geom.pointcoll.IPointColl> extent, com.tormerel.unit.ILength distance, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List measurementType) {
		return measure(extent, distance, measurementType);
	}

	/**
	 * As {@link #getMeasurements}: the map service answers this with the request of that name.
	 */
	@Override
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> java.util.Map<String, com.tormerel.unit.ILength> measureDistances(Q query, com.tormerel.geom.pointcoll.IPointColl inGeometry, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List measurementType) {
		return getMeasurements(query, inGeometry, measurementType);
	}

	/**
	 * As {@link #measureLengths}: the map service answers this with the request of that name.
	 */
	@Override
	public java.util.Map<String, com.tormerel.unit.ILength> measureRowDistances(com.tormerel.core.data.iterator.RowIterator result, com.tormerel.geom.pointcoll.IPointColl reference, com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List distanceUnit) {
		return measureLengths(result, reference, distanceUnit);
	}

	/**
	 * As {@link #findFeature}: the map service answers this with the request of that name.
	 */
	@Override
	public <Q extends com.tormerel.functions.impl.SpatialQuery<?, ?, ?, ?>> java.util.Optional<com.tormerel.functions.geoserver.FeatureGeometryProvider> findNearest(Q query, com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch neq) {
		return findFeature(query, neq);
	}

	/**
	 * As {@link #getGeometriesByLayer}: the map service answers this with the request of that name.
	 */
	@Override
	public java.util.Map<com.tormerel.functions.impl.LayerResultQuery, java.util.List<com.tormerel.geom.pointcoll.IPointColl>> getGeometriesInFrame(com.tormerel.functions.a.options.MapFrame box, java.util.List<com.tormerel.functions.impl.LayerResultQuery> layerQueries) {
		return getGeometriesByLayer(box, layerQueries);
	}

	/**
	 * As {@link #isVersionSupported}: the map service answers this with the request of that name.
	 */
	@Override
	public boolean hasRequiredVersion() {
		return isVersionSupported();
	}

	/**
	 * The service is its own metadata service.
	 */
	@Override
	public PingableRestService getMetadata() {
		return this;
	}

	/**
	 * Runs the queries, as {@link #executeQueries(com.tormerel.functions.impl.querying.properties.QueryProperties)}.
	 */
	@Override
	public <Q> Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQuery(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return executeQueries(queries);
	}

	/**
	 * The most records the service returns for one query (its maxRecordCount).
	 */
	@Override
	public long getRecordLimit() {
		return maxRecordCount;
	}

	/**
	 * The most records the service returns for one query, as {@link #getRecordLimit()}.
	 */
	@Override
	public long getMaxRecords() {
		return getRecordLimit();
	}

	/**
	 * The values of the field, queried from the service.
	 */
	@Override
	public com.tormerel.core.data.ValueList queryValues(com.tormerel.functions.geoserver.agsrest.column.AbstractField field,
			com.tormerel.core.data.query.ResultDescription resultDescription, com.tormerel.functions.impl.filtering.QueryFilter filter) {
		return com.tormerel.functions.geoserver.agsrest.map.data.query.ValueQuery.forService(this)
				.queryValues(field, resultDescription, filter);
	}

	/**
	 * The number of values of the field, queried from the service.
	 */
	@Override
	public long countValues(com.tormerel.functions.geoserver.agsrest.column.AbstractField field,
			com.tormerel.core.data.query.ResultDescription resultDescription, com.tormerel.functions.impl.filtering.QueryFilter filter) {
		return com.tormerel.functions.geoserver.agsrest.map.data.query.ValueQuery.forService(this)
				.countValues(field, resultDescription, filter);
	}

	/**
	 * The rows of the full text index of the service: a full text request over the selected
	 * columns.
	 */
	@Override
	public com.tormerel.core.data.iterator.RowIterator getIndex(com.tormerel.functions.impl.SelectedColumns selectedColumns,
			boolean addFilter) {
		final com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request.FullTextRequest request =
				new com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request.FullTextRequest(this, selectedColumns, addFilter);
		request.execute();
		return request.getResult();
	}

	/**
	 * The rows each query finds, as the service's query results.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <Q> Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQueries(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return (Map<Q, com.tormerel.core.data.iterator.RowIterator>) getQueryResults((com.tormerel.functions.impl.querying.properties.QueryProperties) queries);
	}
}
