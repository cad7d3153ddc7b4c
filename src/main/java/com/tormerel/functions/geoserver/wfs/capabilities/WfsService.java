/*
 * Reads a WFS 1.1.0 capabilities document into service metadata, and builds WFS requests and
 * editing helpers that are bound to this service. The parse methods turn the bound
 * WFS_Capabilities object into a title, filter capabilities, feature-type operations, sorted
 * feature types and operations with their HTTP endpoints. While operations are read,
 * createOperations marks the service editable when Transaction is offered and stores the vendor
 * extended capabilities, so getOutputFormat has a value only after that has run. Map-rendering and
 * unit calls throw, and both extent calls return empty. Edit calls go to EditDispatcher,
 * FeatureEditor and EditingService, and transactions go to TransactionHandler.
 */
package com.tormerel.functions.geoserver.wfs.capabilities;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.Orientation_Axis_List;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.core.util.xml.XmlUtil;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.edit.EditDispatcher;
import com.tormerel.functions.geoserver.agsrest.edit.EditingService;
import com.tormerel.functions.geoserver.agsrest.edit.FeatureEditor;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AxisOrderUtil;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.FilterCapabilities;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.geoserver.ows.VendorCapabilitiesFactory;
import com.tormerel.functions.geoserver.ows.VendorCapabilityFlags;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype2.FeatureTypeInfo;
import com.tormerel.functions.geoserver.wfs.capabilities.request.describe.DescribeFeatureTypeRequest;
import com.tormerel.functions.geoserver.wfs.capabilities2.OperationDcpExtractor;
import com.tormerel.functions.geoserver.wfs.capabilities.request.query.GetFeatureRequest;
import com.tormerel.functions.geoserver.wfs.transaction.TransactionHandler;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.operation.FeatureTypeOperation;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperationType;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperation;
import com.tormerel.functions.geoserver.wfs.operations.FeatureOperation;
import com.tormerel.functions.geoserver.wfs.operation.OperationInfo;
import com.tormerel.functions.geoserver.wfs.operation.OperationType;
import com.tormerel.functions.geoserver.wfs.request.WfsParameter;
import com.tormerel.functions.geoserver.wfs.request.query.QueryRequest;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionResultHolder;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.version.VersionNumberMisc;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.opengis.wfs.v_1_1_0.FeatureTypeList;
import net.opengis.wfs.v_1_1_0.FeatureTypeType;
import net.opengis.wfs.v_1_1_0.OperationsType;
import net.opengis.wfs.v_1_1_0.WFS_Capabilities;
import net.opengis.wfs.v_1_1_0.ogc_simple.ComparisonOperatorsType;
import net.opengis.wfs.v_1_1_0.ogc_simple.Filter_Capabilities;
import net.opengis.wfs.v_1_1_0.ogc_simple.SpatialOperatorNameType;
import net.opengis.wfs.v_1_1_0.ogc_simple.SpatialOperatorType;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.Operation;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.OperationsMetadata;

import org.w3c.dom.Element;

public class WfsService extends WfsCapabilitiesParser<WFS_Capabilities> implements EditingOps<ServiceVariants.ServiceVariantBase.Variant> {
	/**
	 * Protocol version 1.1.0 returned by getVersionInfo, matching the v_1_1_0 binding classes used
	 * throughout.
	 */
	private static final VersionNumberMisc VERSION = new VersionNumberMisc(new long[]{1L, 1L, 0L});
	/**
	 * One shared reader setup for all instances: it binds to WFS_Capabilities and validates
	 * against the schema path of the WFS 1.1.0 namespace under "schemas/".
	 */
	private static final ElementConfig<WFS_Capabilities> CAPABILITIES_CONFIG = new ElementConfig<>(WFS_Capabilities.class, "schemas/" + XmlNamespace.WFS_1_1_0.getSchemaPath());
	/**
	 * Set only by createOperations; stays null when there is no DOM Element extension or its
	 * parsing failed.
	 */
	private VendorCapabilityFlags extendedCapabilities;

	public WfsService(NegotiatedService service) {
		super(service);
	}

