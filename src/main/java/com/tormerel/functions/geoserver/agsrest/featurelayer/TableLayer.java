/*
 * Represents one table of a REST feature service. It keeps the table's capability flags and a list
 * of service fields built from the table description, and passes queries and distinct-value
 * lookups to the owning queryable service. The constructor copies the flags and then builds the
 * columns, logging and skipping any field that fails to build. Every lookup of a column by name
 * goes through the one field list. Finding the matching user query source or map service
 * configuration reads the current user session or group project, so these must exist when those
 * methods are called.
 */
package com.tormerel.functions.geoserver.agsrest.featurelayer;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.FieldFactory;
import com.tormerel.functions.geoserver.agsrest.column.FieldList;
import com.tormerel.functions.geoserver.agsrest.column.ServiceField;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.agsrest.map.DynamicLayer;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.spatial.ItemQuery;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TableLayer extends RestTableLayer {
    /**
     * Filled only by initColumns during construction, in the order of the given field
     * descriptions.
     */
    private final FieldList<ServiceField> columns = new FieldList<>();
    /**
     * Kept boxed, so the overriding getters can return the description's values unchanged.
     */
    private final Boolean                 supportsStatistics;
    private final Boolean                 supportsAdvancedQueries;

    public TableLayer(com.tormerel.functions.geoserver.agsrest.AgsRestDataStore<?> rest, Table layer, List<? extends Field> fields, DescriptorFactory desc) {
        super(rest, layer, desc);
        this.supportsStatistics     = layer.isSupportsStatistics();
        this.supportsAdvancedQueries= layer.isSupportsAdvancedQueries();
        // Runs after the flags are set and the super constructor has run, so FieldFactory receives
        // this layer and warnings can use getName().
        initColumns(layer, fields);
    }

    @Override
    public Boolean isSupportingStatistics() {
        return supportsStatistics;
    }

    @Override
    public Boolean isSupportingOrderBy() {
        return supportsAdvancedQueries;
    }

    @Override
    public boolean isSupportingOrderByOid() {
        // Boolean.TRUE.equals turns a null flag into false, whereas isSupportingOrderBy returns
        // the flag as it is.
        return Boolean.TRUE.equals(supportsAdvancedQueries);
    }

    @Override
    public boolean isSupportingUpperQueries() {
        return false;
    }

    @Override
    public Layer_Type_List getType() {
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
    public void prepareToAcceptQueries() {}

    @Override
    public void prepareToQueryDistinctValues() {}

    @Override
    public DistinctValuesMode getDistinctValuesSupportType() {
        // Distinct values come through statistics, so the two prepare methods above need to do
        // nothing.
        return DistinctValuesMode.DIST_VALS_OVER_STATISTICS;
    }

    @Override
    public RowIterator query(Query2<?> query) {
        // Each supported query is wrapped in a one-element list. Only the first value of the
        // returned map is used and cast to RowIterator, and an empty map makes next() throw
        // NoSuchElementException.
        if (query instanceof ResultsQuery) {
            final Map<?, ?> result = getQueryableService().executeQueries(ItemQuery.ofList(Arrays.asList((ResultsQuery) query)));
            return (RowIterator) result.values().iterator().next();
        }
        else if (query instanceof ConfiguredQuery) {
            final Map<?, ?> result = getQueryableService().executeQueries(LayerQuery.ofList(Arrays.asList((ConfiguredQuery) query)));
            return (RowIterator) result.values().iterator().next();
        }
        // Any other query type gives an empty data set rather than an error.
        return DataSets.empty();
    }

    @Override
    public LayerField<ServiceVariants.ServiceVariantF> getPrimaryColumn() {
        // Returns the first column of OID type in field-list order, or null when the table has
        // none.
        for (AbstractField column: getColumns())
            if (EConcreteType.OID == column.getFieldType())
                return column;
        return null;
    }

    @Override
    public List<ServiceField> getColumns() {
        return columns.getFields();
    }

    @Override
    public ServiceField findColumn(String name) {
        return columns.findField(name);
    }

    @Override
    public ValueList getPossibleValues(DataColumn field, ResultDescription query, Filter2 filter) {
        // The generic data column is resolved by name to this layer's own service field before the
        // service is asked.
        return getQueryableService().queryPossibleValues(findColumn(field.getName()), query, filter);
    }

    @Override
    public DynamicLayer<ServiceVariants.ServiceVariantF> getRenderer() {
        return null;
    }

    @Override
    public boolean isWithinScale(double currentScale) {
        // Always reports being out of scale, matching the lack of a renderer above.
        return false;
    }

    private void initColumns(Table layer, List<? extends Field> fields) {
        // A null field list leaves the layer with no columns.
        if (null == fields)
            return;
        for (Field field: fields) {
            try {
                columns.add(FieldFactory.createServiceField(this, layer, field));
            } catch (Exception e) {
                // One bad field only triggers a warning, so the rest still load; a null field is
                // reported with a placeholder name.
                ThrowableUtil.logWarn(Logs.GEOSERVER, "skipping layer field (layer: "+getName()+", " +
                        "field: " + (field != null ? field.getName() : "field not available") + ") due to field initialization error", e);
            }
        }
    }
    @Override
    public UserQuerySource getFeatureItem() {
        // Feature service views match by identity of their resource and are checked before JDBC
        // views. currentOrThrow requires a current user.
        for (FeatureServiceTableView source: SessionUsers.currentOrThrow().getFeatureServiceTableViews())
            if (source.getResource() == this)  return source;
        for (JdbcTableView source: SessionUsers.currentOrThrow().getJdbcTableViews())
            if (isConfigForThisLayer(source))
                return source;
        return null;
    }
    private boolean isConfigForThisLayer(JdbcTableView jdbcTableView) {
        final TABLE_Config table = jdbcTableView.getConfig();
        final String technical_Name = table.getTechnical_Name();
        // Matches by dotted suffix: a technical name "gis.parcels" matches a layer named
        // "parcels", but "gisparcels" does not, because the dot is required.
        return technical_Name.endsWith("." + getName());
    }

    @Override
    public ServiceField getColumn(final String fieldName) {
        return findColumn(fieldName);
    }

    /**
     * The column with the given name, as {@link #findColumn(String)}.
     */
    @Override
    public ServiceField getField(String columnName) {
        return findColumn(columnName);
    }

    /**
     * The project's map service of this table's service (matched by its configuration identifier, as a layer of the
     * service finds it), or null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public MapService<ServiceVariants.ServiceVariantF> getMapServiceConfig() {
        // This table's service configuration identifier is compared with the identifier of each
        // REST service storage in the project.
        String myID = this.getQueryableService().getServiceConfig().getConfigIdentifier();
        for (Ags_Rest_Service_Basetype arcStorage : GroupProjectSession.requireGroupProject().getProjectConfig().getStoragesOfType(Ags_Rest_Service_Basetype.class)) {
            if (arcStorage.getIdentifier().equals(myID)) {
                // The first storage with the same identifier decides the result, and later matches
                // are ignored.
                return (MapService<ServiceVariants.ServiceVariantF>) MapServiceResolver.getMapService(arcStorage);
            }
        }
        return null;
    }
}
