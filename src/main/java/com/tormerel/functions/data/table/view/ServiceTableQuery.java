/*
 * Runs queries against a JDBC table held through a resource reference, joined on the column name
 * given to the constructor. The table is fetched from the reference at each use. An out-of-date
 * error makes it fetch a fresh reference by the same key once. Result queries with a result
 * configuration store their records in the subsession, and configured queries later filter those
 * stored records. A configured query therefore needs such a result query to have run in the same
 * subsession first.
 */
package com.tormerel.functions.data.table.view;

import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.source.cache.DatabaseTable;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.JoinedDataContainer;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.result.QueryResult;

public class ServiceTableQuery extends JoinedDataContainer {

    private ResourceReference<JdbcTable> dataSource;
    /**
     * Only stored and returned here; none of the query methods read it.
     */
    private TableLayer serviceTable;

    public ServiceTableQuery(
            ResourceReference<JdbcTable> dataSource,
            String join) {
        super(join);
        this.dataSource = dataSource;
    }

    public TableLayer requireContainer() {
        return serviceTable;
    }

    public void setServiceTable(TableLayer serviceTable) {
        this.serviceTable = serviceTable;
    }

    public DataSetQuery queryWithConfig(ResultDescription description, TABLE_Config tableConfig, DataColumn... dataColumns) {
        return asGeometryContainer().getValues(description, tableConfig, dataColumns);
    }

    /**
     * Records of result queries are kept in the subsession, so that configured queries can filter them later.
     */
    public DataSetQuery executeQuery(Query<?> query) {
        // A results query without a QueryResult field set or without a result configuration falls
        // through to a plain run at the end.
        if (query instanceof ResultsQuery) {
            if (query.getFieldSet() instanceof QueryResult) {
                QueryResult queryResult = (QueryResult) query.getFieldSet();
                if (queryResult.getQueryResultConfig() != null) {
                    queryResult.loadDynamicSegments();
                    DataSetQuery dataSetQuery = asGeometryContainer().executeQuery(query);
                    // Replaces any records stored earlier, so later configured queries see only
                    // the latest result query's rows.
                    SubsessionManager.setAttribute(SessionAttribute.ID.JDBC_RECORDS, dataSetQuery);
                    return dataSetQuery;
                }
            }
        } else if (query instanceof ConfiguredQuery) {
            // Filters the records kept by the last result query instead of querying the table
            // again; the attribute must have been set first.
            return ((DataSetQuery) SubsessionManager.getAttribute(SessionAttribute.ID.JDBC_RECORDS))
                    .filter((ConfiguredQuery) query);
        }
        return asGeometryContainer().executeQuery(query);
    }

    public boolean isSameSource(ResourceReference<JdbcTable> dataSource) {
        // Compares the reference keys, so two reference objects for the same key count as the same
        // source.
        return dataSource.getKey().equals(this.dataSource.getKey());
    }

    @Override
    public String toString() {
        return dataSource.getKey().toString();
    }

    @Override
    public RowIterator query(Query2<?> query) {
        return executeQuery(query);
    }

    @Override
    protected Queryable resolveContainer() {
        return asGeometryContainer();
    }

    protected JdbcTable asGeometryContainer() {
        try {
            return dataSource.getResource();
        } catch (UncheckedException ex) {
            // Only an out-of-date error is retried, and only once: a failure of the fresh
            // reference propagates, as does any other error.
            if (ex.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) {
                // The field is replaced, so later calls use the fresh reference too.
                dataSource = DatabaseTable.of(dataSource.getKey());
                return dataSource.getResource();
            } else {
                throw ex;
            }
        }
    }

    /** Binds the view to the service table it was found for; same as {@link #setServiceTable(TableLayer)}. */
    public void bindLayer(TableLayer serviceTable) {
        setServiceTable(serviceTable);
    }

    /** Same as {@link #queryWithConfig(ResultDescription, TABLE_Config, DataColumn...)}. */
    public DataSetQuery queryColumns(ResultDescription description, TABLE_Config tableConfig, DataColumn... dataColumns) {
        return queryWithConfig(description, tableConfig, dataColumns);
    }

    /** Whether the query reads the given table; same as {@link #isSameSource(ResourceReference)}. */
    public boolean refersTo(ResourceReference<JdbcTable> dataSource) {
        return isSameSource(dataSource);
    }
}
