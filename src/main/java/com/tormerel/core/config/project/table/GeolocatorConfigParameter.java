/*
 * Exposes a geolocator configuration as a table parameter. The table id and technical name come
 * from its nested geolocator service, namely the map-service id and the service. The table name
 * and QUERY come from the config itself. It has no null-value setting.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Table_Name_Config;

public class GeolocatorConfigParameter extends ATableConfigParameter<GEOLOCATOR_Config> {

    public GeolocatorConfigParameter(final GEOLOCATOR_Config settings) {
        super(settings);
    }

    @Override
    public QUERY_Config getQuery() {
        return getConfig().getQUERY();
    }

    @Override
    public Table_Name_Config getTableName() {
        return getConfig().getTable_Name();
    }

    @Override
    public Object getTableId() {
        // Reads through the nested GEOLOCATOR_SERVICE element, just as getTechnicalName does.
        return getConfig().getGEOLOCATOR_SERVICE().getId_Mapservice();
    }

    @Override
    public Boolean isShowNullValues() {
        return null;
    }

    @Override
    public String getTechnicalName() {
        return getConfig().getGEOLOCATOR_SERVICE().getService();
    }

    @Override
    public boolean canQuery() {
        // Queryable even when getQuery returns null, so callers must still null-check the query.
        return true;
    }
}
