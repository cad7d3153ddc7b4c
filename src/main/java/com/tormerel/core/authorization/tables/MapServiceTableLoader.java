/*
 * Builds ArcGIS map service table views for the current group project. load() reads the map
 * service table configurations and creates a view for each through TableViewFactory. Queryable
 * views get a user query from the project's WFS feature types. A table whose creation throws
 * UncheckedException is logged for the current user and left out of the result. No progress is
 * reported to a timer.
 */
package com.tormerel.core.authorization.tables;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.data.table.view.TableViewFactory;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

class MapServiceTableLoader {

    /**
     * Required; while it is null, load() returns an empty list. applyAccess also uses it for
     * queryable views.
     */
    private GroupProject groupProject;

    MapServiceTableLoader() {
    }

    MapServiceTableLoader setAuthorizationService(GroupProject groupProject) {
        this.groupProject = groupProject;
        return this;
    }

    List<MapServiceTableView> load() {

        if (groupProject == null) {
            return Collections.emptyList();
        }

        /*
         ****************************************************************************************************************************************************************
         * GATHER/FIND ALL MAP SERVER TABLES PROVIDED BY THE PROJECT
         ****************************************************************************************************************************************************************
         */

        List<TABLE_ARCGIS_MAPSERVICE_Config> tableConfigList = readMapServiceTables(groupProject);

        // A null or empty config list returns before any view is built.
        if (CollectionUtils.isEmpty(tableConfigList)) {
            return Collections.emptyList();
        }

        return loadAll(tableConfigList);
    }

    private static List<TABLE_ARCGIS_MAPSERVICE_Config> readMapServiceTables(GroupProject groupProject) {

        if (groupProject == null || groupProject.getProject() == null) {
            return Collections.emptyList();
        }

        return groupProject.getProject().getFilteredTools().getTableConfigs().getMapServiceTables();
    }

    private List<MapServiceTableView> loadAll(final List<TABLE_ARCGIS_MAPSERVICE_Config> configList) {
        // loadOne returns null for a failed table and the filter removes it, so the list holds
        // only built views, in configuration order.
        return configList.stream().map(this::loadOne).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private MapServiceTableView loadOne(final TABLE_ARCGIS_MAPSERVICE_Config tableConfig) {
        try {
            MapServiceTableView view = TableViewFactory.createMapServiceTable(tableConfig);
            applyAccess(view);
            return view;
        } catch (UncheckedException e) {
            logInaccessible(tableConfig, e);
            return null;
        }
    }

    private static void logInaccessible(final TABLE_ARCGIS_MAPSERVICE_Config tableConfig, final UncheckedException exception) {

        // Returns early so the message, including the current user's identifier, is built only
        // when info logging is on.
        if (!Logs.USER.isInfoEnabled()) {
            return;
        }

        Logs.USER.info(String.format("ArcGIS map service table %s cannot be used by user %s because of: %s", tableConfig.toString(),
                SessionUsers.getCurrent().getIdentifier(), exception));
    }

    private void applyAccess(MapServiceTableView view) {

        // Views that are not queryable get no user query. Neither do queryable views with no
        // matching WFS feature type.
        if (view == null || !view.isQueryable()) {
            return;
        }

        groupProject.getWfsFeatureTypes().findFeatureType(view).ifPresent(view::setUserQuery);
    }
}
