/*
 * Creates the three kinds of table view, each from its table configuration wrapped in the matching
 * config parameter; the view constructors are not public, so views are built here.
 */
package com.tormerel.functions.data.table.view;

import at.co.synergis.usermgmt.itf.IGeoTable;

import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.config.project.table.ArcGisFeatureServiceTableParameter;
import com.tormerel.core.config.project.table.ArcGisMapServiceTableParameter;
import com.tormerel.core.config.project.table.JdbcTableConfigParameter;

public class TableViewFactory {

    private TableViewFactory() {
    }

    public static JdbcTableView createJdbcTable(TABLE_Config table, IGeoTable geoTable) {
        return new JdbcTableView(
                new JdbcTableConfigParameter(table),
                geoTable);
    }

    /**
     * Passes no geo table, so the view has the empty row filter and only the table configuration
     * decides whether it is queryable.
     */
    public static JdbcTableView createJdbcTable(TABLE_Config table) {
        return createJdbcTable(table, null);
    }

    public static FeatureServiceTableView createFeatureServiceTable(TABLE_ARCGIS_FEATURESERVICE_Config table) {
        return new FeatureServiceTableView(
                new ArcGisFeatureServiceTableParameter(table));
    }

    public static MapServiceTableView createMapServiceTable(TABLE_ARCGIS_MAPSERVICE_Config table) {
        return new MapServiceTableView(
                new ArcGisMapServiceTableParameter(table));
    }
}
