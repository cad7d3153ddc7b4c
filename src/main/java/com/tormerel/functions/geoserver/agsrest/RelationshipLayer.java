/*
 * Exposes one relationship of a REST table layer as a queryable, relate-capable table whose rows
 * are the related records. The constructor takes the parent layer and the relationship, resolves
 * the service first and then the related table on that service. Column, key, subtype,
 * feature-description and attachment calls are passed to the related table, and query sends a
 * related-records request through a statistics adapter built for the map service. Many spatial and
 * configuration members return null, false or empty. The no-argument constructor sets only the uid
 * and descriptor, so members that read the relationship or related table cannot be used on that
 * instance.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.esri.Type_Relationship;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATION;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.AttachableDataTable;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UnsupportedServiceException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryActionAware;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NativeLayerId;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.querying.QueryRequest;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * A service relationship layer configuration entry.
 */
public class RelationshipLayer implements AttachableDataTable, RelateSource, SpatialLayer<ServiceVariants.ServiceVariantF> {

  /**
   * The tag name to use in composite id of {@link Queryable} or special layer
   * which is in a "relationship" mode. This special layer does not exist as a
   * real "layer" on the service...
   */
  public static final String RELATE_ID_PREFIX = "arcgis_relate_";

  private final RestTableLayer parentService;
  private final Type_Relationship relationship;
  /**
   * Resolved once from the parent layer; it must be assigned before relatedTable, because
   * loadRelatedTable looks the table up on this service.
   */
  private final AgsRestDataStore<?> queryableService;
  private final LayerDescriptor configId;
  private final RestTableLayer relatedTable;
  /**
   * A fresh value per instance; it also serves as the named-layer id inside configId.
   */
  private final String uid;

  /**
   * Parent, relationship and related table stay null, so isLayerLevel returns false and members
   * that dereference the relationship throw NullPointerException.
   */
  public RelationshipLayer() {
    parentService = null;
    relationship = null;
    queryableService = null;
    relatedTable = null;
    uid = StringUtil.createUID();
    // Named layer id is the uid, native layer id is 0, and all five flags are false.
    configId = new LayerDescriptor(Identifiers.ofNamedLayer(uid), Identifiers.ofNativeLayer(0), false, false, false, false, false);
  }

  /**
   * Constructor.
   * 
   * @param parentService
   *          the parent service where the relationship is defined.
   * @param relationship
   *          the relationship itself.
   */
  public RelationshipLayer(final RestTableLayer parentService, final Type_Relationship relationship) {
    this.parentService = parentService;
    this.relationship = relationship;
    // Order matters: loadRelatedTable passes queryableService to the lookup, so swapping these two
    // lines would look the table up on null.
    this.queryableService = loadQueryableService();
    this.relatedTable = loadRelatedTable();
    this.uid = StringUtil.createUID();
    this.configId = new LayerDescriptor(Identifiers.ofNamedLayer(uid), Identifiers.ofNativeLayer(0), false, false, false, false, false);
  }

  /**
   * Whether the relationship is one the service defines on the parent layer (read from the
   * layer's relationship list), not a bare instance made without a relationship.
   */
  public boolean isLayerLevel() {
    return parentService != null && relationship != null;
  }

  public RestTableLayer getParentService() {
    return parentService;
  }

  @Override
  public String getUid() {
    return uid;
  }

  private RestTableLayer loadRelatedTable() {
    // The related table id of the relationship is used as a native layer id on the same service as
    // the parent.
    final RestTableLayer ft = RestTableLayer.getFeatureItem(queryableService, Identifiers.ofNativeLayer(relationship.getRelatedTableId().intValue()));
    // A missing table is only logged with the FAILOVER code, not thrown, so relatedTable may be
    // null; isRelatedToQuery, getColumns, getField and getAttachmentContainerNativeId check for
    // that case.
    if (ft == null) {
      ThrowableUtil.create(
          "REST Layer '" + parentService.getName() + "' refers to a related table with identifier '" + relationship.getId() + "' which does not exist on the service '" + parentService.getQueryableService().toString() + "'",
          null, LOG_ERROR_CODE.FAILOVER).log();
    }

    return ft;
  }

