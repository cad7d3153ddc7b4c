/*
 * Returns the shared handle for a table's description, built from its connection, technical name
 * and configuration, and creates the table through the factory when needed.
 */
package com.tormerel.functions.data.source.cache;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceReference;

public final class DataSourceRegistry {

    private DataSourceRegistry() {
    }

    public static ResourceReference<JdbcTable> getOrCreate(TABLE_Config table) {
        ResourceHandle rh = DatabaseTable.of(TableDescriptions.describe(
                (DBCONNECT_Config) table.getRef_Dbconnect(),
                table.getTechnical_Name(),
                table));

        // A handle that already holds a table is returned as it is, so the factory's reload is
        // skipped.
        if (rh.getResource() == null) {
            rh.load(DataSourceFactory.create(table));
        }
        return rh;
    }

}
