/*
 * Wraps one AGS REST map service. Loading sends one service info request and fills the fields from
 * its answer: version, extents, scale range, image limits, tile cache, capabilities and
 * publication type. It then loads the layers with their legends and builds a default map
 * description from them. Later calls read this loaded state, mostly the capability registry, which
 * decides whether queries go to the map server or a feature server and whether extract, ePaper,
 * plot and upload tools exist. Querying, measuring, editing, upload and printing go to helper
 * objects built anew for each call, while rendering and projection lookups run one request object
 * per call. Many public methods are aliases that forward to another member.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.epaper.EXPORT_EPAPER_EXTENTS;
import com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT;
import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Labelling_Engine;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.access.extract.tool.service.ExtractAccessService;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.tracking.ParameterTracker;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ImageData;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.ags.AgsVersion;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.controller.ImageExportService;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.controller.upload.UploadResult;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.AttachmentProvider;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.LayerCollection;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ScaledService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.FeatureQueryHandler;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.geoserver.ops.ProjectionMapper;
import com.tormerel.functions.geoserver.ops.GroupMapper;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.functions.geoserver.agsrest.RestResourceService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.exception.GuardPassedSignal;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.endpoint.RestService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.host.Protectable;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.agsrest.tiles.TileCache;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.plot.EpaperCapabilityLoader;
import com.tormerel.functions.geoserver.agsrest.plot.ExtractCapabilityLoader;
import com.tormerel.functions.geoserver.agsrest.plot.PlotCapability;
import com.tormerel.functions.geoserver.agsrest.admin.directory.AdminServiceEditOperation;
import com.tormerel.functions.geoserver.agsrest.instances.ImageLimits;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.edit.EditDispatcher;
import com.tormerel.functions.geoserver.agsrest.edit.EditingService;
import com.tormerel.functions.geoserver.agsrest.edit.FeatureEditor;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.LayerExtendedProperties;
import com.tormerel.functions.geoserver.agsrest.map.capabilities.CapabilitiesResolver;
import com.tormerel.functions.geoserver.agsrest.map.requests.RequestGuardCheck;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.map.requests.ExtendedLayerInfoOperation;
import com.tormerel.functions.geoserver.agsrest.map.requests.ExportImageOperation;
import com.tormerel.functions.geoserver.agsrest.map.requests.SpatialReferenceRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.GeotransformationInfoRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.PredefinedGeotransformationRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapAssembleRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.LayerExtentOperation;
import com.tormerel.functions.geoserver.agsrest.map.epaper.ExportEpaperRequest;
import com.tormerel.functions.geoserver.agsrest.map.epaper.ExportEpaperExtentsRequest;
import com.tormerel.functions.geoserver.agsrest.map.plot.PlotExportOp;
import com.tormerel.functions.geoserver.agsrest.map.plot.PlotAssembleOp;
import com.tormerel.functions.geoserver.agsrest.map.plot.PrintableExtentOutput;
import com.tormerel.functions.geoserver.agsrest.map.requests.soe.ValidateUploadRequest;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.agsrest.map.print.layout.PrintLayouts;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.esri.PrintTemplateList;
import com.tormerel.functions.geoserver.agsrest.map.layers2.TerrainMeasurer;
import com.tormerel.functions.geoserver.agsrest.map.layers2.AttachmentService;
import com.tormerel.functions.geoserver.agsrest.map.layers2.DynamicLayerService;
import com.tormerel.functions.geoserver.agsrest.map.layers2.LegendMapper;
import com.tormerel.functions.geoserver.agsrest.map.layers2.ThematicStyleBuilder;
import com.tormerel.functions.geoserver.agsrest.map.upload.UploadLayerBuilder;
import com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory;
import com.tormerel.functions.geoserver.agsrest.map.delegates.snap.SpatialQueryDelegate;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.geoserver.agsrest.map.init.loaders.ServiceLayerLoader;
import com.tormerel.functions.geoserver.agsrest.map.init.loaders.LegendLoader;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.batch.QueryBatch;
import com.tormerel.functions.impl.clustering.ClusterPoint;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.externalapp2.ExternalApp;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.epaper.EpaperExport;
import com.tormerel.functions.impl.extract.AbstractExtractTask;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILength;
import com.tormerel.util.version.EVersionComparison;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

/**
 * Base class to access AGS REST MapService
 */
