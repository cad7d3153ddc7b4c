/*
 * Wraps one layer of a REST map or feature service and exposes its fields, geometry, capabilities,
 * legend and queries. The constructor reads the layer description once. It builds the field list
 * first, because the shape, primary and display lookups all search that list. It then records the
 * Z, M, ORDER BY and statistics flags and builds the renderer from the layer's drawing info. The
 * upper-query, distinct-value and ORDER BY OID checks are delegated to helper objects and run only
 * on first need. Spatial references, the length and area fields, the workspace and the datasource
 * type are filled in later through setters.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.feat.Layer_Featureserver;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerActionSupport;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.LegendSource;
import com.tormerel.functions.geoserver.ServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.column.FieldFactory;
import com.tormerel.functions.geoserver.agsrest.column.FieldList;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.agsrest.map.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layers.DatasourceType;
import com.tormerel.functions.geoserver.agsrest.map.layers.ServiceLayerType;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.handler.IContext;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;

public class FeatureLayerRest
extends RestTableLayer
implements ServiceLayer<ServiceVariants.ServiceVariantF>,
Tracker,
UserTocServiceLocator {
    /**
     * Filled once by addFields in the constructor. Every by-name lookup (getLayerColumn,
     * getColumn, the length and area setters) searches this list.
     */
    private final FieldList<FeatureServiceField> columns = new FieldList<>();
    private final FeatureServiceField displayField;
    private final FeatureServiceField shapeField;
    /**
     * Set only by setLengthField, which resolves a name against the columns, so it stays null
     * until that call or when the name is unknown.
     */
    private FeatureServiceField lengthField;
    private FeatureServiceField areaField;
    private String uuidWorkspace;
    private final ShapeType geometryType;
    /**
     * These four flags are Boolean wrappers taken unchanged from the layer description, so null
     * means the service did not report the capability.
     */
    private final Boolean supportsOrderBy;
    private final Boolean zStatus;
    private final Boolean mStatus;
    private final Boolean supportsStatistics;
    /**
     * These three helpers are created in the constructor but do not decide anything there; each
     * decides on its first evaluate() call.
     */
    private final FeatureLayerRestSupportUpperQueries upperQueries;
    private final FeatureLayerRestSupportDistinctValues distinctValues;
    private final FeatureLayerRestSupportOrderByOid orderByOid;
    /**
     * True only when the service is a map or feature service whose service config is non-null;
     * this gates FIND, IDENTIFY and SELECT.
     */
    private final boolean queryEnabled;
    private final boolean composite;
    private AbstractField primaryColumn;
    /**
     * Used by getPrimaryColumn only when primaryColumn is null; set after construction by
     * setPrimaryFieldSubstitute.
     */
    private AbstractField primaryFieldSubstitute;
    private final DynamicLayer<ServiceVariants.ServiceVariantF> renderer;
    private ResolvableSymbol<?, ?> selectionStyle;
    private ArcSpatialReference spatialReference;
    private ArcSpatialReference sourceSpatialReference;
    /**
     * Stays DATASOURCE_UNKNOWN from construction until setDatasourceType is called.
     */
    private DatasourceType datasourceType;

    @Override
    public String toString() {
        return this.getName();
    }

    protected FeatureLayerRest(com.tormerel.functions.geoserver.agsrest.AgsRestDataStore<?> service, Layer layer, ServiceLayerType layerType, Type_Layer_Legend legend, TimedAction progress, DescriptorFactory descriptorFactory) {
        super(service, layer, descriptorFactory);
        progress.addValues(() -> String.format("Service %s", service.getIdentifier()));
        progress.addValues(() -> String.format("Layer ID %s", this.getIdentifier()));
        progress.addValues(() -> String.format("Layer name %s", this.getName()));
        progress.addValues(() -> String.format("Scale range %s", this.getScaleRange()));
        // Must run before findShapeField, scaleRangeOf and findDisplayField, since all three
        // search the columns built here.
        this.addFields(layer);
        this.shapeField = this.findShapeField();
        // For a map server layer this is the OID-typed field; for a feature server layer it is the
        // field named by its object id setting; otherwise it is null.
        this.primaryColumn = this.scaleRangeOf(layer).orElseGet(() -> null);
        this.primaryFieldSubstitute = null;
        ShapeType tempGeometryType = ShapeType.fromGeometryType(layer.getGeometryType());
        progress.addValues(() -> String.format("Geometry Type :: %s", null != tempGeometryType ? tempGeometryType : "n/a"));
        // With no known geometry type the layer falls back to POLYGON, and selectionStyle stays
        // null unless setSelectionStyle is called later.
        if (null != tempGeometryType) {
            this.geometryType = tempGeometryType;
            this.selectionStyle = this.geometryType.createSelectionSymbol((SELECTION_SYMBOLOGY_Config)null, (IContext)RequestContext.getInstance());
        } else {
            this.geometryType = ShapeType.POLYGON;
            ThrowableUtil.logWarn(Logs.UTIL, String.format("GeometryType not available @ layer: %s :: using geometry type: '%s' instead.", layer.getName(), this.geometryType), null);
        }
        // Each helper receives this layer, but its check is deferred until prepareToAcceptQueries,
        // prepareToQueryDistinctValues or the capability getters call evaluate().
        this.upperQueries = new FeatureLayerRestSupportUpperQueries(this);
        this.distinctValues = new FeatureLayerRestSupportDistinctValues(this);
        this.orderByOid = new FeatureLayerRestSupportOrderByOid(this);
        // logIfNotSupported returns the flag unchanged, so these fields keep true, false or null
        // exactly as the layer reports them.
        this.zStatus = FeatureLayerRest.logIfNotSupported(layer.isHasZ(), "Z-Values", progress);
        this.mStatus = FeatureLayerRest.logIfNotSupported(layer.isHasM(), "M-Values", progress);
        this.supportsOrderBy = FeatureLayerRest.logIfNotSupported(layer.isSupportsAdvancedQueries(), "ORDER BY", progress);
        this.supportsStatistics = FeatureLayerRest.logIfNotSupported(layer.isSupportsStatistics(), "Statistics", progress);
        // Runs after the capability flags, so its substitution messages appear after them in the
        // progress output.
        this.displayField = this.findDisplayField(layer, progress);
        progress.addValues(() -> String.format("Display field: %s", null != this.displayField ? this.displayField.getFieldName() : "n/a"));
        progress.addValues(() -> String.format("Shape field: %s", null != this.shapeField ? this.shapeField.getFieldName() : "n/a"));
        progress.addValues(() -> String.format("Subtype field: %s", null != this.getSubtypeField() ? this.getSubtypeField().getFieldName() : "n/a"));
        this.logCapabilities(progress);
        // silence the session's status tracker once the layer is set up
        StatusTracker tracker = StatusTracker.getInstanceFromSession();
        if (null != tracker && !tracker.isQuiet()) {
            tracker.setQuiet(true);
        }
        this.composite = layerType.isComposite();
        this.renderer = this.createRenderer(layer, legend);
        // Reads the service metadata rather than the layer, so every layer of the same service
        // gets the same value.
        this.queryEnabled = FeatureLayerRest.hasDefinitionExpression(service.getMetadata());
        this.datasourceType = DatasourceType.DATASOURCE_UNKNOWN;
    }

    /**
     * FIND, IDENTIFY and SELECT all answer with queryEnabled; any other action throws the
     * exception built by UncheckedException.ni().
     */
    @Override
    public boolean isEnabledFor(LayerActionSupport.QueryAction action) {
        switch (action) {
            case FIND: 
            case IDENTIFY: 
            case SELECT: {
                return this.queryEnabled;
            }
        }
        throw UncheckedException.ni();
    }

    @Override
    public AbstractField getDisplayColumn() {
        return this.displayField;
    }

    /**
     * Maps the caller's column to this layer's own field by name before querying the service; an
     * unknown name passes null on.
     */
    @Override
    public ValueList getPossibleValues(DataColumn column, ResultDescription resultDescription, Filter2 filter) {
        return this.getQueryableService().queryPossibleValues(this.getLayerColumn(column.getFieldName()), resultDescription, filter);
    }

    @Override
    public boolean isSpatialContainer() {
        return true;
    }

    /**
     * findShapeField falls back to a synthetic "shape" field, so the first branch normally holds.
     * Otherwise the layer can be drawn only when the service is a feature service.
     */
    @Override
    public boolean canBeVisualizedOnMap() {
        if (null != this.getShapeField()) {
            return true;
        }
        return !this.isShapeFieldRequiredForVisualization();
    }

    @Override
    public boolean isShapeFieldRequiredForVisualization() {
        return !ServiceTypePredicates.featureServicePredicate().test(this.getQueryableService());
    }

    /**
     * The ID comparison ignores case. For example, name "Roads" with ID "roads" gives "'Roads'",
     * while name "Roads" with ID 12 gives "'Roads (12)'".
     */
    @Override
    public String getVerboseLayerName() {
        String nameWithoutSpaces = this.getName();
        String id = this.getConfigID().getValue().toString();
        if (nameWithoutSpaces.equalsIgnoreCase(id)) {
            return String.format("'%s'", nameWithoutSpaces);
        }
        return String.format("'%s (%s)'", nameWithoutSpaces, id);
    }

    @Override
    public FeatureServiceField getLengthField() {
        return this.lengthField;
    }

    @Override
    public AbstractField getAreaField() {
        return this.areaField;
    }

    @Override
    public boolean isDynamicLayer() {
        return false;
    }

    /**
     * The isEvaluated guard makes repeated calls cheap, so the check against the service runs at
     * most once per layer.
     */
    @Override
    public void prepareToAcceptQueries() {
        if (!this.upperQueries.isEvaluated()) {
            this.upperQueries.evaluate();
        }
    }

    @Override
    public void prepareToQueryDistinctValues() {
        if (!this.distinctValues.isEvaluated()) {
            this.distinctValues.evaluate();
        }
    }

    @Override
    public Boolean isSupportingStatistics() {
        return this.supportsStatistics;
    }

    /**
     * This does not trigger evaluation; it reports the helper's current state, so call
     * prepareToAcceptQueries first when the answer matters.
     */
    @Override
    public boolean isSupportingUpperQueries() {
        return this.upperQueries.isTrue();
    }

    @Override
    public Boolean isSupportingOrderBy() {
        return this.supportsOrderBy;
    }

    /**
     * Unlike isSupportingUpperQueries, this getter evaluates the helper itself on first use.
     */
    @Override
    public boolean isSupportingOrderByOid() {
        if (!this.orderByOid.isEvaluated()) {
            this.orderByOid.evaluate();
        }
        return this.orderByOid.isTrue();
    }

    @Override
    public DistinctValuesMode getDistinctValuesSupportType() {
        if (!this.distinctValues.isEvaluated()) {
            this.distinctValues.evaluate();
        }
        return this.distinctValues.getDistinctValuesSupportType();
    }

    @Override
    public ArcSpatialReference getSpatialReference() {
        return this.spatialReference;
    }

    /**
     * Uses the current spatialReference, which is null until setSpatialReference has been called.
     */
    @Override
    public EnvelopeSyn getBounds() {
        return this.getExtent(this.getSpatialReference());
    }

    /**
     * Both null and FALSE map to HAS_NO_VALUES; only an explicit TRUE reports complete values.
     * getMStatus follows the same rule.
     */
    @Override
    public IAxisAware.EGeometryStatus getZStatus() {
        if (Boolean.TRUE.equals(this.zStatus)) {
            return IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;
        }
        return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
    }

    @Override
    public IAxisAware.EGeometryStatus getMStatus() {
        if (Boolean.TRUE.equals(this.mStatus)) {
            return IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;
        }
        return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
    }

    @Override
    public IAxisAware.EGeometryStatus getIDStatus() {
        return IAxisAware.EGeometryStatus.UNKNOWN;
    }

    @Override
    public Layer_Type_List getType() {
        return Layer_Type_List.FEATURE;
    }

    @Override
    public ShapeType getGeometryType() {
        return this.geometryType;
    }

    /**
     * The object id field found at construction wins over the substitute. When neither is set the
     * result is null.
     */
    @Override
    public AbstractField getPrimaryColumn() {
        if (null != this.primaryColumn) {
            return this.primaryColumn;
        }
        if (null != this.primaryFieldSubstitute) {
            return this.primaryFieldSubstitute;
        }
        return null;
    }

    @Override
    public FeatureServiceField getShapeField() {
        return this.shapeField;
    }

    @Override
    public RowIterator query(Query2<?> query) {
        // Wraps the single query in a one-element list, runs it through the service, and returns
        // the first result's iterator. If the result map is empty, next() throws
        // NoSuchElementException.
        return this.getQueryableService().executeQueries(LayerQuery.ofList(Arrays.asList((ConfiguredQuery)query))).values().iterator().next();
    }

    @Override
    public boolean isComposite() {
        return this.composite;
    }

    @Override
    public boolean isFeatureEditLayer() {
        return true;
    }

    /**
     * Puts this layer's name and its service identifier into the thread's log context, so that
     * later log lines carry them.
     */
    @Override
    public void track() {
        LogContext.setValue(LogContextKey.RESOURCE, this.toString());
        LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(this.getQueryableService()));
    }

    @Override
    public DynamicLayer<ServiceVariants.ServiceVariantF> getRenderer() {
        return this.renderer;
    }

    /**
     * The legend of the layer: the entries of its renderer.
     */
    @Override
    public LegendSource getLegendSource() {
        // Each call delegates to the current renderer instead of copying its entries, so the
        // legend always reflects the renderer's present children.
        return new LegendSource() {
            @Override
            public List<? extends LayerInfo> findEntries(com.tormerel.functions.impl.PolygonSelectionQuery query) {
                return FeatureLayerRest.this.renderer.listLayers(query);
            }

            @Override
            public List<? extends LayerInfo> getEntries() {
                return FeatureLayerRest.this.renderer.getChildren();
            }
        };
    }

    @Override
    public List<FeatureServiceField> getColumns() {
        return this.columns.getFields();
    }

    @Override
    public FeatureServiceField getLayerColumn(String name) {
        return this.columns.findField(name);
    }

    @Override
    public DatasourceType getDatasourceType() {
        return this.datasourceType;
    }

    public boolean hasUuidWorkspace() {
        return this.uuidWorkspace != null;
    }

    public boolean isQueryEnabled() {
        return this.queryEnabled;
    }

    /**
     * Unlike isSupportingUpperQueries, this is false while the check has not run, whatever the
     * helper's default answer would be.
     */
    public boolean isSupportUpperQueriesEvaluatedAndTrue() {
        return this.upperQueries.isEvaluated() && this.upperQueries.isTrue();
    }

    /**
     * Calling getDistinctValuesSupportType evaluates the distinct-values helper on first use.
     */
    public boolean isSupportingDistinctValues() {
        return this.getDistinctValuesSupportType() != DistinctValuesMode.DIST_VALS_NOT_SUPPORTED;
    }

    /**
     * Resolves the name against the columns; an unknown name stores null, replacing any earlier
     * substitute.
     */
    public void setPrimaryFieldSubstitute(String oidField) {
        this.primaryFieldSubstitute = this.getLayerColumn(oidField);
    }

    public void setSpatialReference(ArcSpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    /**
     * An unknown name sets the field to null, and getLengthField then returns null. setAreaField
     * behaves the same way.
     */
    public void setLengthField(String lengthFieldName) {
        this.lengthField = this.getLayerColumn(lengthFieldName);
    }

    public void setAreaField(String areaFieldName) {
        this.areaField = this.getLayerColumn(areaFieldName);
    }

    public String getUuidWorkspace() {
        return this.uuidWorkspace;
    }

    public void setUuidWorkspace(String uuidWorkspace) {
        this.uuidWorkspace = uuidWorkspace;
    }

    public void setSelectionStyle(ResolvableSymbol<?, ?> selectionStyle) {
        this.selectionStyle = selectionStyle;
    }

    public ResolvableSymbol<?, ?> getSelectionStyle() {
        return this.selectionStyle;
    }

    public void setDatasourceType(DatasourceType datasourceType) {
        this.datasourceType = datasourceType;
    }

    /**
     * Uses an exact, case-sensitive comparison with the shape field's name, and is false when
     * there is no shape field.
     */
    public boolean isShapeField(String fieldName) {
        return this.shapeField != null && this.shapeField.getFieldName().equals(fieldName);
    }

    /**
     * A field whose creation throws is logged and skipped, so the columns can hold fewer entries
     * than the layer lists. Their order follows the layer's field order.
     */
    private void addFields(Layer layer) {
        for (Field element : (List<Field>)(List)layer.getFields()) {
            try {
                this.columns.add(FieldFactory.createServiceField(this, layer, element));
            }
            catch (Exception ex) {
                ThrowableUtil.logWarn(Logs.GEOSERVER, "skipping layer field (layer: " + this.getName() + ", field: " + (null != element ? element.getName() : "field not available") + ") due to field initialization error", ex);
            }
        }
    }

    /**
     * Returns the first column of GEOMETRY type. Without one, it warns only for non-feature
     * services, then returns a synthetic field so the shape field is still set.
     */
    private FeatureServiceField findShapeField() {
        for (FeatureServiceField col : this.columns.getFields()) {
            if (col.getFieldType() != EConcreteType.GEOMETRY) continue;
            return col;
        }
        if (!ServiceTypePredicates.featureServicePredicate().test(this.getQueryableService())) {
            ThrowableUtil.logWarn(Logs.multi(Logs.GEOSERVER, Logs.CONFIG), "Layer '" + this.getName() + "' on service '" + this.getQueryableService().getIdentifier() + "' doesn't contain (define) a SHAPE field. This could have some strange impacts on the application's behaviour!", null);
        }
        return this.createShapeField();
    }

    // fallback geometry field used when the layer defines none
    private FeatureServiceField createShapeField() {
        Field field = new Field();
        field.setName("shape");
        field.setType(Enum_Field_Type.ESRI_FIELD_TYPE_GEOMETRY);
        // The synthetic field is not tied to a layer description, so null is passed as the layer.
        return FieldFactory.createServiceField(this, null, field);
    }

    /**
     * The renderer gets the layer's drawing info together with this layer's scale range and
     * definition expression.
     */
    private DynamicLayer<ServiceVariants.ServiceVariantF> createRenderer(Layer layer, Type_Layer_Legend legend) {
        return (DynamicLayer<ServiceVariants.ServiceVariantF>)DynamicLayer.create(this.getName(), layer.getDrawingInfo(), this.getScaleRange(), legend, this.getDefinitionExpression());
    }

    /**
     * Falls back in three steps: the configured display field, then the first STRING column, then
     * the first column. For example, a configured "NAME" that is missing, with columns OBJECTID
     * and CITY (a string), yields CITY.
     */
    private FeatureServiceField findDisplayField(Layer layer, TimedAction progress) {
        FeatureServiceField ret = this.getLayerColumn(layer.getDisplayField());
        if (null != ret) {
            return ret;
        }
        for (FeatureServiceField col : this.getColumns()) {
            if (col.getGenericType() != EGenericType.STRING) continue;
            if (progress.isEnabled()) {
                progress.addMessage("the configured layer display field (" + layer.getDisplayField() + ") not available ->  substituted with the first STRING field in the order (" + col.getFieldName() + ")");
            }
            return col;
        }
        if (progress.isEnabled()) {
            progress.addMessage("the configured layer display field (" + layer.getDisplayField() + ") not available -> substituted with the first field in the order (" + this.getColumns().get(0).getFieldName() + ")");
        }
        // get(0) throws IndexOutOfBoundsException when no column could be built.
        return this.getColumns().get(0);
    }

    /**
     * Only map and feature services are checked; any other service type gives false.
     */
    private static boolean hasDefinitionExpression(PingableRestService service) {
        if (ServiceTypePredicates.mapServicePredicate().test(service)) {
            return ((MapServiceRest)service).getServiceConfig() != null;
        }
        if (ServiceTypePredicates.featureServicePredicate().test(service)) {
            return ((com.tormerel.functions.geoserver.agsrest.service.FeatureService)service).getServiceConfig() != null;
        }
        return false;
    }

    /**
     * Feature server layers name their object id field explicitly; map server layers are searched
     * for an OID-typed field instead.
     */
    private Optional<FeatureServiceField> scaleRangeOf(Layer layer) {
        if (layer instanceof Layer_Mapserver) {
            return this.columns.findByType(EConcreteType.OID);
        }
        if (layer instanceof Layer_Featureserver) {
            return Optional.ofNullable(this.columns.findField(((Layer_Featureserver)layer).getObjectIdField()));
        }
        return Optional.empty();
    }

    /**
     * A message is written only when progress is enabled and the flag is FALSE. The flag itself is
     * returned as given.
     */
    private static Boolean logIfNotSupported(Boolean flag, String functionalityPart, TimedAction progress) {
        if (progress.isEnabled() && BooleanUtils.isFalse(flag)) {
            progress.addMessage(functionalityPart + (null == flag ? " maybe not supported" : " not supported"));
        }
        return flag;
    }

    public ArcSpatialReference getSourceSpatialReference() {
        return this.sourceSpatialReference;
    }

    public void setSourceSpatialReference(ArcSpatialReference sourceSpatialReference) {
        this.sourceSpatialReference = sourceSpatialReference;
    }

    private void logCapabilities(TimedAction progress) {
        // Writes this layer's field details into the same progress record as the constructor's
        // messages.
        new FieldDetailsWriter().setProgress(progress).setLayer(this).write();
    }

    @Override
    public UserQuerySource getFeatureItem() {
        // getMapServiceConfig returns null when no storage matches, which toUserQuerySource then
        // turns into a null result.
        MapService<ServiceVariants.ServiceVariantF> mapService = this.getMapServiceConfig();
        return this.toUserQuerySource(mapService);
    }

    /**
     * The user layer (query source) of this layer in the given map service, from the layers of
     * the current user TOC; null when there is no map service or the user has no such layer.
     */
    private UserQuerySource toUserQuerySource(MapService<ServiceVariants.ServiceVariantF> mapService) {
        if (mapService == null) {
            return null;
        }
        for (com.tormerel.functions.data.layer.user.AuthorizableUserLayer userLayer
                : this.getUserTocService().getCurrentToc().getUserLayers()) {
            final MapService<?> userService = userLayer.getMapService();
            final com.tormerel.functions.geoserver.MapLayer<?> serviceLayer = userLayer.getServiceLayer();
            // Both the service identifier and the layer identifier must match. The first user
            // layer that matches is returned.
            if (userService != null && serviceLayer != null
                    && mapService.getIdentifier().equals(userService.getIdentifier())
                    && this.getIdentifier().equals(serviceLayer.getIdentifier())) {
                return userLayer;
            }
        }
        return null;
    }

    @Override
    public MapService<ServiceVariants.ServiceVariantF> getMapServiceConfig() {
        com.tormerel.core.authorization.GroupProject session = GroupProjectSession.requireGroupProject();
        // Looks for the project's ArcGIS REST storage whose identifier equals this layer's service
        // config identifier. The first match is resolved to a map service; with no match the
        // result is null.
        Ags_Rest_Service_Basetype[] arcRestStorages = session.getProjectConfig().getStoragesOfType(Ags_Rest_Service_Basetype.class);
        String myID = this.getQueryableService().getServiceConfig().getConfigIdentifier();
        for (Ags_Rest_Service_Basetype arcStorage : arcRestStorages) {
            if (!arcStorage.getIdentifier().equals(myID)) continue;
            return (MapService<ServiceVariants.ServiceVariantF>)MapServiceResolver.getMapService(arcStorage);
        }
        return null;
    }

    @Override
    public FeatureServiceField getColumn(String fieldName) {
        return this.getLayerColumn(fieldName);
    }

    /**
     * The field with the given name, or null, as {@link #getLayerColumn(String)}.
     */
    public FeatureServiceField getColumn2(String name) {
        return getLayerColumn(name);
    }

    /**
     * The field with the given name, or null, as {@link #getLayerColumn(String)}.
     */
    public FeatureServiceField getFieldColumn(String name) {
        return getLayerColumn(name);
    }

    /**
     * The field with the given name, or null, as {@link #getLayerColumn(String)}.
     */
    @Override
    public AbstractField getField(String columnName) {
        return getLayerColumn(columnName);
    }
}