  public RestTableLayer getRelatedTable() {
    return relatedTable;
  }

  private AgsRestDataStore<?> loadQueryableService() {
    try {
      // A failure here is reported and turned into UnsupportedServiceException, so the constructor
      // fails instead of building a layer without a service.
      return parentService.getQueryableService();

    } catch (final Exception e) {
      ErrorUtil.handleThrowable(e);

      throw new UnsupportedServiceException("Not supported service type. Only map or feature service are supported for the relationship containers!");
    }
  }

  public NativeLayerId getRelatedLayer() {
    return Identifiers.ofNativeLayer(relationship.getRelatedTableId().intValue());
  }

  public Type_Relationship getRelationship() {
    return relationship;
  }

  @Override
  public DataColumn getKeyColumn() {
    // The related table keeps key fields per relationship, so this relationship's id picks the
    // source key among possibly several relationships.
    return relatedTable.getSourceKeyFieldByRelationshipId(getRelationshipId());
  }

  @Override
  public String getSourceField() {
    return relatedTable.getSourceKeyFieldByRelationshipId(getRelationshipId()).getColumnName();
  }

  @Override
  public DataColumn getTargetColumn() {
    return relatedTable.getRelatedKeyFieldByRelationshipId(getRelationshipId());
  }

  @Override
  public String getNativeQueryID() {
    return getIdentifier();
  }

  /**
   * This layer supplies no relation, table configuration, query container or query-result
   * configuration of its own; each of these returns null.
   */
  @Override
  public RELATION getRelation() {
    return null;
  }

  @Override
  public TABLE_Config getTableConfig() {
    return null;
  }

  @Override
  public JdbcTableView getQueryContainer() {
    return null;
  }

