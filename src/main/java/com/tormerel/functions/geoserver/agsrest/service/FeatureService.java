/*
 * Wraps one feature service reached through an endpoint session. load sends one service info
 * request, turns the Query and Editing capabilities it reports into capability endpoints, and
 * fetches metadata for each layer and table so they can be registered. It then builds the map
 * description from the loaded spatial reference, initial extent and layer map. Queries,
 * statistics, map tips and identify go to an adapter from StatisticsAdapterFactory, geometry work
 * goes through SnapFactory, and edits go through EditDispatcher, FeatureEditor or EditingService,
 * each handed this service. Many other public methods forward to one of these under another
 * interface's name. The capabilities, spatial reference and map description stay null until load
 * sets them, so methods that read them expect load to have run.
 */
package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.feat.Layer_Featureserver;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.NotImplementedException2;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.versions.AgsVersion;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.AttachmentProvider;
import com.tormerel.functions.geoserver.EnvelopeCalculator;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.FeatureQueryHandler;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.LayerCollection;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.AgsServiceBase;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.edit.EditDispatcher;
import com.tormerel.functions.geoserver.agsrest.edit.EditingService;
import com.tormerel.functions.geoserver.agsrest.edit.FeatureEditor;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRestFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FlaggedDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers.ServiceLayerType;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.map.layers2.AttachmentService;
import com.tormerel.functions.geoserver.agsrest.map.layers2.LegendMapper;
import com.tormerel.functions.geoserver.agsrest.map.support.geometry.SnapFactory;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureServiceInfo;
import com.tormerel.functions.geoserver.agsrest.feature.LayerMetadata;
import com.tormerel.functions.geoserver.agsrest.feature.TableMetadata;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.geoserver.ops.GroupMapper;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.clustering.ClusterPoint;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.batch.QueryBatch;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILength;
import com.tormerel.util.version.EVersionComparison;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * All implemented interfaces use the same ServiceVariantF marker, so one instance acts as envelope
 * calculator, spatial query service, layer collection, editing operations, group mapper and REST
 * data store.
 */
