/*
 * Classifies a layer's data source by searching its dataset info text for a database client or
 * file geodatabase marker, and falls back to DATASOURCE_UNKNOWN.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.util.Objects;

import java.util.regex.Pattern;

/**
 * Data source types of ArcGIS Server layers, derived from the dataset info.
 */
public enum DatasourceType
{
    /**
     * Enterprise geodatabase (Microsoft SQL Server)
     */
    DATASOURCE_SDE_SQLSERVER,
    /**
     * Enterprise geodatabase (Oracle)
     */
    DATASOURCE_SDE_ORACLE,
    /**
     * Enterprise geodatabase (PostgreSQL)
     */
    DATASOURCE_SDE_POSTGRESQL,
    /**
     * File geodatabase
     */
    DATASOURCE_FGDB,

    DATASOURCE_UNKNOWN;

    /**
     * All four patterns are case-insensitive and are searched anywhere in the text, so
     * 'dbclient=Oracle' inside a longer connection string still matches.
     */
    private static final Pattern sqlServerPattern = Pattern.compile("(?i:DBCLIENT=sqlserver)");
    private static final Pattern oraclePattern = Pattern.compile("(?i:DBCLIENT=oracle)");
    private static final Pattern postgresqlPattern = Pattern.compile("(?i:DBCLIENT=postgresql)");
    /**
     * Needs a path with no '=' between DATABASE= and a '.gdb' ending, such as
     * DATABASE=C:\data\city.gdb.
     */
    private static final Pattern fgdbPattern = Pattern.compile("(?i:DATABASE=[^=]+\\.gdb)");

    public static DatasourceType fromLayerInfo(Type_Layer_Info_Syn layerInfo)
    {
        if (layerInfo == null || Objects.isVoid(layerInfo.getDataset_Info()))
        {
            return DATASOURCE_UNKNOWN;
        }

        String datasourceInfo = layerInfo.getDataset_Info();

        // The checks run in a fixed order, so text naming more than one client resolves to the
        // first match: SQL Server before Oracle, before PostgreSQL, before file geodatabase.
        if (sqlServerPattern.matcher(datasourceInfo).find())
        {
            return DATASOURCE_SDE_SQLSERVER;
        }
        if (oraclePattern.matcher(datasourceInfo).find())
        {
            return DATASOURCE_SDE_ORACLE;
        }
        if (postgresqlPattern.matcher(datasourceInfo).find())
        {
            return DATASOURCE_SDE_POSTGRESQL;
        }
        if (fgdbPattern.matcher(datasourceInfo).find())
        {
            return DATASOURCE_FGDB;
        }

        return DATASOURCE_UNKNOWN;
    }
}
