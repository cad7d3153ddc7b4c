/*
 * Builds ArcGIS feature service table views for the current group project. load() reads the table
 * configurations from the project's filtered tools and turns each one into a view through
 * TableViewFactory. Queryable views get a user query from the project's WFS feature types. A table
 * whose creation throws UncheckedException is logged and dropped, so the result holds only views
 * that were built. The optional timer receives each table's display name as it is processed.
 */
package com.tormerel.core.authorization.tables;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.TableViewFactory;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

class FeatureServiceTableLoader {

    /**
     * Must be set before load(); while it is null, load() returns an empty list.
     */
    private GroupProject groupProject;

    /**
     * Optional; when it is null, report() does nothing.
     */
    private TimedAction timer;

    FeatureServiceTableLoader() {
    }

    FeatureServiceTableLoader setAuthorizationService(GroupProject groupProject) {
        this.groupProject = groupProject;
        return this;
    }

    FeatureServiceTableLoader setTimer(TimedAction timer) {
        this.timer = timer;
        return this;
    }

    List<FeatureServiceTableView> load() {

        if (groupProject == null) {
            return Collections.emptyList();
        }

        /*
         ****************************************************************************************************************************************************************
         * GATHER/FIND ALL FEATURE SERVICE TABLES PROVIDED BY THE PROJECT.
         ****************************************************************************************************************************************************************
         */
        List<TABLE_ARCGIS_FEATURESERVICE_Config> tableConfigList = readFeatureServiceTables(groupProject);

        // A null or empty config list returns before any view is created.
        if (CollectionUtils.isEmpty(tableConfigList)) {
            return Collections.emptyList();
        }

        return loadAll(tableConfigList);
    }

    private static List<TABLE_ARCGIS_FEATURESERVICE_Config> readFeatureServiceTables(GroupProject groupProject) {

        if (groupProject == null || groupProject.getProject() == null) {
            return Collections.emptyList();
        }

        return groupProject.getProject().getFilteredTools().getTableConfigs().getFeatureServiceTables();
    }

    private List<FeatureServiceTableView> loadAll(final List<TABLE_ARCGIS_FEATURESERVICE_Config> featureServiceTables) {
        // loadOne returns null for a failed table and the nonNull filter removes it, so three
        // configs with one failure give two views.
        return featureServiceTables.stream().map(this::loadOne).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private FeatureServiceTableView loadOne(final TABLE_ARCGIS_FEATURESERVICE_Config featureServiceTable) {
        try {
            FeatureServiceTableView view = TableViewFactory.createFeatureServiceTable(featureServiceTable);
            applyAccess(view);
            return view;
        } catch (UncheckedException e) {
            logInaccessible(featureServiceTable, e);
            return null;
        } finally {
            // Runs in finally, so the display name is reported for failed tables too.
            report(featureServiceTable.getDisplayName());
        }
    }

    private void report(String tableName) {
        if (timer == null) {
            return;
        }
        timer.addMessage(tableName);
    }

    private static void logInaccessible(final TABLE_ARCGIS_FEATURESERVICE_Config tableConfig, final UncheckedException exception) {

        // Skips building the message, including the current-user lookup, when info logging is off.
        if (!Logs.USER.isInfoEnabled()) {
            return;
        }

        Logs.USER.info(String.format("ArcGIS feature service table %s cannot be used by user %s because of: %s", tableConfig.toString(),
                SessionUsers.getCurrent().getIdentifier(), exception));
    }

    private void applyAccess(FeatureServiceTableView view) {

        // Only queryable views get a user query. A lookup that finds no feature type leaves the
        // view unchanged.
        if (view == null || !view.isQueryable()) {
            return;
        }

        groupProject.getWfsFeatureTypes().findFeatureType(view).ifPresent(view::setUserQuery);
    }
}
