/*
 * Builds the JDBC table a table configuration asks for. The table is a database table for the
 * configuration's connection and technical name, loaded at once. It is wrapped in an archive
 * filter when the configuration marks it archived.
 */
package com.tormerel.functions.data.source.cache;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;

public class DataSourceFactory {

    private DataSourceFactory() {
    }

    public static JdbcTable create(TABLE_Config tableConfig) {
        // Null archiving settings count as not archived, so such tables get the plain database
        // source.
        if (tableConfig.getESRI_ARCHIVING() != null && tableConfig.getESRI_ARCHIVING().isIs_Archived()) {
            return new ArchiveFilteredTable(
                    createDbSource(tableConfig),
                    tableConfig.getESRI_ARCHIVING().getName_Of_The_Gdb_To_Date());
        }
        return createDbSource(tableConfig);
    }

    private static DatabaseTable createDbSource(TABLE_Config tableConfig) {
        DatabaseTable databaseTable =
                new DatabaseTable((DBCONNECT_Config) tableConfig.getRef_Dbconnect(), tableConfig.getTechnical_Name());
        databaseTable.reload();
        return databaseTable;
    }
}
