package com.tormerel.functions.impl.querying.result;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.field.fake.TypedFakeField;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.bing.BingAddressSearch;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;
import com.tormerel.functions.impl.TabularResult;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.featuretype.FeatureTypeDelegate;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.visibility.TranslationFields;
import com.tormerel.functions.impl.visibility.VisibilityMode;
import com.tormerel.gui.builders2.PrintReportsBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base for a query result column set: binds a data table to its query result config, the resource
 * bundle used for naming, a display target and a visibility mode for dynamic segments.
 */
public abstract class AbstractQueryResult extends TabularResult {

    private final QUERYRESULT_Config queryResultConfig;
    private final RESOURCE_BUNDLE resourceBundle;
    private final ResultDisplayTarget targetDisplay;
    private final VisibilityMode dynamicSegmentUsage;

    public AbstractQueryResult(
        final DataTable dataTable,
        final QUERYRESULT_Config resultConfig,
        final RESOURCE_BUNDLE resourceBundle,
        final ResultDisplayTarget targetDisplay,
        final VisibilityMode dynamicSegmentUsage) {

        // The primary result field is resolved before any field exists here; for a feature layer
        // without a primary column this also sets the substitute primary field on the table as a
        // side effect.
        super(dataTable, findPrimaryResultField(dataTable, resultConfig));

        this.queryResultConfig = resultConfig;
        this.resourceBundle = resourceBundle;
        this.targetDisplay = targetDisplay;
        this.dynamicSegmentUsage = dynamicSegmentUsage;

        // Runs from the constructor, so subclass fields are not yet assigned when addField is
        // called here.
        loadDynamicSegments();
    }

    private void loadDynamicSegments() {
        // Dynamic segment fields are added only when the mode is visible; the hidden flag is
        // passed on to decide how they appear.
        if (dynamicSegmentUsage.getVisible()) {
            new TranslationFields(getQueryResultConfig(), dynamicSegmentUsage.getHidden())
                .getFields()
                .stream()
                .forEach(this::addField);
        }
    }

    public abstract String getKey();

    /**
     * @return the id of this result field set, as used in the keys of the recordsets built from it;
     *         the same as {@link #getKey()}
     */
    public String getId() {
        return getKey();
    }

    public abstract QueryFilter getFilter();

    public abstract LAYER_Config getLayerConfig();

    public abstract boolean isLayerBased();

    public abstract NamedColumn getFeatureSource();

    public abstract List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields();

    public abstract boolean isIdentifiable();

    /**
     * The query config is two parents above the query result config; without a parent-bearing
     * result config, the resource bundle's direct parent is used only if it is a query. Returns
     * null otherwise.
     */
    public QUERY_Config getQueryConfig() {
        if (queryResultConfig != null && queryResultConfig.getParent() != null) {
            return (QUERY_Config) queryResultConfig.getParent().getParent();
        } else if (this.resourceBundle != null) {
            ConfigParameter parent = this.resourceBundle.getParent();
            if (parent instanceof QUERY_Config) {
                return (QUERY_Config) parent;
            }
        }
        return null;
    }

    public VisibilityMode getDynamicSegmentUsage() {
        return dynamicSegmentUsage;
    }

    public ResultDisplayTarget getTargetDisplay() {
        return targetDisplay;
    }

    @Override
    public boolean isSingleValued() {
        final QUERYRESULT_Config queryResult = getQueryResultConfig();
        // No query result config means not single valued.
        return queryResult != null ? queryResult.isProvide_Copy_Centroid_To_Clipboard() : false;
    }

    public boolean isRoutingEnabled() {
        // A missing config is replaced by a default instance so the flags below read defaults
        // instead of throwing.
        QUERYRESULT_Config queryResult = this.queryResultConfig != null ?
            this.queryResultConfig :
            new QUERYRESULT_Config();

        if (!InjectorHolder
                .getInjector()
                .getInstance(GuiResolver.class)
                .isFlexjs()) {

            return queryResult.isUse_For_Routing();

        } else {
            // Under the flexjs GUI routing is read from the show-object-name flag rather than the
            // routing flag.
            return queryResult.isShow_Object_Name();
        }
    }

    public boolean isShowQueryresultName() {
        // Outside flexjs the result name is never shown, whatever the config says.
        if (!InjectorHolder
                .getInjector()
                .getInstance(GuiResolver.class)
                .isFlexjs()) {

            return false;
        }

        QUERYRESULT_Config queryResult = this.queryResultConfig != null ?
            this.queryResultConfig :
            new QUERYRESULT_Config();

        return queryResult.isShow_Queryresult_Name();
    }

