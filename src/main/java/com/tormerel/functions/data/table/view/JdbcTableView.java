/*
 * Wraps a configured JDBC table as a read-only, non-spatial table view. Its query source is a
 * ServiceTableQuery built over a JdbcTable reference held in the data source registry. At
 * construction, the optional geo table's where-clause is parsed once into a condition filter,
 * which is handed out only for filtering attributive query results. Queryability also depends on
 * the geo table allowing attribute queries. The primary column comes from the configured key
 * result field and is dropped, with a warning, when the JDBC table cannot resolve that column.
 */
package com.tormerel.functions.data.table.view;

import at.co.synergis.usermgmt.itf.IGeoQueryFilter;
import at.co.synergis.usermgmt.itf.IGeoTable;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.config.project.table.JdbcTableConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.parsing.where.WhereClauseParser;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.source.cache.DataSourceRegistry;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.impl.filtering.Filters;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.Queryable;

public class JdbcTableView extends AbstractTableView<Queryable, TABLE_Config> {

    /**
     * Optional; when null the view has no user filter and counts as allowing attribute queries.
     */
    private final IGeoTable geoTable;
    /**
     * Parsed once in the constructor and reused by every userFilterFor call.
     */
    private final Filter2 filter;

    JdbcTableView(JdbcTableConfigParameter tableConfig, IGeoTable geoTable) {
        super(tableConfig);
        this.geoTable = geoTable;
        // Must run after geoTable is assigned, since createFilter reads it; a failure here aborts
        // construction with an UncheckedException.
        this.filter = createFilter();
    }

    /**
     * For example, a table config with id 42 gives "42"; getIdentifier uses this.
     */
    public static String getTableIdString(TABLE_Config table) {
        return String.valueOf(table.getId_Table());
    }

    private Filter2 createFilter() {
        // Declared outside the try so the error message can tell a filter that could not be read
        // (still null) from one that failed to parse.
        String filter = null;
        try {
            if (geoTable == null) {
                return Filters.EMPTY;
            }
            IGeoQueryFilter geoQueryFilter = geoTable.getQueryFilter();
            if (geoQueryFilter != null) {
                filter = geoQueryFilter.getWhereQuery();
                // A where-query for which isVoid holds is not parsed and falls through to the
                // empty filter.
                if (!com.tormerel.comm.util.Objects.isVoid(filter)) {
                    return new com.tormerel.core.authorization.access.filter.ConditionFilter(
                            WhereClauseParser.parse(filter, this));
                }
            }
            return Filters.EMPTY;
        } catch (Exception ex) {
            // For example, a where-query "a = " that fails to parse yields "...because the query
            // filter 'a = ' can not be parsed"; if reading the geo filter threw, the message says
            // "can not be read" instead.
            throw new UncheckedException(String.format("Table '%s' ignored because the query filter %s",
                    this.toString(),
                    filter == null ? "can not be read" : String.format("'%s' can not be parsed", filter)), ex,
                    LOG_ERROR_CODE.CONFIG_UM);
        }
    }

    protected String getPrimaryColumnName(JdbcTable target) {
        String keyField = null;
        // Without a configured key target the result is null, meaning no primary column.
        if (((JdbcTableConfigParameter) this.getTableConfig()).getKeyTarget() != null) {
            keyField = ((RESULTFIELD_Config) ((JdbcTableConfigParameter) this.getTableConfig())
                    .getKeyTarget().getRef_Resultfield()).getSelfield();
            try {
                // Called only to check that the column resolves; any exception means the
                // configured key field is ignored.
                target.getColumn(keyField);
            } catch (Exception ex) {
                ThrowableUtil.logWarn(Logs.CONFIG, "ignoring primary field config of ("
                        + target.toString() + "), " +
                        "because the field (" + keyField + ") could not be resolved", ex);
                return null;
            }
        }
        return keyField;
    }

    public JdbcTable getJdbcTable() {
        JdbcTable resource = getDataSourceRef().getResource();
        // Each call makes sure the shared table is initialized before it is returned.
        resource.ensureInitialized();
        return resource;
    }

    protected ServiceTableQuery createDataSource(String primaryColumnName) {
        return new ServiceTableQuery(this.getDataSourceRef(), primaryColumnName);
    }

    public ResourceReference<JdbcTable> getDataSourceRef() {
        // Looks the reference up in the registry by table config on each call instead of keeping
        // it in the view.
        return DataSourceRegistry.getOrCreate(getProjectConfig());
    }

    @Override
    public Filter2 userFilterFor(FilterPurpose filterPurpose) {
        // Only attributive query results get the geo table's filter; every other purpose gets
        // Filters.EMPTY.
        return filterPurpose == FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT ? this.filter : Filters.EMPTY;
    }

    @Override
    public boolean isQueryable() {
        return super.isQueryable() && hasAttributeQuery();
    }

    private boolean hasAttributeQuery() {
        // A missing geo table imposes no restriction.
        return geoTable == null || geoTable.canQueryAttributes();
    }

    @Override
    public boolean isResolved() {
        return getDbSource() != null;
    }

    public ServiceTableQuery getDbSource() {
        // The cast holds for queryables built by createQuery, which returns a ServiceTableQuery
        // through createDataSource.
        return (ServiceTableQuery) super.getQueryable();
    }

    @Override
    public final String getIdentifier() {
        return getTableIdString(getProjectConfig());
    }

    @Override
    public String getSourceIdentifier() {
        return this.getUserQuery().getIdentifier();
    }

    @Override
    public boolean isSpatial() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public Queryable getQueryable() {
        return getDbSource();
    }

    @Override
    protected Queryable createQuery(String primaryColumnName) {
        return createDataSource(primaryColumnName);
    }

    @Override
    public Queryable createTarget() {
        // The target is the initialized JdbcTable, which getPrimaryColumnName(Queryable) casts
        // back.
        return getJdbcTable();
    }

    @Override
    protected String getPrimaryColumnName(Queryable queryable) {
        // Relies on the queryable being the JdbcTable that createTarget returns.
        return getPrimaryColumnName((JdbcTable) queryable);
    }

    @Override
    public DataTable getDataSource() {
        return getDbSource();
    }

    /** The database table the view shows; same as {@link #getJdbcTable()}. */
    public JdbcTable getResource() {
        return getJdbcTable();
    }

    /** The table configuration of the view. */
    public TABLE_Config getConfig3() {
        return getProjectConfig();
    }
}
