/*
 * Lists the tables matching a metadata request, with catalog, schema and name only. The request's
 * catalog is passed unchanged to the dialect's fetchRows, while schema and table go through
 * LikePatternBuilder. Each returned TableRef becomes one TABLE_Client, in the order fetchRows
 * returns them.
 */
package com.tormerel.functions.controller.jdbc.metadata;

import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.TABLE_Client;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.table.TableRef;

import java.util.List;
import java.util.stream.Collectors;

class TableListBuilder {

    private TableListBuilder() {
        // prevent instantiation
    }

    static JDBC_METADATA_Client buildTableList(DatabaseDialect dialect, GET_JDBC_METADATA_Client request) {
        JDBC_METADATA_Client response = new JDBC_METADATA_Client();
        response.getTABLES().addAll(fetchTableSummaries(dialect, request).stream()
                                                                         .map(TableListBuilder::toTableListEntry)
                                                                         .collect(Collectors.toList()));
        return response;

    }

    private static List<TableRef> fetchTableSummaries(DatabaseDialect dialect, GET_JDBC_METADATA_Client request) {
        // A null schema or table in the request gives a null pattern, since toLikePattern returns
        // null for null input; a * in either becomes ANY_CHARS, so "ORD*" becomes ORD followed by
        // ANY_CHARS.
        return dialect.fetchRows(request.getCatalog(),
                                 LikePatternBuilder.toLikePattern(request.getSchema()),
                                 LikePatternBuilder.toLikePattern(request.getTable()),
                                 TableRef.class);
    }

    private static TABLE_Client toTableListEntry(TableRef tableSummary) {
        TABLE_Client tableEntry = new TABLE_Client();
        tableEntry.setCatalog(tableSummary.getCatalog());
        tableEntry.setSchema(tableSummary.getSchema());
        tableEntry.setName(tableSummary.getTableName());
        return tableEntry;
    }

}