    /*
     * Returns the result field matching the primary column of the data table.
     * Feature layers without a primary column get the first configured result field as substitute primary field.
     */
    private static RESULTFIELD_Config findPrimaryResultField(final DataTable dataTable, final QUERYRESULT_Config queryResultConfig) {

        if (dataTable == null) {
            return null;
        }

        DataColumn primaryField = dataTable.getPrimaryColumn();

        if (primaryField == null) {
            // A substitute can only be made for a feature layer that has at least one configured
            // result field; every other table without a primary column fails setup.
            if (!(dataTable instanceof FeatureLayerRest)
                    || queryResultConfig == null
                    || queryResultConfig.getRESULTFIELDS() == null
                    || queryResultConfig.getRESULTFIELDS().getRESULTFIELDS().isEmpty()) {
                throw ThrowableUtil.wrap("failed to set up queryresult because the underlying datacontainer ("
                            + dataTable.getName() + ") has no primary field. additionally no result field could be"
                            + " used to create a substitue primary field. please create a queryresult in which the"
                            + " first configured resultfield is usable as primary field.", (Throwable) null);
            }

            // The first configured result field becomes the primary field, so its order in the
            // config matters.
            RESULTFIELD_Config primaryResultField = queryResultConfig.getRESULTFIELDS().getRESULTFIELDS().get(0);
            FeatureLayerRest featureTypeInfo = (FeatureLayerRest) dataTable;
            featureTypeInfo.setPrimaryFieldSubstitute(primaryResultField.getSelfield());
            // Re-read after setting the substitute so the match below uses the column the layer
            // now reports.
            primaryField = featureTypeInfo.getPrimaryColumn();
            ThrowableUtil.logDebug(Logs.GEOSERVER, "using layer field (" + primaryResultField.getSelfield()
                    + ") as substitute primary field on feature layer (" + dataTable.getName()
                    + ")", null);
        }

        // With no result fields configured the column has no primary result field, which is not an
        // error.
        if (primaryField == null || queryResultConfig == null || queryResultConfig.getRESULTFIELDS() == null) {
            return null;
        }

        for (final RESULTFIELD_Config resultField : queryResultConfig.getRESULTFIELDS().getRESULTFIELDS()) {
            // Matching is case-sensitive and the first match wins when field names repeat.
            if (resultField.getSelfield().equals(primaryField.getName())) {
                return resultField;
            }
        }
        return null;
    }

    @Override
    public String getLabel() {
        // The label is the key of a query stored by the current user for this query id, or null; a
        // missing session user throws.
        final QUERY_Config query = getQueryConfig();
        if (query != null) {
            query.getId_Query().toString();
            final Optional<UserQuery> userQuery = SessionUsers.getCurrentOrThrow().findQuery(query.getId_Query().toString());
            if (userQuery.isPresent()) {
                return userQuery.get().getKey();
            }
        }
        return null;
    }

    /** Adds the fake fields and the shape column. */
    public void addDefaultColumns() {
        addFakeFields();
        addShapeColumn();
    }

    /** Set up columns which might not have been loaded yet. */
    protected final void addColumnsIfNeeded() {
        // Fake fields may be added by two checks; the order matters only in that the shape column
        // depends on isVisualized, which also evaluates the geometry check again.
        if (isGeometryDisplayed()) {
            addFakeFields();
        }
        if (isVisualized()) {
            addShapeColumn();
        }
        if (hasGuiExtension()) {
            addFakeFields();
        }
    }

    protected void addFakeFields() {
        addField(FakeFieldConstants.LABEL_POINT_FIELD);
        addField(FakeFieldConstants.ENVELOPE_FIELD);
    }

    public void addShapeColumn() {
        final DataColumn shapeField = findShapeField();
        // Skipped when the container has no shape field or a column of that name already exists,
        // so repeat calls add it at most once.
        if (shapeField == null || getColumn(shapeField.getName()) != null) {
            return;
        }
        final ConfigurableColumn<?> column = getOrCreateColumn(shapeField, null);
        column.enableMapVisualization();
    }

    protected final void addSubtypeColumn() {
        final DataTable label = getContainer();
        if (label instanceof FeatureLayerRest) {
            final AbstractField subtypeField = ((FeatureLayerRest) label).getSubtypeField();
            // Added only once; an existing column with the subtype field name is kept.
            if (subtypeField != null && getColumn(subtypeField.getName()) == null) {
                addField(new TypedFakeField(subtypeField.getName(), subtypeField.getName(), subtypeField.getGenericType()));
            }
        }
    }