  @Override
  public QUERYRESULT_Config getQueryResult(final ResultDisplayTarget destination) {
    return null;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public DataTable getRelatedSource() {
    // The layer is its own relate source and query layer, so relate and query callers come back to
    // the members of this class.
    return this;
  }

  @Override
  public Queryable getQueryLayer() {
    return this;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public boolean isRelatedToQuery() {
    // True only when the related table is known and has at least one relationship that leads to a
    // third table rather than back to the parent.
    if (relatedTable == null) {
      return false;
    } else {
      return !getOtherRelationships().isEmpty();
    }
  }

  /**
   * Walks the related table's relationships and keeps each one whose related table exists and is
   * not this layer's parent.
   */
  protected List<RelationshipLayer> getOtherRelationships() {
    final List<RelationshipLayer> otherLayers = new ArrayList<RelationshipLayer>();

    for (final RelationshipLayer r : relatedTable.getRelationships()) {
      // Reference comparison: with parent A related to table B, a relationship of B back to A is
      // dropped, while one from B to C is kept.
      if (r.getRelatedTable() != null && r.getRelatedTable() != this.parentService) {
        otherLayers.add(r);
      }
    }

    return otherLayers;
  }

  @Override
  public String getRowId() {
    return getIdentifier();
  }

  @Override
  public String getRelateName() {
    return relatedTable.getName();
  }

  @Override
  public RowIterator query(final QueryRequest<?> query) {
    // Checked before the condition is read, so non-map services fail with
    // UnsupportedServiceException even for a well-formed request.
    if (!ServiceTypePredicates.mapServicePredicate().test(queryableService)) {
      throw new UnsupportedServiceException("Selecting in a \"relate\" container is implemented only for the Esri map services! Other kinds of services are not supported yet!");
    }

    // If the condition is not a CompOneParam, a warning is logged and the request still goes out
    // with this placeholder.
    String shapes = "<unknown>";
    if (query.getCondition() instanceof CompOneParam) {
      final CompOneParam qd = (CompOneParam) query.getCondition();
      // The resolved value is converted with String.valueOf and sent as the shapes argument of the
      // related-records request.
      shapes = String.valueOf(qd.getResolvedValue());
    } else {
      ThrowableUtil.logWarn(Logs.CONTROLLER, "Error: queryDescription is expected to be of type 'CompOneParam' at this point.", null);
    }
    // The parent identifier must parse as an int; a non-numeric identifier throws
    // NumberFormatException here.
    final int originLayerId = Integer.parseInt(parentService.getIdentifier());
    final int relationshipId = relationship.getId();
    // A single request is sent for the request's query, whose result is looked up by the same query object.
    final Object single = query.getQueryDescriptions().get(0);
    return StatisticsAdapterFactory.create(queryableService)
        .queryRelatedRecords(originLayerId, relationshipId, shapes, Collections.singletonList(single)).get(single);
  }

  @Override
  public String getName() {
    return relationship.getName();
  }

  @Override
  public boolean isDynamicLayer() {
    return false;
  }

  @Override
  public Boolean isSupportingStatistics() {
    return Boolean.FALSE;
  }

  @Override
  public boolean isSupportingUpperQueries() {
    return false;
  }

  @Override
  public Boolean isSupportingOrderBy() {
    // Autoboxed to Boolean.FALSE.
    return false;
  }

  @Override
  public boolean isSupportingOrderByOid() {
    return false;
  }

  @Override
  public DistinctValuesMode getDistinctValuesSupportType() {
    return DistinctValuesMode.DIST_VALS_NOT_SUPPORTED;
  }

  @Override
  public List<? extends LayerField<ServiceVariants.ServiceVariantF>> getColumns() {
    if (relatedTable == null) {
      // A new, modifiable empty list when the related table could not be found.
      return new ArrayList<LayerField<ServiceVariants.ServiceVariantF>>();
    } else {
      // Raw cast: the list is the related table's own list, not a copy.
      return (List) relatedTable.getColumns(); // the related table's columns; only their marker type differs
    }
  }

  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getPrimaryColumn() {
    LayerField<ServiceVariants.ServiceVariantF> pc = null;
    // First the related table's primary column is looked up by name among this layer's columns; if
    // that gives nothing, the relationship's key field is used.
    final DataColumn primaryCol = relatedTable.getPrimaryColumn();
    if (primaryCol != null) {
      pc = getColumn(primaryCol.getColumnName());
    }

    if (pc == null) {
      pc = relatedTable.getKeyFieldByRelationshipId(getRelationshipId());
    }

    return pc;
  }

  public String getKeyField() {
    return relationship.getKeyField();
  }

  @Override
  public String getIdentifier() {
    // For relationship id 3 this gives "arcgis_relate_3"; the same string serves as native query
    // id, row id and generated identifier.
    return RELATE_ID_PREFIX + relationship.getId();
  }

  public int getRelationshipId() {
    return relationship.getId();
  }

  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getColumn(final String name) {
    // Linear, case-sensitive scan that returns the first column with an equal name, or null when
    // none matches.
    for (final LayerField<ServiceVariants.ServiceVariantF> ld : getColumns()) {
      if (ld.getColumnName().equals(name)) {
        return ld;
      }
    }

    return null;
  }

  @SuppressWarnings("unchecked")
  public MapServiceRest getQueryableLayer() {
    // Only a map service is returned; for other service types the result is null, and so is
    // getQueryableService.
    if (ServiceTypePredicates.mapServicePredicate().test(queryableService)) {
      return (MapServiceRest) queryableService;
    } else {
      return null;
    }
  }

  @Override
  public Layer_Type_List getType() {
    return null;
  }

  @Override
  public String getParentLayerID() {
    return null;
  }

  @Override
  public String getRootLayerID() {
    return null;
  }

  @Override
  public LayerDescriptor getConfigID() {
    return configId;
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public boolean isComposite() {
    return false;
  }

  @Override
  public boolean isFeatureEditLayer() {
    return false;
  }

  @Override
  public void prepareToAcceptQueries() {
    // nothing
  }

  @Override
  public void prepareToQueryDistinctValues() {
    // nothing
  }

  @Override
  public ScaleRange<Double> getScaleRange() {
    return null;
  }

  /**
   * A scale check never succeeds for this layer.
   */
  @Override
  public boolean isWithinScale(final double viewScale) {
    return false;
  }

  @Override
  public EnvelopeSyn getExtent(final ISpatialReference spatialReference) {
    return null;
  }

  @Override
  public boolean isEnabledFor(final QueryActionAware.QueryAction mode) {
    return false;
  }

  @Override
  public Optional<EditabilityProvider> optEditabilityInfo() {
    return Optional.empty();
  }

  /**
   * The given provider is ignored, so optEditabilityInfo stays empty.
   */
  @Override
  public void setEditabilityInfo(EditabilityProvider info) {
  }

  @Override
  public EnvelopeSyn getBounds() {
    return null;
  }

  @Override
  public ISpatialReference getSpatialReference() {
    return null;
  }

  @Override
  public boolean isInnerJoin() {
    return false;
  }

  @Override
  public String getDefinitionExpression() {
    return null;
  }

  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getSubtypeField() {
    // Passed to the related table, like the feature-description and attachment members below.
    return relatedTable.getSubtypeField();
  }

  @Override
  public IAxisAware.EGeometryStatus getZStatus() {
    return null;
  }

  @Override
  public IAxisAware.EGeometryStatus getMStatus() {
    return null;
  }

  @Override
  public IAxisAware.EGeometryStatus getIDStatus() {
    return null;
  }

  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getShapeField() {
    return null;
  }

  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getAreaField() {
    return null;
  }

  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getLengthField() {
    return null;
  }

  @Override
  public ShapeType getGeometryType() {
    return null;
  }

  /**
   * No renderer exists, so getRenderer returns null through this method.
   */
  public ServiceLayerSource<ServiceVariants.ServiceVariantF> getBaseRenderer() {
    return null;
  }

  @Override
  public FeatureDescription putFeatureDescription(final FeatureDescription featureDescription) {
    return relatedTable.putFeatureDescription(featureDescription);
  }

  @Override
  public FeatureDescription getFeatureDescription(final String domainName) {
    return relatedTable.getFeatureDescription(domainName);
  }

  @Override
  public boolean hasFeatureDescription(final String fieldName) {
    return relatedTable.hasFeatureDescription(fieldName);
  }

  @Override
  public GenIdentifier getNewGenIdentifier() {
    // Built from the prefixed identifier, so it matches getRowId and getNativeQueryID.
    return GenIdentifier.of(getIdentifier());
  }

  @Override
  public Boolean hasAttachments() {
    return relatedTable.hasAttachments();
  }

  @Override
  public Optional<String> getAttachmentContainerNativeId() {
    // Empty when relatedTable is null.
    return Optional.ofNullable(relatedTable).flatMap(RestTableLayer::getAttachmentContainerNativeId);
  }

  @Override
  public String getNativeIdentifier() {
    // The related table's native identifier, not the prefixed relationship identifier.
    return relatedTable.getNativeIdentifier();
  }

  @Override
  public LayerRenderer getRenderer() {
    return getBaseRenderer();
  }

  @Override
  public MapServiceLayer getQueryableService() {
    return getQueryableLayer();
  }


  /**
   * Relationships are queried through the REST API of the map service, so where clauses use the
   * REST dialect (both inherited interfaces offer one).
   */
  @Override
  public com.tormerel.core.data.query.sql.SqlDialect getSqlSyntax() {
    return com.tormerel.core.data.query.sql.SqlDialect.REST;
  }

  /**
   * The field of the related table with the given name; null when the related table is unknown
   * or has no such field.
   */
  @Override
  public AbstractField getField(final String columnName) {
    return relatedTable == null ? null : relatedTable.getField(columnName);
  }

  /**
   * The related table of the relationship, as {@link #getRelatedTable()}.
   */
  public RestTableLayer getTableLayer() {
    return getRelatedTable();
  }

  /**
   * The column with the given name, as {@link #getColumn(String)}.
   */
  @Override
  public LayerField<ServiceVariants.ServiceVariantF> getColumnByName(final String name) {
    return getColumn(name);
  }

  /**
   * Runs the query as a request of that one query ({@link #query(QueryRequest)}).
   */
  @Override
  public RowIterator query(final com.tormerel.functions.impl.querying.Query2<?> query) {
    // Goes through query(QueryRequest), so the map-service check and the condition handling there
    // apply.
    return query(com.tormerel.functions.impl.querying.spatial.GenericQuery.of(query));
  }
}
