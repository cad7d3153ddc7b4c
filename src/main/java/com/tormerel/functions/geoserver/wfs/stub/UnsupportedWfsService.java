/*
 * A WFS capabilities parser that holds an initialization error and offers no content.
 * Configuration and capability hooks return null or empty lists, both extents are empty, the
 * coordinate order is XY and the spatial reference is built from a null code. Operations are
 * refused in three ways: GetFeature and DescribeFeatureType creation throw the initial error or a
 * generic not-supported error, map and rendering calls throw UncheckedException.ns(), and the
 * forced-method GetFeature overload and createTransaction return null, so callers of those two
 * must check for null.
 */
package com.tormerel.functions.geoserver.wfs.stub;

import com.tormerel.functions.geoserver.ogc.negotiation.PreNegotiatedTask;
import com.tormerel.functions.geoserver.ogc.negotiation.Negotiator;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.ImageResult;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ValidityStatus.Validity;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.FilterCapabilities;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.ows.VendorCapabilityFlags;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.meta.WfsOperation;
import com.tormerel.functions.geoserver.wfs.meta.WfsStyle;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeFeatureTypeRequest;
import com.tormerel.functions.geoserver.wfs.request.getfeature.GetFeatureRequest;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionResultHolder;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * an instance of this object can be returned if a failure occurs while looking for wfs features within a requested map service
 */
public class UnsupportedWfsService extends WfsCapabilitiesParser {

	/**
	 * The error goes to the base class through setError; createNotSupported later reads
	 * getInitError and falls back to a generic error when that is null.
	 */
	public UnsupportedWfsService(NegotiatedService<ServiceVariants.ServiceVariantBase.Variant> request, UncheckedException error) {
		super(request);
		setError(error);
	}

	@Override
	protected ElementConfig<WFSConfigElement> getConfigReader() {
		// There is no config reader, so callers get null here.
		return null;
	}

	@Override
	public VersionNumberMisc getVersionInfo() {
		return getServerVersion();
	}

	protected TextValue createCapabilities(WFSConfigElement element) {
		return null;
	}

	@Override
	public VendorCapabilityFlags getOutputFormat() {
		return null;
	}

	@Override
	public ECoordRefSystem resolveCoordRefSystem(EpsgSpatialReference spatialReferenceSystem) {
		// The argument is ignored; every reference resolves to XY order.
		return ECoordRefSystem.XY;
	}

	@Override
	public IParameterDescription<?> getParameterDescription() {
		return null;
	}

	protected FilterCapabilities createLayerConfig(WFSConfigElement element) {
		return null;
	}

	protected List<WfsStyle> createStyleList(WFSConfigElement element) {
		return Collections.emptyList();
	}

	protected List<WfsFeatureType<?, WFSConfigElement>> createFeatureTypeList(WFSConfigElement element) {
		return Collections.emptyList();
	}

	protected List<WfsOperation> createOperationList(WFSConfigElement element) {
		return Collections.emptyList();
	}

	@Override
	public GetFeatureRequest createGetFeatureRequest(Query2 queryBasics, IPointColl clipGeom, Spatial_Rel_List spatialRels) {
		// Refuses with the initial error, unlike the overload below that takes a forced request
		// method and returns null.
		throw createNotSupported();
	}

	@Override
	public GetFeatureRequest createGetFeatureRequest(Query2 queryBasics, IPointColl clipGeom, Spatial_Rel_List spatialRels, RequestMethod forceRequestMethod) {
		// Returns null instead of throwing, so a caller forcing the request method gets neither a
		// request nor an exception.
		return null;
	}

	@Override
	public List createLayerItems(OutputFormat format, PrintFrameType printFrameType, List wmsLayers, MapDocument mapDocument, List markers, TimedAction RUNNING) {
		// Map and rendering operations throw UncheckedException.ns(), not the stored initial
		// error.
		throw UncheckedException.ns();
	}

	@Override
	public Validity checkValidity(MapFrame frame) {
		throw UncheckedException.ns();
	}

	@Override
	public ImageResult renderImage(CenteredPolygon frame, MapDocument mapDocument, ReturnMode cache, EImageFormat format) {
		throw UncheckedException.ns();
	}

	@Override
	public Optional<EnvelopeSyn> getInitialExtent() {
		// Both extents are empty Optionals, not null.
		return Optional.empty();
	}

	@Override
	public Optional<EnvelopeSyn> getFullExtent() {
		return Optional.empty();
	}

	@Override
	public MapDocument withLayerTreeView(MapService mapService) {
		throw UncheckedException.ns();
	}

	@Override
	public ILengthUnit getLengthUnit() {
		throw UncheckedException.ns();
	}

	@Override
	public ISpatialReference getSpatialReference() {
		// A new reference built from a null code string on every call.
		return new EpsgSpatialReference(null);
	}

	@Override
	public DescribeFeatureTypeRequest createDescribeFeatureTypeRequest(List wantedTypes, RequestMethod serverRequest, Url_Encoding_List urlEncoding) {
		throw createNotSupported();
	}

	@Override
	public TransactionResultHolder createTransaction(BaseEditBatch editBatch, BaseEditBatch rollbackEditBatch, BaseEditBatch selectionPolygonEditBatch) {
		// Returns null; no transaction is built.
		return null;
	}

	@Override
	protected TextValue parseServiceInfo(OGCConfigElement element) {
		// Each parse hook casts the element to WFSConfigElement before delegating; a null element
		// passes the cast, any other element type throws ClassCastException. The create methods
		// ignore the element.
		return createCapabilities((WFSConfigElement) element);
	}

	@Override
	protected List parseFeatureTypes(OGCConfigElement element) {
		// Each of the three list hooks gets an empty list from the create method it calls, so all
		// parsed lists are empty.
		return createOperationList((WFSConfigElement) element);
	}

	@Override
	protected List parseFeatureOperations(OGCConfigElement element) {
		return createFeatureTypeList((WFSConfigElement) element);
	}

	@Override
	protected List parseOperations(OGCConfigElement element) {
		return createStyleList((WFSConfigElement) element);
	}

	@Override
	protected FilterCapabilities parseFilterCapabilities(OGCConfigElement element) {
		return createLayerConfig((WFSConfigElement) element);
	}

	/**
	 * The exception with which an operation of the unsupported service is refused: the error the
	 * service was created with.
	 */
	private UncheckedException createNotSupported() {
		final UncheckedException error = getInitError();
		// Without an init error, a new not-supported error is built on each call.
		return error != null ? error : UncheckedException.ni("The WFS service is not supported");
	}

	/**
	 * The negotiation task of the service: its connection is set up without asking the server.
	 */
	public static Negotiator createTask() {
		// Static, so it can be used before any instance exists; each call yields a new task.
		return new PreNegotiatedTask();
	}
}