    private DataColumn findShapeField() {
        DataTable label = getContainer();
        if (label instanceof ShapeLayerInfo) {
            DataColumn shapeField = ((ShapeLayerInfo) label).getShapeField();
            if (shapeField != null) {
                return shapeField;
            }
        }
        // A container not of the shape layer type always yields null; the trace line is only
        // written when a shape field would have been needed.
        if (Logs.UTIL.isTraceEnabled() && label.isShapeFieldRequiredForVisualization()) {
            Logs.UTIL.trace("Result fields: no shape column in " + getContainer().toString());
        }
        return null;
    }

    public boolean hasGuiExtension() {
        return PrintReportsBuilder.buildPrintReports(this) != null;
    }

    public boolean isGeometryDisplayed() {
        // Delegating feature types never display geometry, even in a map-capable GUI.
        if (!isMapVisualizable() || getContainer() instanceof FeatureTypeDelegate) {
            return false;
        }

        if (isMapWidgetActive()) {
            return true;
        }

        // A missing session attribute is logged and treated as not set so the remaining checks
        // still run; any other unchecked error is rethrown.
        try {
            if (GroupProject.getDataField(getLayerConfig())) {
                return true;
            }
            if (queryResultConfig != null && queryResultConfig.isUse_For_Routing()) {
                return true;
            }
        } catch (final UncheckedException e) {
            if (e.getUserMessage().getErrorCode() == LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION) {
                e.log();
            } else {
                throw e;
            }
        }
        StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
        // Coordinates for external apps only count during an identify request.
        if (queryResultConfig != null
                && queryResultConfig.getEXTERNALAPPS() != null
                && statusTracker.getRequest() != null
                && statusTracker.getRequest().getSubaction() == Subaction_List.GET___RESULTS___IDENTIFY) {
            for (Externalapp_ app : queryResultConfig.getEXTERNALAPPS().getExternalApps()) {
                if (app instanceof EXTERNALAPP_PARAMETERIZED_Config) {
                    EXTERNALAPP_PARAMETERIZED_Config appParameterized = (EXTERNALAPP_PARAMETERIZED_Config) app;
                    if (appParameterized.isProvide_Coordinates()) {
                        return true;
                    }
                }
            }
        }
        // Geolocator results depend on the geolocator config above the resource bundle; address
        // search results on the project's full text search flag.
        if (getContainer() instanceof GeolocatorFeatureQuery && resourceBundle != null) {
            return GroupProject.getDataField(resourceBundle.getAncestor(GEOLOCATOR_Config.class));
        }
        if (getContainer() instanceof BingAddressSearch) {
            return GroupProjectSession.requireGroupProject().getProject().isFullTextSearchable();
        }
        return false;
    }

    private static boolean isMapWidgetActive() {
        return InjectorHolder
            .getInjector()
            .getInstance(GuiResolver.class)
            .isAnyGui(EGui.mapwidget, EGui.flexjs, EGui.corejs);
    }

    public boolean isVisualized() {
        return isGeometryDisplayed() || hasGuiExtension();
    }

    public QUERYRESULT_Config getQueryResultConfig() {
        return this.queryResultConfig;
    }

    public RESOURCE_BUNDLE getResourceBundle() {
        return resourceBundle;
    }

    public String getDisplayName() {
        String result = null;
        final RESOURCE_BUNDLE resourceBundle = getResourceBundle();
        if (resourceBundle != null) {
            result = ResourceLookup.getDefaultValue(resourceBundle);
        }
        // Falls back to the layer name when the bundle has no default value or that value is void.
        if (Objects.isVoid(result)) {
            result = getLayer().getName();
        }
        return result;
    }

    public List<RelateSource> getDataFields() {
        // Empty by default, so getDataField returns null and hasDisplayedField false unless a
        // subclass overrides it.
        return Collections.emptyList();
    }

    public RelateSource getDataField(final String rowId) {
        if (Objects.isVoid(rowId)) {
            return null;
        }
        for (final RelateSource source : getDataFields()) {
            if (rowId.equals(source.getRowId())) {
                return source;
            }
        }
        return null;
    }

    public boolean hasDisplayedField() {
        for (final RelateSource source : getDataFields()) {
            if (source.isRelatedToQuery()) {
                return true;
            }
        }
        return false;
    }

    public boolean showsAllFields() {
        return isShowAllFields(getQueryResultConfig());
    }

