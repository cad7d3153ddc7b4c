package com.tormerel.functions.data.table.view;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.Filter;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.resource.ResolvableResource;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

/**
 * Common contract for configured table views, exposing whether the view is spatial, editable or
 * queryable and accepting the current user query.
 */
public interface TableView<C extends ProjectConfigParameter> extends ResolvableResource, FilterableParameter<C>, UserQuerySource {

    boolean isSpatial();

    boolean isEditable();

    boolean isQueryable();

    void setUserQuery(UserQuery userQuery);

    /**
     * The name shown to the user; same as {@link #getText()} (chosen here, since both the filterable
     * parameter and the query source give one).
     */
    @Override
    default String getDisplayName() {
        return getText();
    }

    /** Whether attribute queries may run on the view; same as {@link #isQueryable()}. */
    default boolean canQuery2() {
        return isQueryable();
    }

    /** The name of the table the view shows; null while the view has no data source. */
    default String getTableName() {
        final DataTable source = getDataSource();
        return source == null ? null : source.getName();
    }

    /**
     * The values of the column in the rows the filter lets through; same as
     * {@link #getPossibleValues2(DataColumn, ResultDescription, Filter2)}.
     */
    default ValueList query(final DataColumn column, final ResultDescription resultDescription, final Filter filter) {
        final Filter2 filter2 = filter instanceof Filter2 ? (Filter2) filter : new ConditionFilter(filter.getCondition());
        return getPossibleValues2(column, resultDescription, filter2);
    }

    /** Whether the table the view shows could be found (resolved) in its source: it has a data source. */
    default boolean isResolved() {
        return getDataSource() != null;
    }

    /** The identifier of the source (table, map or feature service table) the view reads; by default its own. */
    default String getSourceIdentifier() {
        return getIdentifier();
    }

    /**
     * The rows (values of the column) the filter lets through; see
     * {@link #query(DataColumn, ResultDescription, Filter)}.
     */
    default RowIterator queryRows(final DataColumn column, final ResultDescription resultDescription, final Filter filter) {
        return query(column, resultDescription, filter);
    }
}
