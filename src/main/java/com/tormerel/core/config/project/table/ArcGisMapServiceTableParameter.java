/*
 * Adapts an ArcGIS map-service table configuration to ITableConfigParameter, delegating id, name,
 * query and null-value display to the wrapped config. The technical name is the identifier of the
 * referenced layer-id mapping, and a present QUERY section alone makes it queryable.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.Table_Name_Config;

public class ArcGisMapServiceTableParameter extends ATableConfigParameter<TABLE_ARCGIS_MAPSERVICE_Config> {

    public ArcGisMapServiceTableParameter(final TABLE_ARCGIS_MAPSERVICE_Config settings) {
        super(settings);
    }

    @Override
    public Object getTableId() {
        return getConfig().getId_Table();
    }

    @Override
    public Table_Name_Config getTableName() {
        return getConfig().getTable_Name();
    }

    @Override
    public QUERY_Config getQuery() {
        return getConfig().getQUERY();
    }

    @Override
    public Boolean isShowNullValues() {
        return getConfig().isShow_Null_Values();
    }

    @Override
    public String getTechnicalName() {
        // A reference of another type fails this cast with ClassCastException, and a missing
        // reference fails on the following call.
        final LAYERID_MAPPING_Config layer = (LAYERID_MAPPING_Config) getConfig().getRef_Layerid_Mapping();
        return layer.getLayer_Identifier();
    }

    @Override
    public boolean canQuery() {
        // Overrides the base rule, which would also require the query builder or query results.
        return getQuery() != null;
    }
}