    public static boolean isShowAllFields(final QUERYRESULT_Config queryResultConfig) {
        return queryResultConfig != null
                && queryResultConfig.getRESULTFIELDS() != null
                && Boolean.TRUE.equals(queryResultConfig.getRESULTFIELDS().isShow_All_Fields());
    }

    public boolean isShowFieldNames() {
        // Defaults to true when the query config, its parent or a maptip child is missing.
        return Optional.of(this)
                    .map(AbstractQueryResult::getQueryConfig)
                    .map(ConfigParameter::getParent)
                    .map(c -> c.getChild(MAPTIP_Config.class))
                    .map(MAPTIP_Config::isMaptip_Showfieldnames)
                    .orElseGet(() -> true);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("queryResultConfig", queryResultConfig);
        builder.append("resourceBundle", resourceBundle);
        builder.append("targetDisplay", targetDisplay);
        builder.append("dynamicSegmentUsage", dynamicSegmentUsage);
        return builder.toString();
    }

    public boolean isShowCentroid() {
        QUERYRESULT_Config queryResult = getQueryResultConfig();
        return queryResult != null
                && queryResult.getRESULTFIELDS() != null
                && Boolean.TRUE.equals(queryResult.getRESULTFIELDS().isShow_Centroid());
    }

    protected final void addCentroidColumn() {
        // The centroid field is added only if it is both configured and the geometry is displayed.
        if (isShowCentroid() && isGeometryDisplayed()) {
            addField(ResultFields.createCentroidField());
        }
    }

    /**
     * The queried data collection; same as {@link #getLayer()}.
     */
    public DataTable getDataTable() {
        return getLayer();
    }

    /**
     * The queried data collection; same as {@link #getLayer()}.
     */
    public DataTable getTable() {
        return getLayer();
    }

    /**
     * The queried data collection; same as {@link #getLayer()}.
     */
    public DataTable getSourceTable() {
        return getLayer();
    }

    /**
     * The order of the result records; same as {@link #getComparator()}.
     */
    public RecordComparator getSortComparator() {
        return getComparator();
    }

    /**
     * Same as {@link #getQueryResultConfig()}.
     */
    public QUERYRESULT_Config getQueryResult() {
        return getQueryResultConfig();
    }

    /**
     * The name of the result; same as {@link #getDisplayName()}.
     */
    public String getName() {
        return getDisplayName();
    }

    /**
     * Sets up the columns which might not have been loaded yet (see {@link #addColumnsIfNeeded()}),
     * once the query is built.
     */
    public void initialize() {
        addColumnsIfNeeded();
    }

    /**
     * Same as {@link #initialize()}.
     */
    public void initColumns() {
        addColumnsIfNeeded();
    }

    /**
     * Sets the order of the result records; same as {@link #setComparator(RecordComparator)}.
     */
    public void setSortOrder(RecordComparator sortOrder) {
        setComparator(sortOrder);
    }

    /**
     * The queried layer; same as {@link #getLayer()}.
     */
    public DataTable getQueryableLayer() {
        return getLayer();
    }

    /**
     * The data source of the result; same as {@link #getLayer()}.
     */
    public DataTable getSource() {
        return getLayer();
    }

    /**
     * The ordered columns that make up the displayed value of a result record; same as
     * {@link #getDefaultValue()}.
     */
    public FieldValueConcatenator getColumnSet() {
        return getDefaultValue();
    }

    /**
     * The result column of the primary (key) column of the layer, as a configurable result column.
     */
    @Override
    public ConfigurableColumn<RESULTFIELD_Config> getPrimaryColumn() {
        return getPrimaryColumnItem();
    }

    /**
     * The column that identifies the result records; same as {@link #getPrimaryColumn()}.
     */
    public DataColumn getIdColumn() {
        return getPrimaryColumn();
    }

    /**
     * The queried table: the layer of a map or feature service, or another table (e.g. a geolocator's).
     */
    public DataTable getResourceLayer() {
        return getLayer();
    }

    /**
     * True if the result is about a service layer, so a layer configuration can belong to it.
     */
    public boolean hasLayerConfig() {
        return getResourceLayer() instanceof QueryableLayer;
    }

    /**
     * Same as {@link #isVisualized()}.
     */
    public boolean canVisualize() {
        return isVisualized();
    }

    /**
     * Same as {@link #isLayerBased()}.
     */
    public boolean isLayer() {
        return isLayerBased();
    }

    /**
     * The name of the queried data container (layer or table).
     */
    public String getDatacontainerName() {
        final DataTable layer = getLayer();
        return layer == null ? null : layer.getName();
    }

