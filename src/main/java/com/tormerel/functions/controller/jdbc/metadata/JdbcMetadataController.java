/*
 * Serves schema, table or column metadata for a JDBC connection. The MetadataSource resolves the
 * request to a DatabaseDialect, and the request's subaction picks the builder that fills the
 * response. The dialect's fallback query is then stored as the response separator.
 */
package com.tormerel.functions.controller.jdbc.metadata;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.action.AuthorizedAction;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;

@Deprecated
public class JdbcMetadataController extends AuthorizedAction {

    private final MetadataSource resolver;

    @Inject
    public JdbcMetadataController(MetadataSource resolver) {
        super();
        this.resolver = resolver;
    }

    public void handleMetadata(GET_JDBC_METADATA_Client request, RES_Client clientResponse) {
        // Resolution runs before the subaction is examined, so every request resolves or creates a
        // provider.
        DatabaseDialect database = this.resolver.resolve(request);
        switch (request.getSubaction()) {
            case GET_SCHEMAS:
                clientResponse.setJDBC_METADATA(SchemaListBuilder.buildSchemaList(database, request));
                break;
            case GET_TABLES:
                clientResponse.setJDBC_METADATA(TableListBuilder.buildTableList(database, request));
                break;
            case GET_FIELDS:
                clientResponse.setJDBC_METADATA(TablesWithColumnsBuilder.buildTablesWithColumns(database, request));
                break;
            default:
                // Any other subaction sets no metadata; with assertions enabled it raises
                // AssertionError instead.
                assert false;
                break;
        }
        clientResponse.getJDBC_METADATA().setSeparator(database.getFallbackQuery());
    }

    @Override
    public void process(Request request, RES_Client clientResponse) {
        handleMetadata((GET_JDBC_METADATA_Client) request, clientResponse);
    }

}