public class FeatureService extends AgsServiceBase
		implements EnvelopeCalculator<ServiceVariants.ServiceVariantF>,
		SpatialQueryService<ServiceVariants.ServiceVariantF>, LayerCollection<ServiceVariants.ServiceVariantF>, EditingOps<ServiceVariants.ServiceVariantF>, GroupMapper<ServiceVariants.ServiceVariantF>,
		com.tormerel.functions.geoserver.agsrest.AgsRestDataStore<ServiceVariants.ServiceVariantF> {

	/**
	 * Filled only by load, with at most one QUERY entry and then one EDITING entry.
	 * supports(CapabilityType) and getCapabilityEndpoints read this list. Because load clears it
	 * first, a repeated load replaces the entries instead of adding to them.
	 */
	private final List<CapabilityInfo> capabilityEndpoints = new ArrayList<>();
	/**
	 * Kept as the typed session, besides what the base class is given. It is returned as the
	 * server, the query endpoint, the service handle and the server endpoint.
	 */
	private final AgsEndpointSession server;

	/**
	 * The raw capability list from the service info. It is null until load runs, which isEditable
	 * checks for and supports(Enum_Capability) does not.
	 */
	private List<Enum_Capability> capabilities;
	private ISpatialReference spatialReference;
	/**
	 * Built near the end of a successful load from the spatial reference, initial extent and layer
	 * map. createMapDocument and getOriginalSpatialReference read it.
	 */
	private RestFeatureDescription featureSource;
	/**
	 * The service item id from the service info. It is returned as both the optional name and the
	 * item id, so getTitle uses the identifier whenever it is null.
	 */
	private String serviceName;

	public FeatureService(final AgsEndpointSession server) {
		super(server);

		this.server = server;
	}

	@Override
	public void load() {
		try {
			// Base loading runs before the info request. An exception from either one ends up in
			// the catch blocks below, and no layer is registered.
			super.load();

			// This one request supplies the capabilities, spatial reference, extents, record
			// limit, length unit, version, item id, and the ids of the layers and tables loaded
			// below.
			final FeatureServiceInfo info = new FeatureServiceInfo(this);
			info.execute();
			// The list kept for supports and isEditable. The endpoint list below reads the same
			// onSuccess result again.
			this.capabilities = info.onSuccess();
			this.spatialReference = info.getSpatialReference();
			this.initialExtent = info.getInitialExtent();
			this.fullExtent = info.getFullExtent();
			// A missing maxRecordCount becomes 0, and getRecordLimit and getMaxRecords then report
			// 0.
			this.maxRecordCount = info.getMaxRecordCount() != null ? info.getMaxRecordCount().intValue() : 0;
			this.lengthUnit = info.getLengthUnit();
			this.notAvailable = "n/a";
			// Sets the version before the capability endpoints are built, because each endpoint is
			// created with getVersion().
			applyServiceInfo(info);
			this.serviceName = info.getServiceItemId();
			// Copying into a fresh list means a null or empty capability list just leaves no
			// endpoints, instead of failing the contains checks below.
			final List<Enum_Capability> endpointCandidates = new ArrayList<>();
			final List<Enum_Capability> serviceCapabilities = info.onSuccess();
			if (CollectionUtils.isNotEmpty(serviceCapabilities)) {
				endpointCandidates.addAll(serviceCapabilities);
			}

			// Clearing here means a reload does not add a second QUERY or EDITING endpoint.
			this.capabilityEndpoints.clear();

			// Example: capabilities [QUERY, EDITING] give two endpoints, QUERY first. [EDITING]
			// alone gives only the editing endpoint, so isQueryable returns false.
			if (endpointCandidates.contains(Enum_Capability.QUERY)) {
				final CapabilityInfo capability = new CapabilityInfo(CapabilityType.QUERY, getVersion(),
						Enum_Server.FEATURE_SERVER);
				this.capabilityEndpoints.add(capability);
			}
			if (endpointCandidates.contains(Enum_Capability.EDITING)) {
				final CapabilityInfo capability = new CapabilityInfo(CapabilityType.EDITING, getVersion(),
						Enum_Server.FEATURE_SERVER);
				this.capabilityEndpoints.add(capability);
			}

			// Each layer id gets its own metadata request. The layer is registered under the id
			// the metadata returns, not the map key. A failed request here aborts the whole load
			// through the catch blocks.
			for (String id : info.getLayerNames().keySet()) {
				LayerMetadata layerInfo = new LayerMetadata(this, id);
				layerInfo.execute();
				Layer_Featureserver layer = layerInfo.getLayer();
				addLayer(layer.getId().toString(),
						FeatureLayerRestFactory.createFeatureServerLayer(this, layer, ServiceLayerType.FEATURE_EN));
			}

			// load table layers
			loadTables(info);
			// description used for map documents and the original spatial reference
			this.featureSource = new RestFeatureDescription(this.spatialReference, this.initialExtent, getLayerMap());

			// Runs only after every layer and table is registered and the feature description
			// exists.
			initLayers();
			// Clears any error left by an earlier failed load, because this attempt got through
			// every step.
			setError((UncheckedException) null);
			this.refreshAll();
		} catch (final AgsRestException e) {
			// When the restart checks say to stop, load returns without recording an error. Fields
			// set before the failure keep their new values.
			if (RestartChecks.shouldStop(e)) {
				return;
			} else {
				fail((Exception) e);
			}
		} catch (final Exception e2) {
			// Any other failure, including one from a layer or table metadata request, is recorded
			// through fail.
			fail(e2);
		}
	}

	public AgsEndpointSession getServer() {
		return this.server;
	}

	@Override
	public String getIdentifier() {
		return this.server.getIdentifier();
	}

	@Override
	public Optional<String> getOptionalName() {
		return Optional.ofNullable(this.serviceName);
	}

	@Override
	protected List<CapabilityInfo> getCapabilityEndpoints() {
		return this.capabilityEndpoints;
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return this.spatialReference;
	}

	@Override
	public MapDocument<ServiceVariants.ServiceVariantF> createMapDocument(MapService<ServiceVariants.ServiceVariantF> mapService) {
		return (MapDocument) this.featureSource.withServiceConfig((MapService) mapService); // markers differ only
	}

	/**
	 * Reads the list straight from the service info without a null check, so it expects load to
	 * have set it.
	 */
	public boolean supports(Enum_Capability capability) {
		return this.capabilities.contains(capability);
	}

	/** Editable when the loaded service advertises the Editing capability (false before load). */
	@Override
	public boolean isEditable() {
		return this.capabilities != null && this.capabilities.contains(Enum_Capability.EDITING);
	}

	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayer(LayerMapping layerMapping) {
		return super.getLayer(layerMapping);
	}

	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByNativeId(String id) {
		// The native id is parsed into the local id that the layer lookup is keyed by.
		return getLayerByLocalId(Identifiers.parseNativeLayer(id));
	}

	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByLocalId(String localId) {
		return lookupLayer(localId);
	}

	@Override
	public Iterator<MapLayer<ServiceVariants.ServiceVariantF>> layers() {
		return layerIterator();
	}

	@Override
	public AbstractRestService<? extends AEndpointEsriService> getQueryEndpoint() {
		// Null when no QUERY endpoint is found, for example when the service info reported no
		// Query capability.
		final CapabilityInfo queryCapability = getCapability(CapabilityType.QUERY);
		if (queryCapability == null) {
			return null;
		}
		// Only a feature server endpoint is accepted. Any other server type is logged as a warning
		// and gives null.
		if (queryCapability.getServer() == Enum_Server.FEATURE_SERVER) {
			return this.getServer();
		}
		ThrowableUtil.logWarn(Logs.GEOSERVER,
				"invalid server type in query capabilites (" + queryCapability.getServer() + "), expected "
						+ Enum_Server.FEATURE_SERVER,
				null);
		return null;
	}

	@Override
	public <Q extends Query<?>> Map<Q, Integer> countFeatures(QueryBatch<Q> count) {
		// Every query and statistics method below asks the factory for an adapter over this
		// service on each call. No adapter is kept in a field, so nothing carries over between
		// calls.
		return StatisticsAdapterFactory.createFeatureAdapter(this).countFeatures(count);
	}

	@Override
	public <Q extends Query<?>> Map<Q, RowIterator> executeQueries(QueryBatch<Q> queries) {
		return StatisticsAdapterFactory.createFeatureAdapter(this).executeQueries(queries);
	}

	/**
	 * The configuration entry of the service, as its session holds it (none for a service opened by its URL).
	 */
	@Override
	public com.tormerel.core.config.project.Service getServiceConfig() {
		return this.server.getServiceConfig();
	}

	/**
	 * The number of features each query of the request finds, as the query adapter counts them (e.g. a cluster
	 * layer's features before they are fetched).
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<Q, Integer> countFeatures(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		// The cast expects the properties object to be a QueryRequest. Any other kind throws
		// ClassCastException at this call.
		return StatisticsAdapterFactory.createFeatureAdapter(this)
				.countByQuery((com.tormerel.functions.impl.querying.request.QueryRequest<Q>) queries);
	}

	/**
	 * The rows each query finds, asked in the form of LayerQueryable: as {@link #executeQueries(QueryBatch)},
	 * the query adapter fetches them.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<Q, RowIterator> getQueryResults(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return StatisticsAdapterFactory.createFeatureAdapter(this)
				.fetchByQuery((com.tormerel.functions.impl.querying.request.QueryRequest<Q>) queries);
	}

	@Override
	public List<Long> queryObjectIds(Query<?> query, IPointColl inGeometry, Spatial_Rel_List relations) {
		// The query, geometry and spatial relations are passed through unchanged. The adapter
		// decides which ids match.
		return StatisticsAdapterFactory.createFeatureAdapter(this).queryObjectIds(query, inGeometry, relations);
	}

	@Override
	public <Q extends Query<?>> Map<Q, RowIterator> executePagedQueries(int timeout, int pageSize, String formatInfo,
			List<Q> queries) {
		// The arguments go to the adapter in the same order. getLayerMeasures reaches this method
		// with its own parameter names.
		return StatisticsAdapterFactory.createFeatureAdapter(this).executePagedQueries(timeout, pageSize, formatInfo,
				queries);
	}

	@Override
	public LayerMap queryMapTips(List<String> mapTips, QueryDescription description) {
		return StatisticsAdapterFactory.createFeatureAdapter(this).queryMapTips(mapTips, description);
	}

	@Override
	public LayerMap identify(MapFrame aFrame, IPointCollSinglepoint refPoint,
			List<QueryDescription> descriptions) {
		return StatisticsAdapterFactory.createFeatureAdapter(this).identify(aFrame, refPoint, descriptions);
	}

	@Override
	public LayerMap identifyExtended(MapFrame aFrame, IPointCollSinglepoint refPoint,
			List<QueryDescription> descriptions) {
		return StatisticsAdapterFactory.createFeatureAdapter(this).identifyExtended(aFrame, refPoint, descriptions);
	}

	@Override
	public <Q extends Query2<?>> EnvelopeSyn computeEnvelope(List<Q> queries) {
		return StatisticsAdapterFactory.createFeatureAdapter(this).computeEnvelope(queries);
	}

	@Override
	public <V extends Comparable<V>> V getMinValue(SpatialLayer<ServiceVariants.ServiceVariantF> layer,
			LayerField<ServiceVariants.ServiceVariantF> field, V value) {
		// The field must be an AbstractField because of the cast. The layer argument is not passed
		// on, so the adapter works from the field and the start value alone.
		return StatisticsAdapterFactory.createFeatureAdapter(this).getMinValue((AbstractField) field, value);
	}

	@Override
	public <V extends Comparable<V>> V getMaxValue(SpatialLayer<ServiceVariants.ServiceVariantF> layer,
			LayerField<ServiceVariants.ServiceVariantF> field, V value) {
		return StatisticsAdapterFactory.createFeatureAdapter(this).getMaxValue((AbstractField) field, value);
	}

	@Override
	public void prepareQueries(List<Query<?>> queries) {
		StatisticsAdapterFactory.createFeatureAdapter(this).prepareQueries(queries);
	}

	/**
	 * Builds a paginated query over this service for the subsession, runs it, and returns its
	 * result once it has finished. executeQuery and query both forward here.
	 */
	public ResultTable createEditor(SubsessionEditingQuery subsession) {
		final PaginatedFeatureQuery query = new QueryBuilder().setService(this).setQuery(subsession).build();
		query.execute();
		return query.getResult();
	}

	/**
	 * Each table's metadata request runs outside the try, so a failed request aborts load. Only
	 * failures while parsing the id or building the TableLayer are logged and skipped, so the
	 * remaining tables still load.
	 */
	private void loadTables(FeatureServiceInfo info) {
		for (final String id : info.getTableNames().keySet()) {
			final TableMetadata tableInfo = new TableMetadata(this, id);
			tableInfo.execute();
			final Table table = tableInfo.getTable();
			try {
				// The table id must parse as an integer. For example, "3" registers table 3, while
				// "t1" throws NumberFormatException, which the catch below logs.
				addTable(Integer.parseInt(id),
						new TableLayer(this, table, table.getFields(), new FlaggedDescriptorFactory(true)));
			} catch (Exception e) {
				ThrowableUtil.logWarn(Logs.GEOSERVER,
						String.format("Failed to load table '%s' for service '%s'",
								table.getName(), this.getServer().getIdentifier()),
						e);
			}
		}
	}

	@Override
	public void applyEdits(List<AbstractEditingQuery> queries) {
		// The whole list goes to one dispatcher. Each FeatureEditor method below builds its own
		// editor over this service for its single operation.
		new EditDispatcher<>(this).dispatchEdits(queries);
	}

	@Override
	public List<EditChange> updateFeatures(BaseEditBatch<AbstractEditingQuery> batch,
			ExternalAppEditor service) {
		return new FeatureEditor<>(this).update(batch, service);
	}

	@Override
	public List<EditChange> createFeatures(BaseEditBatch<AbstractEditingQuery> batch,
			ExternalAppEditor service) {
		return new FeatureEditor<>(this).create(batch, service);
	}

	@Override
	public List<EditChange> appendFeatures(BaseEditBatch<AbstractEditingQuery> client,
			ExternalAppEditor service) {
		return new FeatureEditor<>(this).append(client, service);
	}

	@Override
	public List<EditChange> replaceFeatures(BaseEditBatch<AbstractEditingQuery> batch,
			ExternalAppEditor service) {
		return new FeatureEditor<>(this).replace(batch, service);
	}

	@Override
	public EditActionLists applyEditBatches(BaseEditBatch<AbstractEditingQuery> newFeatures,
			BaseEditBatch<AbstractEditingQuery> updatedFeatures, BaseEditBatch<AbstractEditingQuery> replacedFeatures,
			ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> client, boolean closeEditSessions) {
		// All three batches, the client and the closeEditSessions flag are passed on unchanged.
		// applyEdits with five arguments forwards here.
		return new EditingService<>(this).applyEdits(newFeatures, updatedFeatures, replacedFeatures, client,
				closeEditSessions);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("version", getVersion());
		return builder.toString();
	}

	@Override
	public DelegatingFeature bufferGeometries(List<IPointColl> extent, ILength distance,
			Measurement_Type_List measurementType) {
		// Geometry operations each go through a SnapFactory instance made for this service on that
		// call.
		return SnapFactory.create(this).bufferGeometries(extent, distance, measurementType);
	}

	@Override
	public <Q extends AttributeQuery<?>> List<IPointColl> getGeometries(Q queries) {
		return SnapFactory.create(this).getGeometries(queries);
	}

	@Override
	public <Q extends Query2<?>> Map<String, ILength> measureDistances(Q query,
			IPointColl inGeometry, Measurement_Type_List measurementType) {
		return SnapFactory.create(this).measureDistances(query, inGeometry, measurementType);
	}

	@Override
	public Map<String, ILength> measureRowDistances(RowIterator result, IPointColl reference,
			Measurement_Type_List distanceUnit) {
		return SnapFactory.create(this).measureRowDistances(result, reference, distanceUnit);
	}

	@Override
	public <Q extends SpatialQuery<?, ?, ?, ?>> Optional<FeatureGeometryProvider> findNearest(Q query,
			ExpandingCircleSearch neq) {
		return SnapFactory.create(this).findNearest(query, neq);
	}

	@Override
	public Map<LayerResultQuery, List<IPointColl>> getGeometriesInFrame(MapFrame box,
			final List<LayerResultQuery> layerQueries) {
		return SnapFactory.create(this).getGeometriesInFrame(box, layerQueries);
	}

	@Override
	public ValidityStatus.Validity checkValidity(MapFrame rect) {
		// Every frame counts as valid. No check against the service or its extent is made.
		return ValidityStatus.Validity.VALID;
	}

	@Override
	public List<MapFragmentHolder<?>> createPrintFragments(OutputFormat format,
			PrintFrameType frameStyle, List<Shape2> shapes,
			MapDocument<ServiceVariants.ServiceVariantF> template,
			List<LayerReference> userVisibleLayers, TimedAction timer) {
		// A feature service contributes no print fragments, and createLayerItems returns this same
		// empty list.
		return Collections.emptyList();
	}

	@Override
	public LayerDescriptor exportImage(CenteredPolygon request,
			MapDocument<ServiceVariants.ServiceVariantF> mapTemplate, ReturnMode returnMode,
			EImageFormat format) {
		// Image export is not offered. Each call throws the not-supported exception, including
		// calls that come through renderImage.
		throw UncheckedException.notSupported();
	}

	@Override
	public boolean supportsDynamicLayers() {
		// True only when the capability lookup finds a DYNAMIC_LAYERS endpoint.
		return getCapability(CapabilityType.DYNAMIC_LAYERS) != null;
	}

	@Override
	public boolean hasRequiredVersion() {
		// A missing version counts as not meeting the requirement.
		if (getVersion() == null) {
			return false;
		}
		final EVersionComparison comparison = AgsVersion.THRESHOLD.compareTo(getVersion());
		// True when comparing THRESHOLD with the service version gives EQUAL or LESS_THAN. Any
		// other result gives false.
		return comparison == EVersionComparison.EQUAL || comparison == EVersionComparison.LESS_THAN;
	}

	@Override
	public FeatureQueryHandler<ServiceVariants.ServiceVariantF> getFeatureQueryHandler() {
		throw new NotImplementedException2("");
	}

	@Override
	public AttachmentProvider getAttachmentProvider() {
		// The attachment provider is made by AttachmentService for this service on each call.
		return AttachmentService.create(this);
	}

	@Override
	public List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> applyThematicStyles(
			MapLayer<ServiceVariants.ServiceVariantF> aMapLayer,
			List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> aEntries) {
		// Thematic styling is not offered. Calls through filterThemes reach the same throw.
		throw UncheckedException.notSupported();
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void refreshAll() {
		super.refreshAll();
	}

	@Override
	public void update() {
		// Only clears the recorded error. No reload or refresh takes place.
		setError((UncheckedException) null);
	}

	@Override
	public ISpatialReference getOriginalSpatialReference() {
		// Null until load has built the feature description.
		if (this.featureSource != null) {
			return this.featureSource.getSpatialReference();
		}
		return null;
	}

	@Override
	public Map<LayerResultQuery, List<ClusterPoint>> mapLegends(List<LayerResultQuery> queries) {
		// Legend mapping uses a LegendMapper made for this service on each call.
		return LegendMapper.create(this).mapLegends(queries);
	}

	@Override
	public ServiceHandle getServiceHandle() {
		return this.getServer();
	}

	@Override
	public RestService getServerEndpoint() {
		return this.getServer();
	}

	@Override
	public EditActionLists applyEdits(BaseEditBatch<AbstractEditingQuery> inserts,
			BaseEditBatch<AbstractEditingQuery> updates, BaseEditBatch<AbstractEditingQuery> deletes,
			ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app, boolean split) {
		// Passes its third batch, named deletes, in the replaced-features position, and passes
		// split as closeEditSessions.
		return applyEditBatches(inserts, updates, deletes, app, split);
	}

	/**
	 * The portal item id of the service, as its service info gives it.
	 */
	@Override
	public Optional<String> getItemId() {
		return Optional.ofNullable(this.serviceName);
	}

	/**
	 * The layer with the given configured id (its named layer id, e.g. "Places//id=0", as the layer id
	 * mappings name it), else the layer with the given native id, as {@link #getLayerByNativeId(String)}.
	 */
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerById(String id) {
		// Configured layer ids are compared ignoring case. The first layer in iteration order that
		// matches is returned.
		for (Iterator<MapLayer<ServiceVariants.ServiceVariantF>> it = layers(); it.hasNext();) {
			final MapLayer<ServiceVariants.ServiceVariantF> layer = it.next();
			if (layer.getConfigID().getLayerId().toString().equalsIgnoreCase(id)) {
				return layer;
			}
		}
		// With no configured match, the id is parsed as a native id instead.
		return getLayerByNativeId(id);
	}

	/**
	 * The server version of the service, as {@link #getVersion()}.
	 */
	public com.tormerel.core.util.version.AgsVersion getInternalVersion() {
		return getVersion();
	}

	/**
	 * Runs the subsession query, as {@link #createEditor(SubsessionEditingQuery)}.
	 */
	public ResultTable executeQuery(SubsessionEditingQuery subsession) {
		return createEditor(subsession);
	}

	/**
	 * Runs the subsession query, as {@link #createEditor(SubsessionEditingQuery)}.
	 */
	public ResultTable query(SubsessionEditingQuery subsession) {
		return createEditor(subsession);
	}

	/**
	 * The capability endpoint of the given type the service offers, or null if it offers none.
	 */
	public CapabilityInfo supports(CapabilityType type) {
		// Linear search in load order. Because QUERY is added first, a QUERY lookup stops at the
		// first entry whenever the service reported it.
		for (final CapabilityInfo capability : this.capabilityEndpoints) {
			if (capability.getType() == type) {
				return capability;
			}
		}
		return null;
	}

	/**
	 * Takes the server version from the answer of the service info request.
	 */
	private void applyServiceInfo(FeatureServiceInfo info) {
		updateVersion(info);
	}

	/**
	 * The service is its own metadata service.
	 */
	@Override
	public com.tormerel.functions.geoserver.agsrest.PingableRestService getMetadata() {
		return this;
	}

	/**
	 * The most records the service returns for one query (its maxRecordCount).
	 */
	@Override
	public long getRecordLimit() {
		// 0 when the service info gave no maxRecordCount. The int field is widened to long here.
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
	public com.tormerel.core.data.ValueList queryValues(AbstractField field,
			com.tormerel.core.data.query.ResultDescription resultDescription, com.tormerel.functions.impl.filtering.QueryFilter filter) {
		return com.tormerel.functions.geoserver.agsrest.map.data.query.ValueQuery.forService(this)
				.queryValues(field, resultDescription, filter);
	}

	/**
	 * The number of values of the field, queried from the service.
	 */
	@Override
	public long countValues(AbstractField field,
			com.tormerel.core.data.query.ResultDescription resultDescription, com.tormerel.functions.impl.filtering.QueryFilter filter) {
		return com.tormerel.functions.geoserver.agsrest.map.data.query.ValueQuery.forService(this)
				.countValues(field, resultDescription, filter);
	}

	/**
	 * The rows of the full text index of the service: a full text request over the selected
	 * columns.
	 */
	@Override
	public RowIterator getIndex(com.tormerel.functions.impl.SelectedColumns selectedColumns, boolean addFilter) {
		// The full text request runs before its result is read. The selected columns and addFilter
		// are passed through unchanged.
		final com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request.FullTextRequest request =
				new com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request.FullTextRequest(this, selectedColumns, addFilter);
		request.execute();
		return request.getResult();
	}

	/**
	 * Runs the queries, as {@link #executeQueries(com.tormerel.functions.impl.querying.properties.QueryProperties)}.
	 */
	@Override
	public <Q> Map<Q, RowIterator> executeQuery(com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return executeQueries(queries);
	}

	/**
	 * The rows each query finds, as the service's query results.
	 */
	@Override
	public <Q> Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQueries(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return query(queries);
	}
	/**
	 * The geometries each layer query finds in the map frame, as
	 * {@link #getGeometriesInFrame(MapFrame, List)}.
	 */
	@Override
	public Map<LayerResultQuery, List<IPointColl>> getGeometriesByLayer(MapFrame frame, List<LayerResultQuery> queries) {
		return getGeometriesInFrame(frame, queries);
	}

	/**
	 * A page of the features of each query, as {@link #executePagedQueries(int, int, String, List)}.
	 */
	@Override
	public <Q extends Query2<?>> Map<Q, RowIterator> getLayerMeasures(int left, int width, String search, List<Q> queries) {
		// Passes left as the timeout, width as the page size and search as the format info of
		// executePagedQueries.
		return executePagedQueries(left, width, search, queries);
	}

	/**
	 * The ids of the features the query selects with the geometry, as
	 * {@link #queryObjectIds(Query, IPointColl, Spatial_Rel_List)}.
	 */
	@Override
	public List<Long> getRelatedIds(Query2<?> query, IPointColl point, Spatial_Rel_List spatialRel) {
		// Forwards the spatial relation unchanged, so the same relation rules apply as in
		// queryObjectIds.
		return queryObjectIds(query, point, spatialRel);
	}

	/**
	 * The map tips of the named layers, as {@link #queryMapTips(List, QueryDescription)}.
	 */
	@Override
	public LayerMap queryByNames(List<String> names, QueryDescription query) {
		return queryMapTips(names, query);
	}

	/**
	 * The features at the point, as {@link #identify(MapFrame, IPointCollSinglepoint, List)}.
	 */
	@Override
	public LayerMap queryPoint(MapFrame frame, IPointCollSinglepoint point, List<QueryDescription> queries) {
		return identify(frame, point, queries);
	}

	/**
	 * The features at the point with their related data, as
	 * {@link #identifyExtended(MapFrame, IPointCollSinglepoint, List)}.
	 */
	@Override
	public LayerMap identifyPoint(MapFrame frame, IPointCollSinglepoint point, List<QueryDescription> queries) {
		return identifyExtended(frame, point, queries);
	}

	/**
	 * The buffer of the geometries, as {@link #bufferGeometries(List, ILength, Measurement_Type_List)}.
	 */
	@Override
	public DelegatingFeature measure(List<IPointColl> geometries, ILength searchSize, Measurement_Type_List type) {
		return bufferGeometries(geometries, searchSize, type);
	}

	/**
	 * The distances of the rows' features from the point, as
	 * {@link #measureRowDistances(RowIterator, IPointColl, Measurement_Type_List)}.
	 */
	@Override
	public Map<String, ILength> measureLengths(RowIterator rows, IPointColl point, Measurement_Type_List type) {
		return measureRowDistances(rows, point, type);
	}

	/**
	 * The nearest feature the query finds, as {@link #findNearest(SpatialQuery, ExpandingCircleSearch)}.
	 */
	@Override
	public <Q extends SpatialQuery<?, ?, ?, ?>> Optional<FeatureGeometryProvider> findFeature(Q query,
			ExpandingCircleSearch search) {
		return findNearest(query, search);
	}

	/**
	 * Whether the service offers the query capability.
	 */
	@Override
	public boolean isQueryable() {
		// Checks the endpoint list built by load, not the raw capability list.
		return supports(CapabilityType.QUERY) != null;
	}

	/**
	 * The thematic styles of the layer, as {@link #applyThematicStyles(MapLayer, List)}.
	 */
	@Override
	public List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> filterThemes(
			MapLayer<ServiceVariants.ServiceVariantF> layer,
			List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> types) {
		return applyThematicStyles(layer, types);
	}

	/**
	 * Prepares the queries, as {@link #prepareQueries(List)}.
	 */
	@Override
	public void addLayers(List<Query2<?>> splitQueries) {
		// Copies the queries into a new list typed for prepareQueries, so the caller's list itself
		// is not handed on.
		prepareQueries(new ArrayList<Query<?>>(splitQueries));
	}

	/**
	 * The smallest value of the field, as {@link #getMinValue(SpatialLayer, LayerField, Comparable)}.
	 */
	@Override
	public <V extends Comparable<V>> V resolveMin(SpatialLayer<ServiceVariants.ServiceVariantF> layer,
			LayerField<ServiceVariants.ServiceVariantF> field, V value) {
		return getMinValue(layer, field, value);
	}

	/**
	 * The largest value of the field, as {@link #getMaxValue(SpatialLayer, LayerField, Comparable)}.
	 */
	@Override
	public <V extends Comparable<V>> V resolveMax(SpatialLayer<ServiceVariants.ServiceVariantF> layer,
			LayerField<ServiceVariants.ServiceVariantF> field, V value) {
		return getMaxValue(layer, field, value);
	}

	/**
	 * Updates the features, as {@link #updateFeatures(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryEdits(BaseEditBatch<AbstractEditingQuery> batch, ExternalAppEditor editor) {
		return updateFeatures(batch, editor);
	}

	/**
	 * Creates the features, as {@link #createFeatures(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryFeatures(BaseEditBatch<AbstractEditingQuery> batch, ExternalAppEditor editor) {
		return createFeatures(batch, editor);
	}

	/**
	 * Appends the features, as {@link #appendFeatures(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryChanges(BaseEditBatch<AbstractEditingQuery> batch, ExternalAppEditor editor) {
		return appendFeatures(batch, editor);
	}

	/**
	 * Replaces the features, as {@link #replaceFeatures(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryRelated(BaseEditBatch<AbstractEditingQuery> batch, ExternalAppEditor editor) {
		return replaceFeatures(batch, editor);
	}

	/**
	 * The query endpoint of the service, as {@link #getQueryEndpoint()}.
	 */
	@Override
	public AbstractRestService<? extends AEndpointEsriService> getEsriEndpoint() {
		return getQueryEndpoint();
	}

	/**
	 * The table of the service that the layer reference names by its native id, null if the service
	 * has none of that id.
	 */
	@Override
	public TableLayer createLayerView(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig layerConfig) {
		// The lookup key is the config's string form from String.valueOf. A null config returns
		// null without any lookup.
		return null == layerConfig ? null : getTableLayer(String.valueOf(layerConfig));
	}

	/**
	 * The resource layer of the service that the layer reference names by its native id, null if the
	 * service has none of that id.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer<ServiceVariants.ServiceVariantF> createResourceLayer(
			com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig layerConfig) {
		if (null == layerConfig) {
			return null;
		}
		// Found by the config's string form, in the same way as createLayerView.
		final MapLayer<ServiceVariants.ServiceVariantF> layer = findLayer(String.valueOf(layerConfig));
		return layer instanceof com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer
				? (com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer<ServiceVariants.ServiceVariantF>) (MapLayer<?>) layer
				: null;
	}

	/**
	 * The layer the mapping refers to, as {@link #getLayer(LayerMapping)}.
	 */
	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByDefinition(LayerMapping layerDefinition) {
		return getLayer(layerDefinition);
	}

	/**
	 * The layers of the service, as {@link #layers()}.
	 */
	@Override
	public Iterator<MapLayer<ServiceVariants.ServiceVariantF>> getLayerIterator() {
		return layers();
	}

	/**
	 * The name of the service from its service info, else its identifier.
	 */
	@Override
	public String getTitle() {
		return getOptionalName().orElse(getIdentifier());
	}

	/**
	 * The print fragments of the service, as {@link #createPrintFragments}.
	 */
	@Override
	public List<MapFragmentHolder<?>> createLayerItems(OutputFormat format, PrintFrameType frameStyle,
			List<Shape2> shapes, MapDocument<ServiceVariants.ServiceVariantF> template,
			List<LayerReference> userVisibleLayers, TimedAction timer) {
		return createPrintFragments(format, frameStyle, shapes, template, userVisibleLayers, timer);
	}

	/**
	 * The image of the map document, as {@link #exportImage}.
	 */
	@Override
	public LayerDescriptor renderImage(CenteredPolygon mapExtent, MapDocument<ServiceVariants.ServiceVariantF> mapDocument,
			ReturnMode returnMode, EImageFormat imageFormat) {
		return exportImage(mapExtent, mapDocument, returnMode, imageFormat);
	}

	/**
	 * The map document of the service for the layer tree, as {@link #createMapDocument(MapService)}.
	 */
	@Override
	public MapDocument<ServiceVariants.ServiceVariantF> withLayerTreeView(MapService<ServiceVariants.ServiceVariantF> layerTree) {
		return createMapDocument(layerTree);
	}

	/**
	 * The number of features of the query's source with a value in the column.
	 */
	@Override
	public long countFeatures(com.tormerel.functions.impl.querying.user.QueryContainer query,
			com.tormerel.core.data.DataColumn column) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper.countFeatures(this, query, column);
	}

	/**
	 * The statistics of the column over the query's source.
	 */
	@Override
	public Map<com.tormerel.comm.beans.esri.Enum_Statistic_Function, Object> getStatistics(
			com.tormerel.functions.impl.querying.user.QueryContainer query, com.tormerel.core.data.DataColumn column) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper.calculateStatistics(this, query, column);
	}

	/**
	 * The latest date value of the column over the query's source.
	 */
	@Override
	public java.util.Date getLastUpdate(com.tormerel.functions.impl.querying.user.QueryContainer query,
			com.tormerel.core.data.DataColumn column) {
		// Unlike countFeatures and getStatistics above, the helper gets only the query and column,
		// not this service.
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper.latestDate(query, column);
	}
}