    /**
     * Whether the filter control is shown for the result (configured show_filter_control).
     */
    public boolean isShowFilterControl() {
        return queryResultConfig != null && queryResultConfig.isShow_Filter_Control();
    }

    /**
     * Whether the object names are shown for the result (configured show_object_name).
     */
    public boolean isObjectNameEnabled() {
        return queryResultConfig != null && queryResultConfig.isShow_Object_Name();
    }

    /**
     * The configuration of the result the query is based on; same as {@link #getQueryResultConfig()}.
     */
    public QUERYRESULT_Config getBaseResultId() {
        return getQueryResultConfig();
    }

    /**
     * Same as {@link #getKey()}.
     */
    public String getQueryKey() {
        return getKey();
    }

    /**
     * Adds the column as a field of the result; see {@link #addColumn(ConfigurableColumn)}.
     */
    public void addField(ConfigurableColumn<RESULTFIELD_Config> column) {
        addColumn(column);
    }

    /**
     * The result column for the data column and its configuration, added to the result's columns
     * (see {@link #getOrCreateColumn(DataColumn, ConfigParameter)}); the existing column when the
     * result has one of that name.
     */
    protected ConfigurableColumn<RESULTFIELD_Config> createField(DataColumn column, RESULTFIELD_Config config) {
        return getOrCreateColumn(column, config);
    }

    /**
     * The result column of the object id (the primary column); same as {@link #getPrimaryColumnItem()}.
     */
    public ConfigurableColumn<RESULTFIELD_Config> getObjectIdColumn() {
        return getPrimaryColumnItem();
    }

    /**
     * Sets the order of the result records; same as {@link #setComparator(RecordComparator)}.
     */
    public void setRecordComparator(RecordComparator comparator) {
        setComparator(comparator);
    }

    /**
     * The queried data collection; same as {@link #getLayer()}.
     */
    public DataTable getDataSource() {
        return getLayer();
    }

    /**
     * The resource the query filters of the result are keyed by: the queried table, a service layer
     * or one without a map service (e.g. a WFS feature type).
     */
    public DataTable getQueryIndex() {
        return getLayer();
    }

    /**
     * Whether the result with its configuration is shown on the map; see {@link #isVisualized()}.
     */
    protected boolean isVisualized(QUERYRESULT_Config config) {
        return isVisualized();
    }

    /**
     * The query result configuration the queries of this result are stored with; null without one (same as
     * {@link #getQueryResultConfig()}).
     */
    public QUERYRESULT_Config canStoreQueries() {
        return getQueryResultConfig();
    }

    /**
     * The queried layer or table; same as {@link #getLayer()}.
     */
    public DataTable getDescriptor() {
        return getLayer();
    }

    /**
     * The result column of this result for the given column (e.g. the label point field), empty when the
     * result has none.
     */
    public Optional<DataColumn> getDataField(DataColumn field) {
        return Optional.ofNullable(getColumn(field.getColumnName()));
    }

    /**
     * Builds the names of the result records from the displayed columns ({@link #getColumnSet()}).
     */
    public RecordNameFormatter getNameFormatter() {
        return new RecordNameFormatter(getColumnSet());
    }

    /**
     * The record label built from the displayed columns; same as {@link #getNameFormatter()}.
     */
    public RecordNameFormatter getFieldFilter() {
        return getNameFormatter();
    }

    /**
     * True if the result shows the records found by a buffer.
     */
    public boolean isBuffered() {
        return getTargetDisplay() == com.tormerel.functions.impl.ResultDisplayTarget.BUFFER;
    }

    /**
     * The raster catalog the result is about, null if the queried layer is no raster catalog.
     */
    public com.tormerel.functions.geoserver.agsrest.map.layers.RasterCatalogLayer getRasterCatalog() {
        final DataTable layer = getResourceLayer();
        return layer instanceof com.tormerel.functions.geoserver.agsrest.map.layers.RasterCatalogLayer
                ? (com.tormerel.functions.geoserver.agsrest.map.layers.RasterCatalogLayer) layer : null;
    }

    /**
     * True if the precision of the result's numbers is given by the queried table (its service supports Esri
     * precision) instead of the project's number of decimal digits.
     */
    public boolean isPrecisionOverridden() {
        final DataTable table = getLayer();
        return table != null && table.isSupportsEsriPrecision();
    }

    /**
     * Whether the result shows dynamic segment fields (the mode of the dynamic segments is visible, as
     * the constructor loads them).
     */
    public boolean supportsDynamicSegments() {
        return dynamicSegmentUsage.getVisible();
    }
}