	/**
	 * Returns the vendor capability flags, not an output format list; may be null as described on
	 * the field.
	 */
	@Override
	public VendorCapabilityFlags getOutputFormat() {
		return extendedCapabilities;
	}

	@Override
	public VersionNumberMisc getVersionInfo() {
		return VERSION;
	}

	@Override
	protected ElementConfig<WFS_Capabilities> getConfigReader() {
		return CAPABILITIES_CONFIG;
	}

	/*
	 * An axis order configured for the service takes precedence over the one of the spatial reference.
	 */
	@Override
	public ECoordRefSystem resolveCoordRefSystem(EpsgSpatialReference spatialReference) {
		// The cast requires the connection's service config to be a WFS_SERVICE_Config; any value
		// other than XY or YX, null included, falls through to the spatial reference.
		Orientation_Axis_List configObject = ((WFS_SERVICE_Config) getMapServiceConn().getService().getConfig()).getOrientation_Axis();
		if (configObject == Orientation_Axis_List.XY) {
			return ECoordRefSystem.XY;
		} else if (configObject == Orientation_Axis_List.YX) {
			return ECoordRefSystem.YX;
		}

		// Second choice: an axis order already held by the spatial reference itself.
		ECoordRefSystem crs = spatialReference.getAxisOrder();
		if (crs != null) {
			return crs;
		}

		// Last resort: the axis order registered for the EPSG code, converted to the coordinate
		// system enum.
		return AxisOrderUtil.toCoordRefSystem(EpsgUtil.getAxisOrder(spatialReference.getEPSGCode()));
	}

	@Override
	public IParameterDescription<?> getParameterDescription() {
		return WfsParameter.SRS;
	}

	@Override
	public TransactionResultHolder createTransaction(BaseEditBatch inserts, BaseEditBatch updates, BaseEditBatch deletes) {
		// Transactions always use UTF-8 URL encoding; the handler gets this service so it can
		// reach the service's endpoints.
		return new TransactionHandler(this, Url_Encoding_List.UTF___8, inserts, updates, deletes);
	}

	@Override
	protected TextValue parseServiceInfo(WFS_Capabilities o) {
		// Requires ServiceIdentification to be present, since its title is read without a null
		// check.
		return new TextValue(o.getServiceIdentification().getTitle());
	}

	@Override
	protected FilterCapabilities parseFilterCapabilities(WFS_Capabilities o) {
		Filter_Capabilities filtercapabilities = o.getFilter_Capabilities();
		// Without Filter_Capabilities the service reports an empty FilterCapabilities instead of
		// failing.
		if (filtercapabilities == null) {
			return new FilterCapabilities();
		}

		// Scalar_Capabilities is dereferenced unchecked, while a missing ComparisonOperators
		// element leaves comparisonOperators null, and it is passed on as null.
		ComparisonOperatorsType filterScalarOperators = filtercapabilities.getScalar_Capabilities().getComparisonOperators();
		List comparisonOperators = null;
		if (filterScalarOperators != null) {
			comparisonOperators = filterScalarOperators.getComparisonOperators();
		}

		// Spatial operator names are deduplicated, keeping the order in which each first appears;
		// BBOX, Intersects, BBOX gives [BBOX, Intersects].
		List<SpatialOperatorNameType> spatialOperators = new ArrayList<>();
		for (SpatialOperatorType filterSpacialOperator : filtercapabilities.getSpatial_Capabilities().getSpatialOperators().getSpatialOperators()) {
			SpatialOperatorNameType spatialOperatorNameType = filterSpacialOperator.getName();
			if (!spatialOperators.contains(spatialOperatorNameType)) {
				spatialOperators.add(spatialOperatorNameType);
			}
		}
		return new FilterCapabilities(spatialOperators, comparisonOperators);
	}

	@Override
	protected List<FeatureOperation> parseFeatureOperations(WFS_Capabilities service) {
		// Copies the feature-type operations into a new list typed as the wider FeatureOperation.
		return new ArrayList<FeatureOperation>(createFeatureTypeRefs(service));
	}

