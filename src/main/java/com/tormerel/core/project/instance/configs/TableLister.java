/*
 * Lists the project's table configurations of three kinds, and drops each table whose referenced
 * connection or layer-id mapping is disabled. Every call reads the project's configs again and
 * builds a new list. getJdbcTables returns the same result as getTables.
 */
package com.tormerel.core.project.instance.configs;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.project.instance.Project;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TableLister {
    private final Project project;

    /**
     * Package-private, so only code in this package creates a lister; the project is kept and
     * queried afresh on each call.
     */
    TableLister(Project project) {
        this.project = project;
    }

    public List<TABLE_Config> getTables() {
        // A table stays only when its referenced connection is enabled; the reference is cast to
        // DBCONNECT_Config and must be non-null for isDisabled to be called.
        return Stream.of(project.getConfigs(TABLE_Config.class))
                .filter(t -> !((DBCONNECT_Config) t.getRef_Dbconnect()).isDisabled())
                .collect(Collectors.toList());
    }

    public List<TABLE_ARCGIS_MAPSERVICE_Config> getMapServiceTables() {
        // Map-service and feature-service tables are filtered by their layer-id mapping instead of
        // a database connection.
        return Stream.of(project.getConfigs(TABLE_ARCGIS_MAPSERVICE_Config.class))
                .filter(t -> !((LAYERID_MAPPING_Config) t.getRef_Layerid_Mapping()).isDisabled())
                .collect(Collectors.toList());
    }

    public List<TABLE_ARCGIS_FEATURESERVICE_Config> getFeatureServiceTables() {
        return Stream.of(project.getConfigs(TABLE_ARCGIS_FEATURESERVICE_Config.class))
                .filter(t -> !((LAYERID_MAPPING_Config) t.getRef_Layerid_Mapping()).isDisabled())
                .collect(Collectors.toList());
    }

    /** Same as {@link #getTables()}: the JDBC tables of the project. */
    public List<TABLE_Config> getJdbcTables() {
        return getTables();
    }
}