public class MapServiceRest extends RestResourceService implements
        ScaledService,
        SpatialQueryService<ServiceVariants.ServiceVariantF>,
        LayerCollection<ServiceVariants.ServiceVariantF>,
        EditingOps<ServiceVariants.ServiceVariantF>,
        PrintExporter<ServiceVariants.ServiceVariantF>,
        ProjectionMapper<ServiceVariants.ServiceVariantF>,
        GroupMapper<ServiceVariants.ServiceVariantF> {

	/** Service specific properties **/
	private ScaleRange<Double> scaleRange;

	/**
	 * Largest image width the service accepts, from the service info. It is re-read after the
	 * on-premise export raises the limit. If either this or the height is null, the on-premise
	 * export only warns and never raises the limits.
	 */
	private Integer maxImageWidth;
	/**
	 * Largest image height the service accepts, from the same answer as the width and refreshed
	 * with it after an update.
	 */
	private Integer maxImageHeight;

	/**
	 * Set only when the service info reports a single fused map cache. Its presence alone makes
	 * hasDynamicLayerSupport, hasTileCache, isTiled and supportsDynamicLayers return true. It is
	 * null for a dynamic service unless an earlier load set it.
	 */
	private TileCache tileCache;

	/**
	 * Filled by applyImageFormats near the end of load by appending the formats the service info
	 * lists. The list object itself is final and never replaced.
	 */
	private final List<EImageFormat> imageFormats = new ArrayList<>();
	/**
	 * Backs findCapability and getCapabilityEndpoints. Load clears it and refills it from the
	 * resolved server settings. EXTENDED_INFOS and GEODATA_UPLOAD are added later as markers, so
	 * loadExtendedInfo and ensureUploadCapability each do their work once per load.
	 * SYN_SOI_REQUEST_GUARD is added by the guard check.
	 */
	private final ServiceRegistry restCapabilities = new ServiceRegistry();
	/**
	 * Built late in load from the service spatial reference, the initial extent and the resource
	 * layers. It is null until load reaches applyDefaultMap, so getSpatialReference and
	 * getBaseSpatialReference return null before that, and withLayerTree needs it set.
	 */
	private MapDescription defaultMapDescription;

	/** Extended service properties, loaded on demand. **/
	private Double referenceScale;
	/**
	 * Set together with referenceScale by loadExtendedInfo from the extended layer info operation.
	 * Both stay null until that method has run once.
	 */
	private Type_Labelling_Engine labellingEngine;

	/**
	 * Taken at load from the result of the service info request's onSuccess.
	 */
	private EPublicationType publicationType;

	/**
	 * Despite its name, it holds the service item id from the service info. getOptionalName and
	 * getItemId both return it, and both return empty when it is null.
	 */
	private String displayName;

	/**
	 * Only hands the endpoint to the base class. No service field is set until load runs.
	 */
	protected MapServiceRest(RestService<?> serverArgs) {
		super(serverArgs);
	}

	/**
	 * The guard check runs only when requireHost gives a host. For a null host nothing is checked
	 * and no guard capability is registered.
	 */
	protected void guardRequest(ISpatialReference requestedSpatialReference) {
		Optional.ofNullable(requireHost()).ifPresent(host -> checkRequestGuard(requestedSpatialReference, host));
	}

	/**
	 * Runs a RequestGuardCheck built with the host's authentication. A GuardPassedSignal goes to
	 * ErrorUtil.handleThrowable. Any other exception is only logged as a warning, so a failing
	 * check never aborts load.
	 */
	private void checkRequestGuard(ISpatialReference requestedSpatialReference, RestHost host) {
		final RequestGuardCheck check = new RequestGuardCheck(this, requestedSpatialReference, host.getAuthentication());
		try {
			check.execute();
		} catch (GuardPassedSignal e) {
			ErrorUtil.handleThrowable(e);
		} catch (Exception e) {
			// omit exception and just log message
			if(Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to check request guard access (service: " + getService() + ")", e);
			}
		} finally {
			// The finally block runs in every case, including after an exception. So whenever the
			// check yields a guard through getHigh, the service host is wrapped as an SOE gateway
			// and the guard is registered as the SYN_SOI_REQUEST_GUARD capability.
			check.getHigh().ifPresent(guard -> {
				Protectable.create(getService().getHost())
					.wrapAsSoeGateway(guard);
				restCapabilities.addService(CapabilityType.SYN_SOI_REQUEST_GUARD, guard);
			});
		}
	}

	/**
	 * The order of steps matters. One service info answer feeds every apply step. The extents must
	 * be set before applyDefaultMap reads initialExtent, and the resource layers must be loaded
	 * before the default map captures them. An AgsRestException for which RestartChecks.shouldStop
	 * is true is dropped without handleFailure. Every other failure goes to handleFailure, so load
	 * itself never throws.
	 */
	@Override
	public void load() {
		try {
			super.load();
			// update only clears the init error left by an earlier failed load.
			update();
			// Capabilities from the previous load are dropped before the new ones are resolved. As
			// a result, the EXTENDED_INFOS and GEODATA_UPLOAD markers no longer short-circuit
			// their methods, and those methods run again after a reload.
			restCapabilities.clearServices();

			// This is the single service info request of the load; every apply step below reads
			// from this one answer.
			final MapServiceInfo mapServiceInfo = createMapDescription();
			// Despite its name, this step only stores the server version that the service info
			// reports.
			applyAuthRestOperation(mapServiceInfo);
			applyDisplayName(mapServiceInfo);
			// Must precede applyDefaultMap, which reads the initialExtent set here.
			applyExtents(mapServiceInfo);
			applyScaleRange(mapServiceInfo);
			applyMaxImageSize(mapServiceInfo);
			applyLayerCount(mapServiceInfo);
			applyName(mapServiceInfo);
			// Creates the tile cache only for a single fused map cache; otherwise the cache from
			// an earlier load is left in place.
			applyDynamicLayers(mapServiceInfo);
			applyRestCapabilities(mapServiceInfo);
			applyPublicationType(mapServiceInfo);
			// The guard check gets the spatial reference from the service info; a failure in it is
			// logged, not thrown.
			guardRequest(mapServiceInfo.getSpatialReference());

			final ServiceLayerLoader<ServiceVariants.ServiceVariantF> layerLoader = new ServiceLayerLoader<>(this);
			// The LegendLoader call is evaluated first, as an argument, so the legends are loaded
			// before the layers. The layer loader gets them together with the service info.
			layerLoader.loadLayers(mapServiceInfo, new LegendLoader(this).load());
			initRelationships2();

			// Captures the resource layers filled by the loader just above, so it must stay after
			// loadLayers.
			applyDefaultMap(mapServiceInfo);
			applyImageFormats(mapServiceInfo);
			finishLoad();
			refreshAll();
		} catch (AgsRestException e) {
			// An exception that RestartChecks says should stop processing is swallowed here
			// without being recorded as a failure.
			if(!RestartChecks.shouldStop(e)) {
				handleFailure(e);
			}
		} catch (Exception e) {
			handleFailure(e);
		}
	}

	/** Execute MapService query request */
	private MapServiceInfo createMapDescription() {
		// Each call sends a fresh service info request. updateMaxImageDimensions also calls it, to
		// re-read the image limits after an admin update.
		final MapServiceInfo mapServiceInfo = new MapServiceInfo(this);
		mapServiceInfo.execute();
		return mapServiceInfo;
	}

	private void applyName(MapServiceInfo mapServiceInfo) {
		this.name = mapServiceInfo.getMapName();
	}

	private void applyLayerCount(MapServiceInfo mapServiceInfo) {
		// A missing max record count becomes 0.
		this.maxRecordCount = mapServiceInfo.getMaxRecordCount() != null ? mapServiceInfo.getMaxRecordCount() : 0;
	}

	private void applyScaleRange(MapServiceInfo mapServiceInfo) {
		// The length unit is taken from the same answer as the scale range.
		this.scaleRange = mapServiceInfo.getScaleRange();
		this.lengthUnit = mapServiceInfo.getLengthUnit();
	}

	/**
	 * A tile cache is built only for a service with a single fused map cache; otherwise
	 * tileCache stays as it was.
	 */
	private void applyDynamicLayers(MapServiceInfo mapServiceInfo) {
		if(!mapServiceInfo.hasSingleFusedMapCache()) {
			return;
		}
		// The cache is built from the info's tile info, spatial reference and tile servers.
		tileCache = new TileCache(this,
				mapServiceInfo.getTileInfo(),
				mapServiceInfo.getSpatialReference(),
				mapServiceInfo.getTileServers()
		);
	}

	private void applyRestCapabilities(MapServiceInfo mapServiceInfo) {
		// The capabilities resolved from the service info are registered as one entry through
		// their server settings.
		restCapabilities.addServiceEntry(new CapabilitiesResolver(this)
				.buildCapabilities(mapServiceInfo)
				.getServerSettings()
		);
	}

	private void applyPublicationType(MapServiceInfo mapServiceInfo) {
		this.publicationType = mapServiceInfo.onSuccess();
	}

	private void applyImageFormats(MapServiceInfo mapServiceInfo) {
		// Appends to the final list rather than replacing it.
		this.imageFormats.addAll(mapServiceInfo.getImageFormats());
	}

	private void applyDefaultMap(MapServiceInfo mapServiceInfo) {
		// initialExtent was set earlier in load by applyExtents, and the layers come from the
		// loader that ran just before.
		this.defaultMapDescription = new MapDescription(
				mapServiceInfo.getSpatialReference(),
				this.initialExtent,
				getResourceLayers()
		);
	}

	private void applyDisplayName(MapServiceInfo mapServiceInfo) {
		// The item id, not a title, is what getOptionalName and getItemId return.
		this.displayName = mapServiceInfo.getServiceItemId();
	}

	private void applyMaxImageSize(MapServiceInfo mapServiceInfo) {
		this.maxImageWidth = mapServiceInfo.getMaxImageWidth();
		this.maxImageHeight = mapServiceInfo.getMaxImageHeight();
	}

	private void applyExtents(MapServiceInfo mapServiceInfo) {
		this.initialExtent = mapServiceInfo.getInitialExtent();
		this.fullExtent = mapServiceInfo.getFullExtent();
	}

	public MapServerService getService() {
		// The base endpoint is cast, so it must be a MapServerService; any other endpoint type
		// raises a ClassCastException here and in every method that goes through getService.
		return (MapServerService) super.getServerEndpoint();
	}

	/**
	 * The name of the map service on its server.
	 */
	public String getServiceName() {
		return getService().getServiceName();
	}

	/**
	 * The name of the map service on its server, which names its tool sets.
	 */
	public String getServiceInfo() {
		return getServiceName();
	}

	/**
	 * The title of the service with its identifier, for messages; as {@link #describe()}.
	 */
	public String getVerboseName() {
		return describe();
	}

	/**
	 * The endpoint that answers queries: the map server itself or the feature server beside it.
	 */
	public AbstractRestService<? extends AEndpointEsriService> getEsriEndpoint() {
		// Can be null, because getQueryService returns null when the service has no QUERY
		// capability.
		return getQueryService();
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
		// The cast picks the setter overload that takes an UncheckedException; passing null clears
		// a previous init error.
		setInitError((UncheckedException)null);
	}

	@Override
	public String getIdentifier() {
		return getService().getIdentifier();
	}

	@Override
	public Optional<String> getOptionalName() {
		// Empty before load, and empty when the service info gave no item id.
		return Optional.ofNullable(displayName);
	}

	@Override
	public Enum_Server getServerType() {
		return Enum_Server.MAP_SERVER;
	}

	@Override
	public String describe() {
		// A title Roads with identifier r1 gives the text 'Roads (r1)', single quotes included.
		return String.format("'%s (%s)'", getTitle(), getIdentifier());
	}

	@Override
	public MapServiceCapabilities getCapabilities() {
		// A new capabilities object, with a new feature query handler, is built on every call.
		return new MapServiceCapabilities(this, getFeatureQueryHandler());
	}

	@Override
	public MapDocument<ServiceVariants.ServiceVariantF> withLayerTreeView(MapService<ServiceVariants.ServiceVariantF> layerTree) {
		return withLayerTree(layerTree);
	}

	@Override
	public MapDocument<ServiceVariants.ServiceVariantF> withLayerTree(MapService<ServiceVariants.ServiceVariantF> resourceLayers) {
		// The casts drop the generics. defaultMapDescription must have been built by load,
		// otherwise this dereferences null.
		return (MapDocument) defaultMapDescription.withServiceConfig((MapService) resourceLayers);
	}

	@Override
	public boolean hasDynamicLayerSupport() {
		// This tests only for a tile cache; the DYNAMIC_LAYERS capability is checked by
		// hasDynamicLayers instead.
		return tileCache != null;
	}

	@Override
	public boolean supportsSpatialReference(ISpatialReference spatialReference) {
		// A dynamic service, one without a tile cache, returns false for every reference. A cached
		// one returns whether the registry finds the default map's reference compatible with the
		// given one.
		return hasTileCache() && SpatialReferenceRegistry.isCompatible(defaultMapDescription.getSpatialReference(), spatialReference);
	}

	public TileCache getTileCache() {
		return tileCache;
	}

	@Override
	public ScaleRange<Double> getScaleRange() {
		return scaleRange;
	}

	@Override
	public Integer getMaxImageHeight() {
		return maxImageHeight;
	}

	@Override
	public Integer getMaxImageWidth() {
		return maxImageWidth;
	}

	@Override
	public FeatureQueryHandler<ServiceVariants.ServiceVariantF> getFeatureQueryHandler() {
		// Each call builds a new handler through TerrainMeasurer; the raw cast makes it fit the
		// variant-typed return type.
		return (FeatureQueryHandler) TerrainMeasurer.create(this);
	}

	@Override
	public  AttachmentProvider getAttachmentProvider() {
		// Each call builds a new attachment provider for this service.
		return AttachmentService.create(this);
	}

	@Override
	public boolean hasDynamicLayers() {
		// Unlike hasDynamicLayerSupport, this asks the capability registry for DYNAMIC_LAYERS.
		return findCapability(CapabilityType.DYNAMIC_LAYERS) != null;
	}

	@Override
	public boolean isVersionSupported() {
		// An unknown version, before load or when the info gave none, counts as unsupported.
		if(getVersion() == null)  {
			return false;
		}
		// The service is supported when comparing the minimum version against this one gives EQUAL
		// or LESS_THAN.
		final EVersionComparison onPremiseComparison = AgsVersion.MINIMUM.compareTo(getVersion());
		return onPremiseComparison == EVersionComparison.EQUAL || onPremiseComparison == EVersionComparison.LESS_THAN;
	}

	public Optional<MapServiceRest> findForCurrentUser() {
		// The lookup runs against the project of the current group project session, so its result
		// can differ between users.
		return MapServiceGroup.resolveMapService(this, GroupProjectSession.requireGroupProject().getProject());
	}

	public EPublicationType getPublicationType() {
		return publicationType;
	}

	/**
	 * Synchronized and guarded by the EXTENDED_INFOS marker, so concurrent callers wait and the
	 * request runs once per load. The operation is built from both the given service and this one,
	 * and the layer properties it returns are applied to this one. The marker is added last, so a
	 * failure leaves it unset and the next call tries again.
	 */
	public synchronized void loadExtendedInfo(MapServiceRest mapService) {
		if(findCapability(CapabilityType.EXTENDED_INFOS) != null) {
			return;
		}

		final ExtendedLayerInfoOperation extendedLayerInfoOperation = new ExtendedLayerInfoOperation(mapService, this);
		extendedLayerInfoOperation.execute();
		new LayerExtendedProperties(
				extendedLayerInfoOperation.getLayerInfos()
		).applyProperties(this, false);

		// The reference scale and labelling engine come from the same operation result as the
		// layer properties.
		referenceScale = extendedLayerInfoOperation.getReferenceScale();
		labellingEngine = extendedLayerInfoOperation.onSuccess();
		// VersionNumberMisc.UNKNOWN serves only as the marker's value; its presence is what later
		// calls test.
		restCapabilities.addService(CapabilityType.EXTENDED_INFOS, VersionNumberMisc.UNKNOWN);
	}

	public Double getReferenceScale() {
		return referenceScale;
	}

	public Type_Labelling_Engine getLabellingEngine() {
		return labellingEngine;
	}

	@Override
	public ExtractProfileProvider<? extends ExtractProfile> getExtractTool(ExtractAccessService accessService) {
		// A missing capability and one of another class both fail the instanceof test and reach
		// the throw. The message names SYN_SOE_AO_CORE, whereas the capability looked up is
		// SYN_WEBOFFICE_EXTRACT.
		final CapabilityInfo extractCapability = findCapability(CapabilityType.SYN_WEBOFFICE_EXTRACT);
		if(extractCapability instanceof ExtractCapabilityLoader) {
			return ((ExtractCapabilityLoader)extractCapability).getTemplates(accessService);
		}
		throw ThrowableUtil.wrap("a service (" + getService() + ") which is not  " + CapabilityType.SYN_SOE_AO_CORE + " enabled has been queried for a extract Tool.", null);
	}

	@Override
	public EpaperProfileProvider<? extends EpaperProfile> getEpaperTool() {
		// Works like getExtractTool: anything other than an EpaperCapabilityLoader under
		// SYN_WEBOFFICE_EPAPER, null included, throws.
		final CapabilityInfo ePaperExtractCapability = findCapability(CapabilityType.SYN_WEBOFFICE_EPAPER);
		if (ePaperExtractCapability instanceof EpaperCapabilityLoader) {
			return ((EpaperCapabilityLoader)ePaperExtractCapability).getEpaperLayers();
		}
		throw ThrowableUtil.wrap("a service (" + getService() + ") which is not  " + CapabilityType.SYN_SOE_AO_CORE + " enabled has been queried for a ePaper Tool.", null);
	}

	public synchronized PrintLayouts getPrintTool() {
		// Only a PlotCapability registered under SYN_WEBOFFICE_PLOT yields layouts; anything else,
		// null included, throws.
		final CapabilityInfo plotCapability = findCapability(CapabilityType.SYN_WEBOFFICE_PLOT);
		if (plotCapability instanceof PlotCapability) {
			return ((PlotCapability) plotCapability).getCapabilities();
		}
		throw ThrowableUtil.wrap("a service (" + getService() + ") which is not  " + CapabilityType.SYN_SOE_AO_CORE + " enabled has been queried for a Print Tool.", null);
	}

	public synchronized PrintTemplateList getPrintTemplates() {
		// Always throws, so getEsriPrintProvider, which forwards here, always throws too.
		throw UncheckedException.ni("The esri-print templates can be retrieved from a GP service, but not from a Map Service.");
	}

	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> createLayer(LayerMapping entry) {
		return super.createLayer(entry);
	}

	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByName(String layerName) {
		// The name is parsed by Identifiers.parseNativeLayer and looked up through
		// getLayerById(Layer2). That overload returns null when parsing gives null.
		return getLayerById(Identifiers.parseNativeLayer(layerName));
	}

	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerById(String layerId) {
		// The lookup goes by the id string through the base class's findLayer.
		return findLayer(layerId);
	}

	/**
	 * The layer with the given id, as {@link #getLayerById(String)}.
	 */
	@Override
	public SpatialLayer<ServiceVariants.ServiceVariantF> getLayer(String layerId) {
		// The unchecked cast fails with a ClassCastException if the found layer is not a
		// SpatialLayer.
		return (SpatialLayer<ServiceVariants.ServiceVariantF>) getLayerById(layerId);
	}

	/**
	 * The layer with the given native layer id, as {@link #getLayerById(String)}; null for no id.
	 */
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerById(Layer2 layerId) {
		return null == layerId ? null : getLayerById(layerId.toString());
	}

	@Override
	public Iterator<MapLayer<ServiceVariants.ServiceVariantF>> getLayerIterator() {
		return iterateLayers();
	}

	@Override
	public List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> buildThematicStyles(MapLayer<ServiceVariants.ServiceVariantF> layer, List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> styleEntries) {
		// A new style builder is created for every call.
		return new ThematicStyleBuilder<ServiceVariants.ServiceVariantF>(this).buildThematicStyles(layer, styleEntries);
	}

	@Override
	public Map<LayerResultQuery, List<ClusterPoint>> mapLegends(List<LayerResultQuery> legendRequests) {
		// A new legend mapper is created for every call.
		return LegendMapper.create(this).mapLegends(legendRequests);
	}

	/**
	 * Walks the resource layers in the map's iteration order and expects the keys 0, 1, 2 and so
	 * on. For example, keys 0, 1, 3 return true at the third entry, because 2 was expected. Keys
	 * 0, 1, 2 return false, and so does an empty map. A key that is not a number is reported,
	 * logged and counts as non-sequential.
	 */
	public boolean hasNonSequentialLayerIds() {
		int expectedLayerId = 0;
		for(Map.Entry currentLayer : getResourceLayers().entrySet()) {
			try {
				// The key is cast to String; the entry is raw, so a key of another type fails the
				// cast before parsing.
				if(expectedLayerId != Integer.parseInt((String) currentLayer.getKey())) {
					return true;
				}
			} catch (NumberFormatException e) {
				// should not happen, gather as much data as possible to let us investigate this
				ErrorUtil.handleThrowable(e);
				// The warning names the layer through AResourceLayer, so the map's values are
				// expected to be of that type.
				if(Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
					final String warnMessage = String.format("The id '%s' of the layer %s is not a number. This is unexpected and should be investigated.",
							currentLayer.getKey(),
							((AResourceLayer) currentLayer.getValue()).getVerboseLayerAndServiceName());
					Logs.CONTROLLER.warn(warnMessage);
				}
				return true;
			}
			// Advanced only after a match, so the first mismatch ends the walk.
			expectedLayerId++;
		}
		return false;

	}

	/**
	 * Synchronized and guarded by the GEODATA_UPLOAD marker, in the same way as loadExtendedInfo,
	 * so the check runs once per load.
	 */
	@SuppressWarnings("synthetic-access")
	@Override
	public synchronized void ensureUploadCapability() {
		if(findCapability(CapabilityType.GEODATA_UPLOAD) != null) {
			return;
		}

		final ValidateUploadRequest mapServiceConfigHelper = new ValidateUploadRequest(this);
		try {
			// This exception is raised inside the try, so it is wrapped by the catch below like
			// any other failure.
			if(!mapServiceConfigHelper.isAvailable()) {
				throw ThrowableUtil.create("failed to check upload capability due to non available AGS user.");
			}
			mapServiceConfigHelper.execute();
			// The marker is set only after a successful check, so a failed check is retried on the
			// next call.
			restCapabilities.addService(CapabilityType.GEODATA_UPLOAD, VersionNumberMisc.UNKNOWN);
		} catch (Exception e) {
			// Every failure is rethrown wrapped, with the error numbers formatted into the
			// message.
			throw ThrowableUtil.wrap("required configuration is invalid or missing " + ThrowableUtil.formatErrorNumbers(e), e);
		}
	}

	@Override
	public DynamicLayer<ServiceVariants.ServiceVariantF> buildLayer(GeoDataPackage<ServiceVariants.ServiceVariantF> explorerDocument, ISpatialReference spatialReference, String[] idHintsWithTitle, List<ANALYSIS_STYLE_Config> analysisStyles) {
		// This and the four upload methods below each build a new UploadLayerBuilder for the call;
		// no builder is kept between calls.
		return UploadLayerBuilder.create(this)
				.buildLayer(explorerDocument, spatialReference, idHintsWithTitle, analysisStyles);
	}

	@Override
	public DynamicLayer<ServiceVariants.ServiceVariantF> buildLayerFromSyn(Type_Layer_Info_Syn templateLayer, List<Type_Dynamic_Layer_Syn> idHints, List<ANALYSIS_STYLE_Config> thematicStyles, AbstractMapService target) {
		return UploadLayerBuilder.create(this)
				.buildLayerFromSyn(templateLayer, idHints, thematicStyles, target);
	}

	@Override
	public UploadResult queryLayers(UploadSource source) {
		return UploadLayerBuilder.create(this)
				.queryLayers(source);
	}

	@Override
	public UploadResult queryLayerInfo(UploadSource source) {
		return UploadLayerBuilder.create(this)
				.queryLayerInfo(source);
	}

	@Override
	public UploadResult queryLayerLegend(UploadSource source) {
		return UploadLayerBuilder.create(this)
				.queryLayerLegend(source);
	}

	@Override
	public AbstractRestService<? extends AEndpointEsriService> getQueryService() {
		// Returns null when there is no QUERY capability. A MAP_SERVER entry makes this map server
		// answer queries. A FEATURE_SERVER entry uses the feature service built beside it. Any
		// other server type throws.
		final CapabilityInfo queryCapability = findCapability(CapabilityType.QUERY);
		if (queryCapability != null) {
			if (queryCapability.getServer() == Enum_Server.MAP_SERVER) {
				return getService();
			} else {
				if (queryCapability.getServer() == Enum_Server.FEATURE_SERVER) {
					final FeatureService featureService = DefaultServiceFactory.createFeatureService(getService());
					// Null when the factory yields no feature service for this map server.
					return null != featureService ? featureService.getServer() : null;
				} else {
					throw ThrowableUtil.wrap("invalid server type in query capabilites (" + queryCapability.getServer() + "), expected " + Enum_Server.MAP_SERVER + " or " + Enum_Server.FEATURE_SERVER, null);
				}
			}
		}
		return null;
	}

	@Override
	public <Q extends Query<?>> Map<Q, Integer> countFeatures(QueryBatch<Q> queries) {
		// This and the statistics methods below each create a new map adapter from
		// StatisticsAdapterFactory per call and forward their arguments to it.
		return StatisticsAdapterFactory.createMapAdapter(this)
				.countFeatures(queries);
	}

	/**
	 * The number of features each query of the request finds, as the map adapter counts them; the
	 * service's counts (e.g. the nearest feature's growing search circle) run through this.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<Q, Integer> countFeatures(com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		// The raw cast requires the passed properties to be a QueryRequest at runtime; any other
		// implementation raises a ClassCastException.
		return StatisticsAdapterFactory.createMapAdapter(this).countByQuery((com.tormerel.functions.impl.querying.request.QueryRequest) queries);
	}

	/**
	 * The rows each query of the request finds: the features the map service's layers give for it
	 * (the feature query of the map adapter); the service's spatial queries (identify, select,
	 * search) run through this.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<Q, RowIterator> getQueryResults(com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		// Same cast requirement as the counting overload: the properties must be a QueryRequest.
		return StatisticsAdapterFactory.createMapAdapter(this).fetchByQuery((com.tormerel.functions.impl.querying.request.QueryRequest) queries);
	}

	@Override
	public <Q extends Query<?>> Map<Q, RowIterator> getQueryResults(QueryBatch<Q> queries) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.getQueryResults(queries);
	}

	@Override
	public List<Long> getRelatedIds(com.tormerel.functions.impl.querying.Query2<?> query, IPointColl targetFeature, Spatial_Rel_List measureType) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.getRelatedIds(query, targetFeature, measureType);
	}

	@Override
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<Q, RowIterator> getLayerMeasures(int clientHashCode, int requestHashCode, String logicalLayerId, List<Q> measures) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.getLayerMeasures(clientHashCode, requestHashCode, logicalLayerId, measures);
	}

	@Override
	public LayerMap queryByNames(List<String> layerNames, QueryDescription queryDescription) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.queryByNames(layerNames, queryDescription);
	}

	@Override
	public LayerMap queryPoint(MapFrame frame, IPointCollSinglepoint targetFeature, List<QueryDescription> queryTasks) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.queryPoint(frame, targetFeature, queryTasks);
	}

	@Override
	public LayerMap identifyPoint(MapFrame frame, IPointCollSinglepoint targetFeature, List<QueryDescription> queryTasks) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.identifyPoint(frame, targetFeature, queryTasks);
	}

	@Override
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> EnvelopeSyn computeEnvelope(List<Q> ermQueries) {
		return StatisticsAdapterFactory.createMapAdapter(this)
				.computeEnvelope(ermQueries);
	}

	@Override
	public <V extends Comparable<V>> V resolveMin(SpatialLayer<ServiceVariants.ServiceVariantF> layer, LayerField<ServiceVariants.ServiceVariantF> nullable, V fallbackMin) {
		// The field goes through two casts to AbstractField, and the adapter gets only the field
		// and the fallback value, not the layer.
		return StatisticsAdapterFactory.<ServiceVariants.ServiceVariantF>createMapAdapter(this)
				.resolveMin((AbstractField) (LayerField<?>) nullable, fallbackMin);
	}

	@Override
	public <V extends Comparable<V>> V resolveMax(SpatialLayer<ServiceVariants.ServiceVariantF> layer, LayerField<ServiceVariants.ServiceVariantF> nullable,
			V fallbackMax) {
		// Same as resolveMin, but with the fallback maximum.
		return StatisticsAdapterFactory.<ServiceVariants.ServiceVariantF>createMapAdapter(this)
				.resolveMax((AbstractField) (LayerField<?>) nullable, fallbackMax);
	}

	@Override
	public void addLayers(List<com.tormerel.functions.impl.querying.Query2<?>> layerDescriptions) {
		StatisticsAdapterFactory.createMapAdapter(this)
			.addLayers(layerDescriptions);
	}

	@Override
	public void applyEdits(List<AbstractEditingQuery> queries) {
		// A new dispatcher handles the whole list of edit queries.
		new EditDispatcher<ServiceVariants.ServiceVariantF>(this).dispatchEdits(queries);
	}

	@Override
	public List<EditChange> update(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		// Update, create, append and replace each build a new FeatureEditor and call its method of
		// the same name.
		return new FeatureEditor<ServiceVariants.ServiceVariantF>(this).update(eermQueries, editingSettings);
	}

	@Override
	public List<EditChange> create(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return new FeatureEditor<ServiceVariants.ServiceVariantF>(this).create(eermQueries, editingSettings);
	}

	@Override
	public List<EditChange> append(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return new FeatureEditor<ServiceVariants.ServiceVariantF>(this).append(eermQueries, editingSettings);
	}

	@Override
	public List<EditChange> replace(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return new FeatureEditor<ServiceVariants.ServiceVariantF>(this).replace(eermQueries, editingSettings);
	}

	@Override
	public EditActionLists applyEdits(BaseEditBatch<AbstractEditingQuery> createQueries, BaseEditBatch<AbstractEditingQuery> updateQueries,
			BaseEditBatch<AbstractEditingQuery> deleteQueries, ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> externalApp, boolean forceGpExecution) {
		// Creates, updates and deletes go together to a new EditingService, with the external app
		// and the GP flag.
		return new EditingService<ServiceVariants.ServiceVariantF>(this)
				.applyEdits(createQueries, updateQueries, deleteQueries, externalApp, forceGpExecution);
	}

	@Override
	public DelegatingFeature measure(List<IPointColl> feature, ILength buffer, Measurement_Type_List bufferUnit) {
		// This and the measuring methods below each build a new SpatialQueryDelegate per call.
		return SpatialQueryDelegate.create(this)
				.measure(feature, buffer, bufferUnit);
	}

	@Override
	public <Q extends AttributeQuery<?>> List<IPointColl> getPointCollections(Q ermQuery) {
		return SpatialQueryDelegate.create(this)
				.getPointCollections(ermQuery);
	}

	@Override
	public <Q extends Query<?>> Map<String, ILength> getMeasurements(Q ermQuery, IPointColl feature, Measurement_Type_List bufferUnit) {
		return SpatialQueryDelegate.create(this)
				.getMeasurements(ermQuery, feature, bufferUnit);
	}

	/**
	 * The distances from the geometry to the features the query finds, asked in the form of LayerQueryable (as
	 * the data store's measureDistances asks, e.g. for the nearest feature): as the map's geometry operations
	 * measure them.
	 */
	@Override
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<String, ILength> getMeasurements(Q query, IPointColl feature, Measurement_Type_List bufferUnit) {
		// This overload calls measureDistances, whereas the Query overload above calls
		// getMeasurements.
		return SpatialQueryDelegate.create(this)
				.measureDistances(query, feature, bufferUnit);
	}

	@Override
	public Map<String, ILength> measureLengths(RowIterator geometryRows, IPointColl feature, Measurement_Type_List bufferUnit) {
		return SpatialQueryDelegate.create(this)
				.measureLengths(geometryRows, feature, bufferUnit);
	}

	@Override
	public <Q extends SpatialQuery<?, ?, ?, ?>> Optional<FeatureGeometryProvider> findFeature(Q query, ExpandingCircleSearch circleSearch) {
		return SpatialQueryDelegate.create(this)
				.findFeature(query, circleSearch);
	}

	@Override
	public Map<LayerResultQuery, List<IPointColl>> getGeometriesByLayer(MapFrame frame, List<LayerResultQuery> asyncTasks) {
		return SpatialQueryDelegate.create(this)
				.getGeometriesByLayer(frame, asyncTasks);
	}

	@Override
	public ValidityStatus.Validity checkValidity(MapFrame mapFrame) {
		// Every frame is reported as valid; the frame is not inspected.
		return ValidityStatus.Validity.VALID;
	}

	/**
	 * Renders the map image, as {@link #exportImage(CenteredPolygon, MapDocument, ReturnMode, EImageFormat)}.
	 */
	@Override
	public LayerDescriptor renderImage(CenteredPolygon displaySize, MapDocument<ServiceVariants.ServiceVariantF> mapDocument, ReturnMode outputFormat, EImageFormat imageFormat) {
		return exportImage(displaySize, mapDocument, outputFormat, imageFormat);
	}

	/**
	 * The export runs one of two ways. The service exports the image itself when it has
	 * MAP_ONPREMISE or when the layer tree's raster factory is not tiled. Otherwise, a tiled
	 * factory exports when it reports the image available, and the call throws when it does not.
	 * The layer tree must provide a raster factory, or the call throws.
	 */
	@Override
	public LayerDescriptor exportImage(CenteredPolygon displaySize, MapDocument<ServiceVariants.ServiceVariantF> mapDocument, ReturnMode outputFormat, EImageFormat imageFormat) {
		// evaluate if tiled image factory
		// test if factory is available
		// is a tiled image factory, test if image is available
		// tiled and image available, hand over to image factory
		// tiled, but image not available, throw exception
		final MapService<ServiceVariants.ServiceVariantF> mapDescription = mapDocument.getLayerTree();
		final ImageProvider tiledImageFactory = (ImageProvider)mapDescription.buildRest()
				.orElseThrow(() -> ThrowableUtil.wrap(String.format("the map service configuration (%s) did not provide a raster factory", ResourceLookup.getDefaultValue(mapDescription.getBundle())), null));
		// The MAP_ONPREMISE capability decides the path before the tiled check of the factory is
		// consulted.
		final boolean onPremise = findCapability(CapabilityType.MAP_ONPREMISE) != null;
		if(onPremise || !tiledImageFactory.isTiled()) {
			// Only a layer tree that is a GpRestService gets its image limits raised, and only
			// on-premise.
			if (onPremise && mapDescription instanceof GpRestService) {
				// Before we can export the images, we have to ensure that the Map Service dimension (maxImageWidth/maxImageHeight) of the build up GP Output Service is high enough.
				updateMaxImageDimensions(displaySize, (GpRestService)mapDescription);
			}

			// default
			final ExportImageOperation exportMapImageRequest = new ExportImageOperation(this, displaySize, (MapDescription) (MapDocument<?>) mapDocument, mapDocument.getImageFormat());
			// The export request returns an ImageData holding the image URL, display size and
			// resolution.
			exportMapImageRequest.execute();
			final ImageData image = exportMapImageRequest.getImage();

			switch (outputFormat) {
			case MIME:
				// For MIME, the image bytes are fetched from the exported URL with a GET on a
				// short internal connection.
				final ImageResponse exportedImage = (ImageResponse) new AbstractUrlRequest(image.getUrl(), AUrlResponse.RESPONSE_TYPE.IMG) {

					@Override public ConnectionConfig getConnectionConfig() {
						return ConnectionConfig.create(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
					}

				}.execute();
				// A 400 answer returns null after an info log. Any other response code is passed
				// through, and its bytes are used as they are.
				if(exportedImage.getResponseCode() == HttpResponseCode.BAD_REQUEST) {
					if(Logs.GEOSERVER.isInfoEnabled()) {
						Logs.GEOSERVER.info("image not successfully exported. HTTP 400 returned: " + image.getUrl(), null);
					}
					return null;
				}
				// The new ImageData keeps the display size and resolution of the exported image
				// and adds the fetched bytes.
				return new ImageData(image.getDisplayWidth(), image.getDisplayHeight(), exportedImage.getImageBytes(), image.getResolution());
			case URL:
				// For URL, the caller gets the export result itself, which holds the image URL.
				return image;
			default:
				throw ThrowableUtil.wrap("invalid image export type in MapServiceRest (" + outputFormat + ")", null);
			}
		} else {
			// cache and available
			if(tiledImageFactory.isImageAvailable()) {
				return tiledImageFactory.exportImage(displaySize, outputFormat, imageFormat);
			} else {
				// The message uses the bundle's default value when there is a bundle, and the
				// tree's name otherwise.
				final String mapName = mapDescription.getBundle() != null ? ResourceLookup.getDefaultValue(mapDescription.getBundle()) : mapDescription.getName();
				throw ThrowableUtil.wrap(String.format("the AGS map service configuration (%s) did provide a raster factory, but that raster factory is not capable of exporting reprojected map images, this can happen due to a missing rest-reprojection service config or due to an invalid rest-reprojection service. please ensure that the AGS mapservice configuration is pointing to a running, SOE-enabled, rest-mapservice", mapName), null);
			}
		}
	}

	/**
	 * Dynamically updates maxImageWidth/maxImageHeight of the GP Output Service which was used to build up
	 * the current runtime GP Output Map Service, so that it is at least as large as the requested map image.
	 *
	 * @param displaySize   Requested size of the Map Image to be retrieved
	 * @param gpRestService Instance of the GPRestService we want to get reconfigured.
	 */
	private void updateMaxImageDimensions(final CenteredPolygon displaySize, GpRestService gpRestService) {
		// Example: with limits 2048 by 4096 and a requested image of 3000 by 3000, only the width
		// limit is set, to 3000. The height 3000 fits under 4096, so its limit stays null. When
		// the current limits already cover the request, both stay null and nothing is sent.
		if (this.maxImageWidth != null && this.maxImageHeight != null) {
			final ImageLimits limits = new ImageLimits();

			// Check if the maxImageWidth limit must be updated
			final int width = displaySize.getDisplayWidth();
			limits.setMaxImageWidth(this.maxImageWidth < width ? width : null);

			// Check if the maxImageHeight limit must be updated
			final int height = displaySize.getDisplayHeight();
			limits.setMaxImageHeight(this.maxImageHeight < height ? height : null);

			if (limits.hasAnyLimit()) {
				// Request the upload service
				final PrintExporter uploadService = GroupProjectSession.requireGroupProject().getProject().getServices().getGeoprocessing().getUploadService();
				if(uploadService == null) {
					ThrowableUtil.logWarn(Logs.CONFIG, "No GP Upload Service found :: No GP Output Service Dimension Update will be performed.", null);
					return;
				}

				Logs.CONFIG.debug(String.format("Dynamically updating AGS GP Output Map Service '%s' :: update %s", gpRestService.getName(), limits.describeLimits()));
				// The upload service is cast to PingableRestService for the admin edit.
				final AdminServiceEditOperation serviceDimensionUpdate = new AdminServiceEditOperation((PingableRestService) uploadService, gpRestService, limits);
				try {
					// The edit is sent only when the operation reports it is required.
					if(serviceDimensionUpdate.isRequired()) {
						serviceDimensionUpdate.execute();
						// Re-fetch both properties from the service.
						applyMaxImageSize(createMapDescription());
						if(Logs.CONFIG.isDebugEnabled()) {
							Logs.CONFIG.debug(String.format("AGS GP Output Map Service '%s' :: UPDATED :: maxImageWidth: %s :: maxImageHeight: %s", gpRestService.getName(), this.maxImageWidth, this.maxImageHeight));
						}
					}
				} catch(Exception e) {
					// Any failure of the edit or of the re-read is rethrown wrapped.
					throw ThrowableUtil.wrap("AGS GP Output Map Service Configuration Operation failed.", e);
				}
			}
		} else {
			Logs.CONFIG.warn("AGS GP Output MapService Configuration :: max Image Dimension contains NULL values :: No GP Output Service Dimension Update will be performed.");
		}
	}

	@Override
	public NamedSource<ServiceVariants.ServiceVariantF> createPrintSource(PrintLayoutBuilder layout, LayerInfoSource infoSource) {
		// The info source is cast to LayerLookup, such as the references that buildMapReference
		// and assemblePlotReference return. The plot export runs at once, and its onSuccess result
		// is the print source.
		final PlotExportOp plotExport = new PlotExportOp(
				this,
				layout,
				(LayerLookup) infoSource
		);
		plotExport.execute();
		return plotExport.onSuccess();
	}

	@Override
	public EXPORT_EPAPER_EXTENTS createEpaperExtents(EpaperExport epaperShape, LayerInfoSource infoSource) {
		// Same pattern as the print source: the info source must be a LayerLookup, the request is
		// executed, and onSuccess gives the extents.
		final ExportEpaperExtentsRequest epaperRequest = new ExportEpaperExtentsRequest(
				this,
				epaperShape,
				(LayerLookup) infoSource
		);
		epaperRequest.execute();
		return epaperRequest.onSuccess();
	}

	@Override
	public PRINTABLE_EXTENT getPrintableExtent(GET_PRINTABLE_EXTENT requestEntry, LayerLookup layerReference, int pageId) {
		// One request per call for the page id; its printable extent is read after execute.
		final PrintableExtentOutput printableExtent = new PrintableExtentOutput(
				this,
				requestEntry,
				layerReference,
				pageId
		);
		printableExtent.execute();
		return printableExtent.getPrintableExtent();
	}

	@Override
	public LayerLookup assemblePlotReference(ISpatialReference spatialReference) {
		// Executes a plot assemble request for the spatial reference; getLayerLookup and
		// getPrintSpatialRef forward here.
		final PlotAssembleOp plotAssemble = new PlotAssembleOp(this, spatialReference);
		plotAssemble.execute();
		return plotAssemble.getMapReference();
	}

	@Override
	public NamedSource<ServiceVariants.ServiceVariantF> createEpaperSource(EpaperExport epaperExport, LayerInfoSource infoSource) {
		// The info source must be a LayerLookup; the request is executed, and its onSuccess result
		// is the ePaper source.
		final ExportEpaperRequest epaperExportOp = new ExportEpaperRequest(
				this,
				epaperExport,
				(LayerLookup) infoSource
		);
		epaperExportOp.execute();
		return epaperExportOp.onSuccess();
	}

	/**
	 * The print fragments of the service's layers, as {@link #createContent(OutputFormat, PrintFrameType, List, MapDocument, List, TimedAction)}.
	 */
	@Override
	public List<MapFragmentHolder<?>> createLayerItems(OutputFormat outputFormat, PrintFrameType printFrameType, List<Shape2> printFrames, MapDocument<ServiceVariants.ServiceVariantF> mapDocument, List<LayerReference> asyncTasks, TimedAction action) {
		return createContent(outputFormat, printFrameType, printFrames, mapDocument, asyncTasks, action);
	}

	@Override
	public List<MapFragmentHolder<?>> createContent(OutputFormat outputFormat, PrintFrameType printFrameType, List<Shape2> printFrames, MapDocument<ServiceVariants.ServiceVariantF> mapDocument, List<LayerReference> asyncTasks, TimedAction action) {
		// A new DynamicLayerService builds the fragments; the map document loses its generics
		// through a raw cast.
		return DynamicLayerService.create(this).createContent(outputFormat, printFrameType, printFrames, (MapDocument) mapDocument, asyncTasks, action);
	}

	public LayerLookup buildMapReference(OutputJob<?, ?, ?, ?> outputJob) {
		// getLayerInfoSource forwards here, so each output job triggers its own assemble request.
		final MapAssembleRequest mapDescriptor = new MapAssembleRequest(this, outputJob);
		mapDescriptor.execute();
		return mapDescriptor.getMapReference();
	}

	@Override
	public NamedSource<ServiceVariants.ServiceVariantF> createImageSource(ImageExportService exportService, MapFrame mapFrame, AbstractExtractTask<?, ?> task, LayerInfoSource infoSource) {
		// The export service gets this map service and does the work; its result is cast to the
		// variant-typed source.
		return (NamedSource<ServiceVariants.ServiceVariantF>) exportService.exportImage(this, mapFrame, task, infoSource);
	}

	@Override
	public ISpatialReference getSpatialReference() {
		// Null until load has built the default map description.
		if (defaultMapDescription != null) {
			return defaultMapDescription.getSpatialReference();
		} else {
			return null;
		}
	}

	@Override
	public ISpatialReference getBaseSpatialReference() {
		if (defaultMapDescription != null) {
			return defaultMapDescription.getBaseSpatialReference();
		} else {
			return null;
		}
	}

	@Override
	public Optional<ISpatialReference> getOptionalSpatialReference() {
		return Optional.ofNullable(getSpatialReference());
	}

	@Override
	public Map<ISpatialReference, ISpatialReference> resolveSpatialReferences(List<ISpatialReference> transformations) {
		// Works in two passes. References already in the registry need no request. Only when some
		// are missing must the service have the SOE core, and one request resolves all the missing
		// ones and registers its answers. The result is then read from the registry, so references
		// the request could not resolve are left out.
		final List<ISpatialReference> unresolvedReferences = new ArrayList<>();
		for(ISpatialReference reference : transformations) {
			if(!SpatialReferenceRegistry.findRegistered(reference).isPresent()) {
				unresolvedReferences.add(reference);
			}
		}
		if(CollectionUtils.isNotEmpty(unresolvedReferences)) {
			if(!SoeCoreChecker.hasSoeCore(this)) {
				// Thrown only when at least one reference is unresolved; a fully registered list
				// needs no SOE core.
				throw ThrowableUtil.create("can not query full spatial reference(s) due to missing " + CapabilityType.SYN_SOE_AO_CORE + " capability on rest service (" + getService() + ")");
			}
			final Map<ISpatialReference, ISpatialReference> resolvedReferences = new HashMap<>();
			final SpatialReferenceRequest referenceRequest = new SpatialReferenceRequest(this, unresolvedReferences);
			referenceRequest.execute();
			resolvedReferences.putAll(referenceRequest.getResolvedReferences());
			for(ISpatialReference reference : resolvedReferences.values()) {
				// Registering the answers lets later calls for the same references skip the
				// request.
				SpatialReferenceRegistry.register(reference);
			}
		}
		final Map<ISpatialReference, ISpatialReference> cachedRegisters = new HashMap<>();
		// Example: for inputs A and B with only A registered, B is requested. If the server
		// resolves B, the map holds A and B; if not, it holds only A.
		for(ISpatialReference reference : transformations) {
			SpatialReferenceRegistry
				.findRegistered(reference)
				.ifPresent(((ISpatialReference registeredSpatialReference) -> cachedRegisters.put(reference, registeredSpatialReference)));
		}
		return cachedRegisters;
	}

	@Override
	public List<GeoTransformation> getGeotransformations() {
		// A new request is executed on every call; the list is not cached here.
		final PredefinedGeotransformationRequest geotransformationRequest = new PredefinedGeotransformationRequest(this);
		geotransformationRequest.execute();
		return geotransformationRequest.getGeotransformations();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<GeoTransformation, GeoTransformation> resolveGeotransformations(List<GeoTransformation> transformations, ParameterTracker parameterTracker) {
		final GeotransformationInfoRequest transformationInfo = new GeotransformationInfoRequest(this, transformations, parameterTracker);
		transformationInfo.execute();
		// The request's result map is cast to a map from transformation to transformation.
		final Map<GeoTransformation, GeoTransformation> unorderdLookup = (Map<GeoTransformation, GeoTransformation>) (Map<GeoTransformation, ?>) transformationInfo.getMapLayers();
		final Map<GeoTransformation, GeoTransformation> orderedLookup = new LinkedHashMap<>();
		// Rebuilds the map in the order of the input list. Transformations the server did not
		// return are left out. A repeated input keeps the position of its first occurrence,
		// because a LinkedHashMap put on an existing key does not move it.
		for(GeoTransformation transformation : transformations) {
			if(unorderdLookup.containsKey(transformation)) {
				orderedLookup.put(transformation, unorderdLookup.get(transformation));
			}
		}
		return orderedLookup;
	}

	@Override
	public EnvelopeSyn getExtentFor(QueryableLayer<ServiceVariants.ServiceVariantF> layer, ISpatialReference spatialReference) {
		// One extent request per call; the layer is passed through a raw cast.
		final LayerExtentOperation layerExtentOperation = new LayerExtentOperation(this, (QueryableLayer) layer, spatialReference);
		layerExtentOperation.execute();
		return layerExtentOperation.getEnvelope();
	}

	@Override
	public String toString() {
		// The multi-line output starts with the base class text, followed by the loaded service
		// fields.
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());

		toStringBuilder.append("name", name);
		toStringBuilder.append("version", getVersion());

		toStringBuilder.append("restCapabilities", restCapabilities);
		toStringBuilder.append("defaultMapDescription", defaultMapDescription);
		toStringBuilder.append("initialExtent", initialExtent);
		toStringBuilder.append("fullExtent", fullExtent);

		toStringBuilder.append("scaleRange", scaleRange);
		toStringBuilder.append("lengthUnit", lengthUnit);

		toStringBuilder.append("maxImageWidth", maxImageWidth);
		toStringBuilder.append("maxImageHeight", maxImageHeight);
		return toStringBuilder.toString();
	}

	@Override
	public ServiceHandle getServiceHandle() {
		return getService();
	}

	@Override
	public RestService getServerEndpoint() {
		return getService();
	}

	@Override
	public TileLayer getTileLayer() {
		return getTileCache();
	}

	@Override
	public LayerInfoSource getLayerInfoSource(OutputJob outputJob) {
		return buildMapReference(outputJob);
	}

	@Override
	public EsriPrintProfileProvider getEsriPrintProvider() {
		// getPrintTemplates always throws, so this does as well.
		return getPrintTemplates();
	}

	@Override
	public PrintProfileProvider getPrintProfileProvider() {
		return getPrintTool();
	}

	/**
	 * The portal item id of the service, as its service info gives it.
	 */
	@Override
	public Optional<String> getItemId() {
		return Optional.ofNullable(this.displayName);
	}

	/**
	 * Whether the service has a tile cache, as {@link #hasTileCache()}.
	 */
	public boolean supportsDynamicLayers() {
		return hasTileCache();
	}

	/**
	 * Whether the service has a tile cache, as {@link #hasTileCache()}.
	 */
	public boolean isTiled() {
		return hasTileCache();
	}

	/**
	 * Whether the service is cached (has a tile cache), as {@link #hasDynamicLayerSupport()}.
	 */
	public boolean hasTileCache() {
		return hasDynamicLayerSupport();
	}

	/**
	 * The tile cache of the service, as {@link #getTileCache()}; null for a dynamic service.
	 */
	public TileCache getCacheDescription() {
		return getTileCache();
	}

	/**
	 * The scale range of the service, as {@link #getScaleRange()}.
	 */
	public ScaleRange<Double> getFirstConnection() {
		return getScaleRange();
	}

	/**
	 * The map server of the service, as {@link #getService()}.
	 */
	public MapServerService getMapServer() {
		return getService();
	}

	/**
	 * The map server of the service, as {@link #getService()}.
	 */
	public MapServerService getMapServerService() {
		return getService();
	}

	/**
	 * The spatial reference of the service, if known, as {@link #getOptionalSpatialReference()}.
	 */
	public Optional<ISpatialReference> findSpatialReference() {
		return getOptionalSpatialReference();
	}

	/**
	 * Checks the upload capability of the service, as {@link #ensureUploadCapability()}.
	 */
	public void checkUploadCapability() {
		ensureUploadCapability();
	}

	/**
	 * The server version of the service, as {@link #getVersion()}.
	 */
	public com.tormerel.core.util.version.AgsVersion getInternalVersion() {
		return getVersion();
	}

	/**
	 * The feature found around the query's geometry, as {@link #findFeature(SpatialQuery, ExpandingCircleSearch)}.
	 */
	@SuppressWarnings("unchecked")
	public Optional<FeatureGeometryProvider> queryFeatures(LayerResultQuery query, ExpandingCircleSearch circleSearch) {
		return findFeature(query, circleSearch);
	}

	/**
	 * Takes the server version from the answer of the map service info request.
	 */
	private void applyAuthRestOperation(MapServiceInfo mapServiceInfo) {
		updateVersion(mapServiceInfo.getVersion());
	}

	/**
	 * The capabilities found for the service.
	 */
	@Override
	protected List<CapabilityInfo> getCapabilityEndpoints() {
		// The list comes from the registry that load rebuilds, so it is empty between
		// clearServices and applyRestCapabilities.
		return restCapabilities.getServices();
	}

	/**
	 * The kind of server the service runs on, as {@link #getServerType()}.
	 */
	@Override
	public Enum_Server getExecutionType() {
		return getServerType();
	}

	/**
	 * The tile cache of the service, as {@link #getTileCache()}; null for a dynamic
	 * service.
	 */
	@Override
	public TileLayer getSpatialCapabilities() {
		return getTileCache();
	}

	/**
	 * Binds the service to the given map server for the current project, as the connection its
	 * requests go to from now on (see {@link #getService()}).
	 */
	public void setMapServer(MapServerService mapServer) {
		// The map server is cast to a RestConnection for putConnection.
		putConnection((com.tormerel.functions.geoserver.agsrest.connection.RestConnection<?>) mapServer);
	}

	/**
	 * The features whose primary key values are the given ids, as
	 * {@link #queryByNames(List, QueryDescription)} finds them by those values.
	 */
	public LayerMap queryByIds(List<String> featureIds, QueryDescription queryDescription) {
		return queryByNames(featureIds, queryDescription);
	}

	/**
	 * The capability of the given type that the service has, null if it has none, as
	 * {@link #findCapability(CapabilityType)}.
	 */
	public CapabilityInfo loadExtendedInfo(CapabilityType type) {
		return findCapability(type);
	}

	/**
	 * The thematic styles of the layer for the given entries, as
	 * {@link #buildThematicStyles(MapLayer, List)}.
	 */
	@Override
	public List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> filterThemes(MapLayer<ServiceVariants.ServiceVariantF> layer, List<ThematicStyleEntry<ServiceVariants.ServiceVariantF>> styleEntries) {
		return buildThematicStyles(layer, styleEntries);
	}

	/**
	 * A map service answers queries when it has the QUERY capability.
	 */
	@Override
	public boolean isQueryable() {
		return findCapability(CapabilityType.QUERY) != null;
	}

	/**
	 * A map service can be edited when it has the EDITING capability or runs the SOE core.
	 */
	@Override
	public boolean isEditable() {
		return findCapability(CapabilityType.EDITING) != null || SoeCoreChecker.hasSoeCore(this);
	}

	/**
	 * The configuration entry of the service, as its map server connection holds it.
	 */
	public com.tormerel.core.config.project.Ags_Rest_Service_Basetype getServiceConfig() {
		return getService().getServiceConfig();
	}

	/**
	 * The geometries of the features the query finds, as {@link #getPointCollections(AttributeQuery)}.
	 */
	@Override
	public <Q extends AttributeQuery<?>> List<IPointColl> getGeometries(Q query) {
		return getPointCollections(query);
	}

	/**
	 * The layer the layer mapping entry defines, as {@link #createLayer(LayerMapping)}.
	 */
	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByDefinition(LayerMapping layerDefinition) {
		return createLayer(layerDefinition);
	}

	/**
	 * The spatial reference the map service is defined in, as {@link #getBaseSpatialReference()}.
	 */
	@Override
	public ISpatialReference getOriginalSpatialReference() {
		return getBaseSpatialReference();
	}

	/**
	 * Updates the features of the batch, as {@link #update(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryEdits(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return update(eermQueries, editingSettings);
	}

	/**
	 * Creates the features of the batch, as {@link #create(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryFeatures(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return create(eermQueries, editingSettings);
	}

	/**
	 * Appends the features of the batch, as {@link #append(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryChanges(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return append(eermQueries, editingSettings);
	}

	/**
	 * Replaces features by the ones of the batch (split, merge), as
	 * {@link #replace(BaseEditBatch, ExternalAppEditor)}.
	 */
	@Override
	public List<EditChange> queryRelated(BaseEditBatch<AbstractEditingQuery> eermQueries, ExternalAppEditor editingSettings) {
		return replace(eermQueries, editingSettings);
	}

	/**
	 * Links the upload source to the service, as {@link #queryLayers(UploadSource)}.
	 */
	@Override
	public UploadResult createEntry(UploadSource uploadSource) {
		return queryLayers(uploadSource);
	}

	/**
	 * Unlinks the upload source from the service, as {@link #queryLayerLegend(UploadSource)}.
	 */
	@Override
	public UploadResult deleteEntry(UploadSource uploadSource) {
		return queryLayerLegend(uploadSource);
	}

	/**
	 * Queries the upload source on the service, as {@link #queryLayerInfo(UploadSource)}.
	 */
	@Override
	public UploadResult getEntries(UploadSource uploadSource) {
		return queryLayerInfo(uploadSource);
	}

	/**
	 * The epaper tool of the service, as {@link #getEpaperTool()}.
	 */
	@Override
	public EpaperProfileProvider<? extends EpaperProfile> getEpaperProfileProvider() {
		return getEpaperTool();
	}

	/**
	 * The extract tool of the service for the extract group profile, as
	 * {@link #getExtractTool(ExtractAccessService)}.
	 */
	@Override
	public ExtractProfileProvider<? extends ExtractProfile> getExtractTool(com.tormerel.core.authorization.extract.access.ExtractGroupProfile extractGroupProfile) {
		// The group profile is cast, so it must be an ExtractAccessService at runtime.
		return getExtractTool((ExtractAccessService) extractGroupProfile);
	}

	/**
	 * Checks that the service can take uploads, as {@link #ensureUploadCapability()}.
	 */
	@Override
	public void checkAvailability() {
		ensureUploadCapability();
	}

	/**
	 * The plot reference of the service in the spatial reference, as
	 * {@link #assemblePlotReference(ISpatialReference)}.
	 */
	@Override
	public LayerLookup getLayerLookup(ISpatialReference spatialReference) {
		return assemblePlotReference(spatialReference);
	}

	/**
	 * The plot reference of the service in the spatial reference, as
	 * {@link #assemblePlotReference(ISpatialReference)}.
	 */
	@Override
	public LayerLookup getPrintSpatialRef(ISpatialReference spatialReference) {
		return assemblePlotReference(spatialReference);
	}

	/**
	 * The spatial references the service maps the given ones to, as
	 * {@link #resolveSpatialReferences(List)}.
	 */
	@Override
	public Map<ISpatialReference, ISpatialReference> mapSpatialRefs(List<ISpatialReference> spatialReferences) {
		return resolveSpatialReferences(spatialReferences);
	}

	/**
	 * The geotransformations the service resolves the given ones to, as
	 * {@link #resolveGeotransformations(List, ParameterTracker)}.
	 */
	@Override
	public Map<GeoTransformation, GeoTransformation> mapGeometries(List<GeoTransformation> transformations, ParameterTracker parameterTracker) {
		return resolveGeotransformations(transformations, parameterTracker);
	}

	/**
	 * The geotransformations the service offers, as {@link #getGeotransformations()}.
	 */
	@Override
	public List<GeoTransformation> getGeometries() {
		return getGeotransformations();
	}

	/**
	 * Runs the queries, as {@link SpatialQueryService#executeQueries(com.tormerel.functions.impl.querying.properties.QueryProperties)}
	 * (the map service is both a spatial query service and a REST data store, which both offer it).
	 */
	@Override
	public <Q> Map<Q, RowIterator> executeQueries(com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		// The Interface.super form selects the default body of SpatialQueryService for this
		// method.
		return SpatialQueryService.super.executeQueries(queries);
	}

	/**
	 * Runs the queries, as {@link #executeQueries(com.tormerel.functions.impl.querying.properties.QueryProperties)}.
	 */
	@Override
	public <Q> Map<Q, RowIterator> executeQuery(com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return executeQueries(queries);
	}

	/**
	 * The table of the service that the layer reference names by its native id (as the service
	 * registered its tables), null if the service has none of that id.
	 */
	@Override
	public com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer createLayerView(
			com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig layerConfig) {
		// The reference's string form, taken with String.valueOf, serves as the table id. A null
		// reference gives null without a lookup.
		return null == layerConfig ? null : getTableLayer(String.valueOf(layerConfig));
	}

	/**
	 * The resource layer of the service that the layer reference names by its native id, null if
	 * the service has none of that id.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public AResourceLayer<ServiceVariants.ServiceVariantF> createResourceLayer(
			com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig layerConfig) {
		if (null == layerConfig) {
			return null;
		}
		// The lookup uses the reference's string form as the layer id, as findLayer expects.
		final MapLayer<ServiceVariants.ServiceVariantF> layer = findLayer(String.valueOf(layerConfig));
		// A layer that is found but is not an AResourceLayer gives null, just as a missing layer
		// does.
		return layer instanceof AResourceLayer ? (AResourceLayer<ServiceVariants.ServiceVariantF>) (MapLayer<?>) layer : null;
	}

	/**
	 * The number of features of the query's source with a value in the column.
	 */
	@Override
	public long countFeatures(com.tormerel.functions.impl.querying.user.QueryContainer query, com.tormerel.core.data.DataColumn column) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper.countFeatures(this, query, column);
	}

	/**
	 * COUNT, MIN and MAX of the column over the query's source.
	 */
	@Override
	public Map<com.tormerel.comm.beans.esri.Enum_Statistic_Function, Object> getStatistics(
			com.tormerel.functions.impl.querying.user.QueryContainer query, com.tormerel.core.data.DataColumn column) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper.calculateStatistics(this, query, column);
	}

	/**
	 * The latest date of the column in the query's table layer, null when it cannot be read.
	 */
	@Override
	public java.util.Date getLastUpdate(com.tormerel.functions.impl.querying.user.QueryContainer query, com.tormerel.core.data.DataColumn column) {
		return com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper.latestDate(query, column);
	}

	/**
	 * The layer the layer mapping entry names, as the service base looks it up by its REST layer
	 * id (the spatial query service offers the same lookup).
	 */
	@Override
	public MapLayer<ServiceVariants.ServiceVariantF> getLayer(LayerMapping layerMapping) {
		// The explicit type argument fixes the variant of the layer returned by the base class
		// lookup.
		return super.<ServiceVariants.ServiceVariantF>getLayer(layerMapping);
	}
}
