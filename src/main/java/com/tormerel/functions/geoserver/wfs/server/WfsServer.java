/*
 * Reads a WFS 2.0.0 capabilities document into the pieces the base parser asks for, and serves as
 * the editing and request factory for that service. The base class calls the OGCConfigElement
 * hooks near the end, which cast to WFS_Capabilities and forward to the typed parse methods.
 * Parsing operations has side effects: an advertised Transaction operation marks the server
 * editable, and extended capabilities fill vendorFlags, which getOutputFormat later returns.
 * Request builders and the edit helpers all receive this server as their back reference, while the
 * map-rendering members throw or return empty extents.
 */
package com.tormerel.functions.geoserver.wfs.server;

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
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.edit.EditDispatcher;
import com.tormerel.functions.geoserver.agsrest.edit.EditingService;
import com.tormerel.functions.geoserver.agsrest.edit.FeatureEditor;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AxisOrderUtil;
import com.tormerel.functions.geoserver.ogc.ComparisonOperator;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.FilterCapabilities;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.geoserver.ows.VendorCapabilitiesFactory;
import com.tormerel.functions.geoserver.ows.VendorCapabilityFlags;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.WfsParameter;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeFeatureTypeRequest;
import com.tormerel.functions.geoserver.wfs.api.query.FeatureRequest;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionResultHolder;
import com.tormerel.functions.geoserver.wfs.capability.WfsOperation;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperationType;
import com.tormerel.functions.geoserver.wfs.capability.WfsOutputFormat;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.featuretype3.FeatureTypeLayer;
import com.tormerel.functions.geoserver.wfs.request.capabilities.CapabilitiesReader;
import com.tormerel.functions.geoserver.wfs.request.describe.DescribeFeatureTypeBuilder;
import com.tormerel.functions.geoserver.wfs.v200.request.query.GetFeatureRequest;
import com.tormerel.functions.geoserver.wfs.transaction2.WfsTransactionResponseHandler;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.externalapp2.ExternalApp;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.version.VersionNumberMisc;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.opengis.csw.v_2_0_2.fes.v_1_1_0.SpatialOperatorNameType;
import net.opengis.wfs.v_2_0_0.FeatureTypeType;
import net.opengis.wfs.v_2_0_0.WFS_Capabilities;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.ComparisonOperatorType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.ComparisonOperatorsType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.Filter_Capabilities;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.SpatialOperatorType;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.LanguageStringType;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.Operation;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.OperationsMetadata;

import org.w3c.dom.Element;

/**
 * The implementation of server interface of WFS 2.0.0
 */
