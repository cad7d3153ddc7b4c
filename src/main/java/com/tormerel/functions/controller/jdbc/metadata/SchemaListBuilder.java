/*
 * Lists the schema names of a dialect's catalogs for a metadata request as TABLE_Client entries
 * that carry only a schema. Names are gathered from each matching catalog, sorted and then
 * deduplicated, so the response holds each qualified name once, in ascending order.
 */
package com.tormerel.functions.controller.jdbc.metadata;

import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.TABLE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.functions.impl.jdbc.Catalog;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.SchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SchemaListBuilder {

    private SchemaListBuilder() {
        // prevent instantiation
    }

    static JDBC_METADATA_Client buildSchemaList(DatabaseDialect dialect, GET_JDBC_METADATA_Client request) {
        JDBC_METADATA_Client client = new JDBC_METADATA_Client();

        List<String> schemaNames = fetchSchemaNames(dialect, request);
        // Sorting puts equal names next to each other, so comparing with the previous name is
        // enough to drop duplicates: [b, a, b] becomes [a, b, b] and yields entries a and b.
        Collections.sort(schemaNames);

        String lastName = null;
        for (String schemaName : schemaNames) {
            if (!schemaName.equals(lastName)) {
                lastName = schemaName;
                client.getTABLES().add(toSchemaEntry(schemaName));
            }
        }

        return client;
    }

    private static TABLE_Client toSchemaEntry(String schemaName) {
        TABLE_Client schemaClient = new TABLE_Client();
        schemaClient.setSchema(schemaName);
        return schemaClient;
    }

    private static List<String> fetchSchemaNames(DatabaseDialect dialect, GET_JDBC_METADATA_Client request) {
        List<String> names = new ArrayList<>();
        for (Catalog catalog : dialect.getMetadataReader().getCatalogs().values()) {
            // A void catalog in the request selects every catalog; otherwise the names are
            // compared ignoring case.
            if (Objects.isVoid(request.getCatalog()) || request.getCatalog().equalsIgnoreCase(catalog.getCatalogName())) {
                List<SchemaInfo> schemas = null;
                if (!Objects.isVoid(request.getSchema()))
                    schemas = catalog.filterSchemas(LikePatternBuilder.toLikePattern(request.getSchema()));
                // When no schema pattern is given, or the pattern matches nothing, the catalog's
                // default schema is used instead.
                if (Objects.isVoid(schemas)) {
                    schemas = new ArrayList<>();
                    schemas.add(catalog.getDefaultSchema());
                }
                for (SchemaInfo schema : schemas) {
                    names.add(schema.getQualifiedName());
                }
            }
        }
        return names;
    }

}
