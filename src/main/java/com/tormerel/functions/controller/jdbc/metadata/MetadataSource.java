/*
 * Resolves a JDBC metadata request to the DatabaseDialect that answers it; JdbcMetadataController
 * calls it.
 */
package com.tormerel.functions.controller.jdbc.metadata;

import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;

public interface MetadataSource {

    DatabaseDialect resolve(GET_JDBC_METADATA_Client request);

}