public class WfsServer extends WfsCapabilitiesParser implements
    EditingOps<ServiceVariants.ServiceVariantBase.BaseVariantA> {

  /**
   * Version 2.0.0, returned by getVersionInfo for every instance.
   */
  private static final VersionNumberMisc VERSION = new VersionNumberMisc(new long[]{2L, 0L, 0L});

  /**
   * One static reader configuration shared by all instances: it binds WFS_Capabilities to the WFS
   * 2.0.0 schema path, prefixed with "schemas/".
   */
  private static final ElementConfig<WFS_Capabilities> CONFIG = new ElementConfig<>(WFS_Capabilities.class,
      "schemas/" + XmlNamespace.WFS_2_0_0.getSchemaPath());

  /**
   * Assigned only in parseOperations; it stays null when the capabilities have no
   * extended-capabilities Element or when building the flags throws.
   */
  private VendorCapabilityFlags vendorFlags;

  public WfsServer(final NegotiatedService m) {
    super(m);
  }

  /**
   * Returns the vendor capability flags, not an output format, so callers get null until
   * parseOperations has filled the field.
   */
  @Override
  public VendorCapabilityFlags getOutputFormat() {
    return this.vendorFlags;
  }

  @Override
  public VersionNumberMisc getVersionInfo() {
    return VERSION;
  }

  @Override
  protected ElementConfig<WFS_Capabilities> getConfigReader() {
    return CONFIG;
  }

  /**
   * Chooses the axis order in three steps: a service configured as XY or YX always wins, then the
   * order carried by the spatial reference, then a lookup by EPSG code. For example, with an
   * orientation other than XY or YX and a reference whose axis order is null, the EPSG code goes
   * to EpsgUtil.getAxisOrder and the result is converted by AxisOrderUtil.
   */
  @Override
  public ECoordRefSystem resolveCoordRefSystem(final EpsgSpatialReference coordSystem) {
      // The cast requires the service definition to hold a WFS_SERVICE_Config; any other config
      // type throws ClassCastException here.
      final Orientation_Axis_List locale = ((WFS_SERVICE_Config) this.getMapServiceConn().getServiceDefinition()
              .getServiceConfig()).getOrientation_Axis();
    if (locale == Orientation_Axis_List.XY) return ECoordRefSystem.XY;
    if (locale == Orientation_Axis_List.YX) return ECoordRefSystem.YX;

    final ECoordRefSystem order = coordSystem.getAxisOrder();
    if (order != null) return order;

    return AxisOrderUtil.toCoordRefSystem(EpsgUtil.getAxisOrder(coordSystem.getEPSGCode()));
  }

  @Override
  public IParameterDescription<?> getParameterDescription() {
    return WfsParameter.SRS;
  }

  @Override
  public TransactionResultHolder createTransaction(final BaseEditBatch query,
                                                   final BaseEditBatch query1,
                                                   final BaseEditBatch query2
                                                  ) {
    // The three batches go to the handler in the order received, and the URL encoding is fixed to
    // UTF-8 whatever the service configuration says.
    return new WfsTransactionResponseHandler(this, Url_Encoding_List.UTF___8, query, query1, query2);
  }

  /**
   * Uses only the first title, so the identification block must be present and list at least one
   * title, or the call throws.
   */
  protected TextValue parseServiceIdentification(final WFS_Capabilities capabilities) {
    final LanguageStringType title = capabilities.getServiceIdentification().getTitles().get(0);
    return new TextValue(title.getValue());
  }

  protected FilterCapabilities parseFilterCapabilities(final WFS_Capabilities capabilities) {
    final Filter_Capabilities filter = capabilities.getFilter_Capabilities();
    // A document with no filter block yields a default FilterCapabilities rather than null.
    if (filter == null) return new FilterCapabilities();

    // Scalar_Capabilities and Spatial_Capabilities are optional; a missing block yields no
    // operators of that kind.
    final ComparisonOperatorsType comparison_operator = filter.getScalar_Capabilities() == null ? null : filter
        .getScalar_Capabilities().getComparisonOperators();
    // A null list here becomes Optional.empty below, which tells callers that comparison support
    // was not advertised, unlike an empty list.
    final List<ComparisonOperator> comparisonOperators = comparison_operator == null
        ? null
        : this.toComparisonOperators(comparison_operator.getComparisonOperators());

    final List<SpatialOperatorNameType> spatialOperators = new ArrayList<SpatialOperatorNameType>();
    // Spatial operator names are mapped to enum constants, and a name that repeats is added only
    // once.
    if (filter.getSpatial_Capabilities() != null)
    for (final SpatialOperatorType spatial_operator : filter
        .getSpatial_Capabilities().getSpatialOperators().getSpatialOperators()) {
      final SpatialOperatorNameType operator = SpatialOperatorNameType.fromValue(spatial_operator.getName());
      if (!spatialOperators.contains(operator)) spatialOperators.add(operator);
    }

    return new FilterCapabilities(spatialOperators, Optional.ofNullable(comparisonOperators));
  }

  private List<ComparisonOperator> toComparisonOperators(final List<ComparisonOperatorType> values) {
    final List<ComparisonOperator> comparisonOperators = new ArrayList<ComparisonOperator>();
    // Each advertised name loses a leading "PropertyIs" before it is compared with every
    // ComparisonOperator value; for example "PropertyIsLessThan" becomes "LessThan" and matches an
    // operator whose value() is "LessThan". Names with no match are dropped, and a name listed
    // twice is added twice.
    for (final ComparisonOperatorType supportedOperator : values)
      for (final ComparisonOperator operator : ComparisonOperator.values())
        if (supportedOperator.getName().replaceFirst("^PropertyIs", "").equals(operator.value())) comparisonOperators.add(operator);
    return comparisonOperators;
  }

  /**
   * The capabilities are not consulted: every WfsOutputFormat constant is returned in declaration
   * order.
   */
  protected List<WfsOutputFormat> listOutputFormats(final WFS_Capabilities capabilities) {
    return Arrays.stream(WfsOutputFormat.values()).collect(Collectors.toList());
  }

  /**
   * Builds one layer per advertised feature type, each holding this server, then sorts them by the
   * layers' natural order. A missing feature type list gives an empty list.
   */
  protected List<FeatureTypeLayer> parseFeatureTypes(final WFS_Capabilities capabilities) {
    final List<FeatureTypeLayer> layers = new ArrayList<FeatureTypeLayer>();
    if (capabilities.getFeatureTypeList() != null) {
      for (final FeatureTypeType type : capabilities.getFeatureTypeList().getFeatureTypes()) {
        layers.add(new FeatureTypeLayer(type, this));
      }

      Collections.sort(layers);
    }

    return layers;
  }

  /**
   * With no operations metadata the result is an immutable empty list, editability is left
   * unchanged and vendorFlags is not set.
   */
  protected List<WfsOperation> parseOperations(final WFS_Capabilities capabilities) {
    final OperationsMetadata operations = capabilities.getOperationsMetadata();
    if (operations == null) {
      return Collections.emptyList();
    }

    final List<WfsOperation> dcpOperations = parseOperationList(operations);
    for (final WfsOperation op : dcpOperations) {
      // Any Transaction operation makes the server editable; nothing here ever resets editability
      // to another reason.
      if (WfsOperationType.TRANSACTION
          .equals(op.getType())) {
        this.setEditability(EditabilityReason.EDITABLE);
      }
    }

    // Only a DOM Element is passed to the vendor factory; other content types are ignored.
    final Object anyCapab = operations.getExtendedCapabilities();
    if (anyCapab instanceof Element) {
      try {
        this.vendorFlags = VendorCapabilitiesFactory.createVendorCapabilities((Element) anyCapab);
      } catch (final Exception e) {
        // The failure is logged under WFS_UNKNOWN_CAPABILITIES_EXTENSION and not rethrown, so the
        // operation list is still returned and vendorFlags keeps its earlier value.
        ThrowableUtil.wrapWithCode("Failed to parse the extended capaibilities of the WFS server " + this.toString(), e,
            LOG_ERROR_CODE.WFS_UNKNOWN_CAPABILITIES_EXTENSION).log();
      }
    }

    return dcpOperations;
  }

  private static List<WfsOperation> parseOperationList(final OperationsMetadata operations) {
    final List<WfsOperation> dcpOperations = new ArrayList<WfsOperation>();
    for (final Operation op : operations.getOperations()) {
      // A new CapabilitiesReader extracts the DCP endpoints of each operation, paired with the
      // enum type derived from its name.
      dcpOperations.add(new WfsOperation(
          toOperationType(op), new CapabilitiesReader().dcpsOf(op)));
    }

    return dcpOperations;
  }

  private static WfsOperationType toOperationType(final Operation operation) {
    // Converts the operation name to a WfsOperationType through XmlUtil's enum lookup.
    return XmlUtil.toEnumValue(WfsOperationType.class, operation.getName());
  }

  @Override
  public GetFeatureRequest createGetFeatureRequest(
      final Query2 query,
      final IPointColl shape,
      final Spatial_Rel_List spatialRelationship
  ) {
    // This overload passes no request method, leaving that choice to GetFeatureRequest; the
    // overload below fixes it explicitly.
    return new GetFeatureRequest(this, query, shape, spatialRelationship);
  }

  @Override
  public GetFeatureRequest createGetFeatureRequest(final Query2 query,
                                           final IPointColl shape,
                                           final Spatial_Rel_List spatialRelationship,
                                           final RequestMethod method
                                     ) {
    return new GetFeatureRequest(this, query, shape, spatialRelationship, method);
  }

  /**
   * Constructs a request to describe the feature types
   * @param types feature types
   * @param method request method
   * @param encoding encoding of request
   * @return describe request
   */
  public DescribeFeatureTypeBuilder createFeatureFilter(
                                       final List<? extends WfsFeatureType<?, ?>> types,
                                       final RequestMethod method,
                                       final Url_Encoding_List encoding
                                      ) {
    // createDescribeFeatureTypeRequest forwards here, so both entry points build the same request.
    return new DescribeFeatureTypeBuilder(this, types, method, encoding);
  }

  @Override
  public List createLayerItems(OutputFormat outputFormat,
                               PrintFrameType finalFrameType,
                               List finalTemplates,
                               MapDocument document_enriched,
                               List finalTemplateNames,
                               TimedAction ta) {
    // Map-document and rendering members do not apply to this server and throw through
    // UncheckedException.ns().
    throw UncheckedException.ns();
  }

  @Override
  public ValidityStatus.Validity checkValidity(MapFrame frame) {
    throw UncheckedException.ns();
  }

  @Override
  public LayerDescriptor renderImage(CenteredPolygon frame,
                                     MapDocument maps_frame,
                                     ReturnMode height_max,
                                     EImageFormat target_device) {
    throw UncheckedException.ns();
  }

  @Override
  public Optional<EnvelopeSyn> getInitialExtent() {
    // No extents are derived from the capabilities, so both initial and full extent are always
    // empty.
    return Optional.empty();
  }

  @Override
  public Optional<EnvelopeSyn> getFullExtent() {
    return Optional.empty();
  }

  @Override
  public MapDocument withLayerTreeView(MapService treeview) {
    throw UncheckedException.ns();
  }

  @Override
  public ILengthUnit getLengthUnit() {
    throw UncheckedException.ns();
  }

  @Override
  public ISpatialReference getSpatialReference() {
    // Taken from the first feature type, which after parseFeatureTypes is the first in sorted
    // order; with no feature types an EpsgSpatialReference without a code is returned.
    return this.getFeatureTypes().isEmpty() ? new EpsgSpatialReference(null)
            : ((WfsFeatureType) this.getFeatureTypes().get(0)).getSpatialReferenceConfig();
  }
  @Override
  public void applyEdits(final List<AbstractEditingQuery> request) {
    // A new dispatcher is created per call and routes each query to the matching editing operation
    // of this server.
    new EditDispatcher<>(this).dispatchEdits(request);
  }
  @Override
  public List<EditChange> queryEdits(final BaseEditBatch<AbstractEditingQuery> queries,
                                     final ExternalAppEditor editor) {
    // queryEdits runs FeatureEditor.update, while queryFeatures below runs FeatureEditor.create on
    // the same kind of batch.
    return new FeatureEditor<ServiceVariants.ServiceVariantBase.BaseVariantA>(this).update(queries, editor);
  }

  @Override
  public List<EditChange> queryFeatures(final BaseEditBatch<AbstractEditingQuery> queries,
                                        final ExternalAppEditor editor
                                       ) {
    return new FeatureEditor<ServiceVariants.ServiceVariantBase.BaseVariantA>(this).create(queries, editor);
  }

  @Override
  public List<EditChange> queryChanges(final BaseEditBatch<AbstractEditingQuery> queries,
                                       final ExternalAppEditor editor
                                      ) {
    // Change and related-record queries are not supported and throw through UncheckedException.ni.
    throw UncheckedException.ni("Not implemented yet!");
  }

  @Override
  public List<EditChange> queryRelated(final BaseEditBatch<AbstractEditingQuery> queries,
                                       final ExternalAppEditor editor
                                      ) {
    throw UncheckedException.ni("Not implemented yet!");
  }

  @Override
  public EditActionLists createEditSession(
          final BaseEditBatch<AbstractEditingQuery> query,
          final BaseEditBatch<AbstractEditingQuery> query1,
          final BaseEditBatch<AbstractEditingQuery> query2,
          final ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> externalApp,
          final boolean b
  ) {
    // The boolean parameter is not forwarded; EditingService always receives false, whatever value
    // the caller passes.
    return new EditingService<>(this).applyEdits(query, query1, query2, externalApp, false);
  }

  @Override
  public DescribeFeatureTypeRequest createDescribeFeatureTypeRequest(
      final List featureTypes,
      final RequestMethod requestMethod,
      final Url_Encoding_List encoding
  ) {
    // The raw list is passed on unchecked, so its elements must be WfsFeatureType instances.
    return this.createFeatureFilter(featureTypes, requestMethod, encoding);
  }

  @Override
  protected TextValue parseServiceInfo(final OGCConfigElement element) {
    // Each hook casts the generic element to WFS_Capabilities, so a document of another type
    // throws ClassCastException before any parsing happens.
    return this.parseServiceIdentification((WFS_Capabilities) element);
  }

  @Override
  protected List parseOperations(final OGCConfigElement element) {
    return this.parseOperations((WFS_Capabilities) element);
  }

  @Override
  protected List parseFeatureTypes(final OGCConfigElement element) {
    return this.parseFeatureTypes((WFS_Capabilities) element);
  }

  @Override
  protected List parseFeatureOperations(final OGCConfigElement element) {
    // The feature-operations hook answers with the output format list, which ignores the document
    // content.
    return this.listOutputFormats((WFS_Capabilities) element);
  }

  @Override
  protected FilterCapabilities parseFilterCapabilities(final OGCConfigElement element) {
    return this.parseFilterCapabilities((WFS_Capabilities) element);
  }

  @Override
  public EditActionLists applyEdits(
          final BaseEditBatch<AbstractEditingQuery> inserts,
          final BaseEditBatch<AbstractEditingQuery> updates,
          final BaseEditBatch<AbstractEditingQuery> deletes,
          final ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> externalApp,
          final boolean split
  ) {
    // Inserts, updates and deletes go to createEditSession in that order, so the split flag has no
    // effect on the edits sent.
    return createEditSession(inserts, updates, deletes, externalApp, split);
  }
}
