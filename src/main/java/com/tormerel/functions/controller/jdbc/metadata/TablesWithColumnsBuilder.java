/*
 * Builds a JDBC metadata response for one request. Tables matching the request's catalog, schema
 * and table filters are fetched through the dialect. Each table becomes a table entry with its
 * catalog, schema, name, row count and its columns sorted by name, and each column becomes a
 * column entry. Whether resolved or plain table names are used is decided once per request and
 * applied to every table, and no state is kept between calls.
 */
package com.tormerel.functions.controller.jdbc.metadata;

import com.tormerel.comm.beans.wocomm_cs.COLUMNS_Client;
import com.tormerel.comm.beans.wocomm_cs.COLUMN_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.TABLE_Client;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.SchemaInfo;
import com.tormerel.functions.impl.jdbc.table.JdbcColumn;
import com.tormerel.functions.impl.jdbc.table.JdbcTable;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

class TablesWithColumnsBuilder {

    private TablesWithColumnsBuilder() {
        // prevent instantiation
    }

    /**
     * A null user, or a user equal to the dialect name ignoring case, selects the resolved table
     * name; for example, user "SALES" against dialect name "sales" selects it, while any other
     * user gets the plain table name.
     */
    static JDBC_METADATA_Client buildTablesWithColumns(DatabaseDialect dialect, GET_JDBC_METADATA_Client request) {
        JDBC_METADATA_Client response = new JDBC_METADATA_Client();
        boolean useReported = request.getUser() == null || request.getUser().equalsIgnoreCase(dialect.getDialectName());
        // Tables keep the order the dialect returns; only their columns are sorted.
        response.getTABLES().addAll(fetchTables(dialect, request).stream()
                                                                 .map(table -> toTableClient(table, useReported))
                                                                 .collect(Collectors.toList()));
        return response;
    }

    /**
     * The catalog is passed through unchanged, while the schema and table filters are first
     * converted with LikePatternBuilder.
     */
    private static List<JdbcTable> fetchTables(DatabaseDialect dialect, GET_JDBC_METADATA_Client request) {
        return dialect.fetchRows(request.getCatalog(),
                                 LikePatternBuilder.toLikePattern(request.getSchema()),
                                 LikePatternBuilder.toLikePattern(request.getTable()),
                                 JdbcTable.class);
    }

    private static TABLE_Client toTableClient(JdbcTable table, boolean useReported) {
        TABLE_Client tableClient = new TABLE_Client();
        SchemaInfo schema = table.getSchema();
        tableClient.setCatalog(schema.getCatalog().getCatalogName());
        tableClient.setSchema(schema.getName());
        if (useReported)
            tableClient.setName(table.getResolvedTableName());
        else
            tableClient.setName(table.getTableName());
        tableClient.setInitialCount(table.getRowCount());
        List<JdbcColumn> columns = table.getColumns();
        // Sorts the list obtained from the table in place using plain String comparison, which is
        // case-sensitive: "Zeta" sorts before "alpha" because uppercase letters come first. Every
        // column name must be non-null here.
        Collections.sort(columns, (a, b) -> a.getName().compareTo(b.getName()));
        tableClient.setCOLUMNS(toColumnsClient(columns));
        return tableClient;
    }

    /**
     * Keeps the incoming order, so the caller's sort decides the order of the column entries.
     */
    private static COLUMNS_Client toColumnsClient(List<JdbcColumn> columns) {
        COLUMNS_Client columnsClient = new COLUMNS_Client();
        for (JdbcColumn column : columns) {
            columnsClient.getCOLUMNS().add(toColumnClient(column));
        }
        return columnsClient;
    }

    /**
     * Editability is read from the column's domain, so the domain must be non-null.
     */
    private static COLUMN_Client toColumnClient(JdbcColumn column) {
        COLUMN_Client columnClient = new COLUMN_Client();
        columnClient.setIs_Case_Sensitive(column.isIndexed());
        columnClient.setIs_Editable(column.getDomain().isEditable());
        columnClient.setIs_Nullable(column.getNullable());
        columnClient.setIs_Searchable(column.isReadOnly());
        columnClient.setLength(column.getColumnLength());
        columnClient.setName(column.getName());
        columnClient.setPrecision(column.getPrecision());
        columnClient.setScale(column.getScale());
        columnClient.setType(column.getGenericType());
        return columnClient;
    }

}