	/**
	 * Maps the operation names under FeatureTypeList/Operations to FeatureTypeOperation values;
	 * returns an empty mutable list when either element is missing.
	 */
	protected List<FeatureTypeOperation> createFeatureTypeRefs(WFS_Capabilities service) {
		FeatureTypeList element = service.getFeatureTypeList();
		if (element != null) {
			OperationsType o = element.getOperations();
			if (o != null) {
				return XmlUtil.toEnumList(FeatureTypeOperation.class, o.getOperations());
			}
		}

		return new ArrayList<>();
	}

	@Override
	protected List<FeatureTypeInfo> parseFeatureTypes(WFS_Capabilities service) {
		List<FeatureTypeInfo> result = new ArrayList<>();
		FeatureTypeList element = service.getFeatureTypeList();
		if (element != null) {
			for (FeatureTypeType featureType : element.getFeatureTypes()) {
				// Each feature type is wrapped together with this service.
				result.add(new FeatureTypeInfo(featureType, this));
			}
			// Sorted by FeatureTypeInfo's natural ordering, so later code sees a stable order
			// whatever the document order was.
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * The operations of the OperationsMetadata with the HTTP endpoints each is offered on; reading them
	 * through {@link #createOperations(WFS_Capabilities)} also marks the service editable when it offers
	 * transactions and reads the extended capabilities.
	 */
	@Override
	protected List<WfsOperation> parseOperations(WFS_Capabilities capabilities) {
		final List<WfsOperation> result = new ArrayList<>();
		// Called only for its side effects (editability and extended capabilities); its list of
		// OperationInfo is discarded here.
		createOperations(capabilities);
		final OperationsMetadata element = capabilities.getOperationsMetadata();
		if (element != null) {
			for (Operation operation : element.getOperations()) {
				// Uses WfsOperationType and resolved endpoints, whereas createOperations builds
				// OperationType values with extracted DCPs from the same Operation elements.
				result.add(new WfsOperation(XmlUtil.toEnumValue(WfsOperationType.class, operation.getName()),
						new OperationDcpExtractor().resolveEndpoints(operation)));
			}
		}
		return result;
	}

	protected List<OperationInfo> createOperations(WFS_Capabilities o) {
		OperationsMetadata element = o.getOperationsMetadata();
		// With no OperationsMetadata neither editability nor extendedCapabilities is touched, and
		// an immutable empty list is returned.
		if (element == null) {
			return Collections.emptyList();
		}

		List<OperationInfo> result = createOperationList(element);
		for (OperationInfo operation : result) {
			// Any Transaction operation marks the service editable; nothing here ever sets it back
			// to non-editable.
			if (OperationType.TRANSACTION.equals(operation.getOperationType())) {
				setEditability(EditabilityReason.EDITABLE);
			}
		}

		// Only extended capabilities bound as a DOM Element are parsed; any other object type is
		// ignored.
		if (element.getExtendedCapabilities() instanceof Element) {
			try {
				extendedCapabilities = VendorCapabilitiesFactory.createVendorCapabilities((Element) element.getExtendedCapabilities());
			} catch (Exception e) {
				// Parse failures are logged with an error code and not rethrown, so reading the
				// capabilities goes on and the field keeps its earlier value.
				ThrowableUtil.wrapWithCode("Failed to parse the extended capaibilities of the WFS server " + toString(), e, LOG_ERROR_CODE.WFS_UNKNOWN_CAPABILITIES_EXTENSION).log();
			}
		}
		return result;
	}

	private static List<OperationInfo> createOperationList(OperationsMetadata o) {
		List<OperationInfo> result = new ArrayList<>();
		for (Operation operation : o.getOperations()) {
			// One OperationInfo per Operation in document order, each with the DCPs taken from
			// that operation.
			OperationInfo operationInfo = new OperationInfo(createOperationType(operation),
					new OperationDcpExtractor().extractDcps(operation));
			result.add(operationInfo);
		}
		return result;
	}

	private static OperationType createOperationType(Operation operation) {
		// Turns the operation name from the document into an OperationType enum value.
		return XmlUtil.toEnumValue(OperationType.class, operation.getName());
	}

	@Override
	public GetFeatureRequest createGetFeatureRequest(Query2<?> query, IPointColl extent, Spatial_Rel_List spatialRelation) {
		// Builds a GetFeature request for the query, extent and spatial relation, bound to this
		// service.
		return new GetFeatureRequest(this, query, extent, spatialRelation);
	}

	@Override
	public GetFeatureRequest createGetFeatureRequest(Query2 query, IPointColl extent, Spatial_Rel_List spatialRelation, RequestMethod method) {
		// Same as the overload above, but with an explicit request method.
		return new GetFeatureRequest(this, query, extent, spatialRelation, method);
	}

	@Override
	public DescribeFeatureTypeRequest createDescribeFeatureTypeRequest(List<? extends WfsFeatureType<?, ?>> featureTypes, RequestMethod method, Url_Encoding_List encoding) {
		// Builds a DescribeFeatureType request for the given feature types with the chosen method
		// and URL encoding.
		return new DescribeFeatureTypeRequest(this, featureTypes, method, encoding);
	}

	@Override
	public List createLayerItems(OutputFormat imageFormat, PrintFrameType outputType, List optionalServices, MapDocument map, List rotatedLayers, TimedAction timer) {
		// Map rendering, validity checks, layer trees and length units are not supported for WFS;
		// each such call throws.
		throw UncheckedException.ns();
	}

	@Override
	public ValidityStatus.Validity checkValidity(MapFrame frame) {
		throw UncheckedException.ns();
	}

	@Override
	public LayerDescriptor renderImage(CenteredPolygon layout, MapDocument doc, ReturnMode returnMode, EImageFormat imageFormat) {
		throw UncheckedException.ns();
	}

	@Override
	public Optional<EnvelopeSyn> getInitialExtent() {
		// Capabilities give no extents here, so both extent calls return empty.
		return Optional.empty();
	}

	@Override
	public Optional<EnvelopeSyn> getFullExtent() {
		return Optional.empty();
	}

	@Override
	public MapDocument withLayerTreeView(MapService mapServiceImpl) {
		throw UncheckedException.ns();
	}

	@Override
	public ILengthUnit getLengthUnit() {
		throw UncheckedException.ns();
	}

	/*
	 * Uses the spatial reference of the first feature type, if there is any.
	 */
	@Override
	public ISpatialReference getSpatialReference() {
		if (!getFeatureTypes().isEmpty()) {
			return getFeatureTypes().get(0).getSpatialReferenceConfig();
		}
		// With no feature types, the result is an EPSG reference with a null code.
		return new EpsgSpatialReference(null);
	}

	@Override
	public void commitEdits(List<AbstractEditingQuery> commitQueries) {
		// Committing sends the queries through an EditDispatcher bound to this service.
		new EditDispatcher<>(this).dispatchEdits(commitQueries);
	}

	@Override
	public List<EditChange> queryEdits(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editContext) {
		// Goes through FeatureEditor.update; queryFeatures below goes through
		// FeatureEditor.create.
		return new FeatureEditor<>(this).update(queries, editContext);
	}

	@Override
	public List<EditChange> queryFeatures(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor externalAppEditor) {
		return new FeatureEditor<>(this).create(queries, externalAppEditor);
	}

	@Override
	public List<EditChange> queryChanges(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor externalAppEditor) {
		// Change and related-record queries throw a not-implemented exception.
		throw UncheckedException.ni("Not implemented yet!");
	}

	@Override
	public List<EditChange> queryRelated(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor externalAppEditor) {
		throw UncheckedException.ni("Not implemented yet!");
	}

	@Override
	public EditActionLists applyEdits(BaseEditBatch<AbstractEditingQuery> inserts, BaseEditBatch<AbstractEditingQuery> updates,
			BaseEditBatch<AbstractEditingQuery> deletes, ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> externalApp, boolean executeSynchronous) {

		// Hands the insert, update and delete batches and the external app to an EditingService
		// bound to this service.
		return new EditingService<>(this).applyEdits(inserts, updates, deletes, externalApp, false);
	}

	@Override
	public void applyEdits(List<AbstractEditingQuery> queries) {
		// The list form of applyEdits takes the same path as commitEdits.
		commitEdits(queries);
	}
}
