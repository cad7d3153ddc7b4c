/*
 * Builds JDBC table views for the current group project with per-user rights. load() reads the
 * JDBC table configurations and groups them by database connection. It then walks the connections
 * in URL order, loads the user's table rights once per connection, and creates one view per table
 * in technical-name order. Queryable views get a WFS user query. A single TableLogger collects a
 * row per table across all connections and reports them when loading ends.
 */
package com.tormerel.core.authorization.tables;

import at.co.synergis.usermgmt.itf.IGeoTable;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.rights.UserTableRights;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.data.table.view.TableViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

class JdbcTableLoader {

    /**
     * Required; while it is null, load() returns an empty list.
     */
    private GroupProject groupProject;

    /**
     * Passed to UserTableRights.load for each connection, together with the connection URL and the
     * group name.
     */
    private IUserToken userToken;

    JdbcTableLoader() {
    }

    JdbcTableLoader setAuthorizationService(GroupProject groupProject) {
        this.groupProject = groupProject;
        return this;
    }

    JdbcTableLoader setUserToken(IUserToken userToken) {
        this.userToken = userToken;
        return this;
    }

    List<JdbcTableView> load() {

        if (groupProject == null) {
            return Collections.emptyList();
        }

        /*
         ****************************************************************************************************************************************************************
         * GATHER/FIND ALL JDBC TABLES PROVIDED BY THE PROJECT
         ****************************************************************************************************************************************************************
         */
        List<TABLE_Config> tableConfigList = readJdbcTables(groupProject);

        if (CollectionUtils.isEmpty(tableConfigList)) {
            return Collections.emptyList();
        }

        // Grouping the tables by DB connections.
        Map<DBCONNECT_Config, List<TABLE_Config>> dbTables = groupByConnection(tableConfigList);
        return loadGroups(dbTables);
    }

    private static List<TABLE_Config> readJdbcTables(GroupProject groupProject) {

        if (groupProject == null || groupProject.getProject() == null) {
            return Collections.emptyList();
        }

        return groupProject.getProject().getFilteredTools().getTableConfigs().getJdbcTables();
    }

    private static Map<DBCONNECT_Config, List<TABLE_Config>> groupByConnection(final List<TABLE_Config> tableConfigList) {

        Map<DBCONNECT_Config, List<TABLE_Config>> dbTables = new HashMap<>();

        for (TABLE_Config tableConfig : tableConfigList) {
            // Tables are keyed by the connection object itself. Two tables share a list only when
            // their connection configs are equal under DBCONNECT_Config's equals and hashCode.
            DBCONNECT_Config db = (DBCONNECT_Config) tableConfig.getRef_Dbconnect();

            List<TABLE_Config> tablesPerDb = dbTables.get(db);

            if (tablesPerDb == null) {
                tablesPerDb = new ArrayList<>();
                dbTables.put(db, tablesPerDb);
            }

            tablesPerDb.add(tableConfig);
        }

        return dbTables;
    }

    private List<JdbcTableView> loadGroups(final Map<DBCONNECT_Config, List<TABLE_Config>> dbTables) {
        List<JdbcTableView> views = new ArrayList<>();
        // One logger serves all connections. The finally below closes it, so the collected rows
        // are reported even when loading rights for a connection throws; that exception then
        // propagates out of load().
        TableLogger tableLogger = new TableLogger(resolveGroupName());

        try {
            for (DBCONNECT_Config db : sortedConnections(dbTables.keySet())) {
                String dbUrl = db.getUrl();
                List<TABLE_Config> dbLayers = dbTables.get(db);
                // Rights are loaded once per connection and shared by all of its tables.
                // resolveGroupName is evaluated again here.
                UserTableRights rights = UserTableRights.load(dbUrl, userToken, resolveGroupName());
                views.addAll(loadTables(dbLayers, rights, tableLogger));
            }
        } finally {
            tableLogger.close();
        }

        return views;
    }

    private static String resolveGroupName() {
        try {
            // With no current user group, the name is empty. Any exception while resolving it is
            // logged and passed to ErrorUtil; if that returns, the name is also empty, never null.
            return Optional.ofNullable(UserGroupSession.currentUserGroup()).map(g -> g.getGroup().getName()).orElseGet(() -> "");
        } catch (Exception e) {
            Logs.AUTHORIZATION.error(e.toString());
            ErrorUtil.handleThrowable(e);
            return "";
        }
    }

    private List<JdbcTableView> loadTables(final List<TABLE_Config> tableConfigList, final UserTableRights rights, TableLogger logger) {

        List<JdbcTableView> views = new ArrayList<>();

        Iterator<TABLE_Config> itFilterLayers = sortedIterator(tableConfigList);

        while (itFilterLayers.hasNext()) {
            TABLE_Config tableConfig = itFilterLayers.next();

            // Each table has its own try block. A table whose view creation or logging throws is
            // recorded as a failure, and the remaining tables still load.
            try {
                IGeoTable userTable = null;

                // With empty rights for the connection, userTable stays null and the factory
                // receives null. Otherwise the rights entry is looked up by the table's technical
                // name.
                if (!rights.isEmpty()) {
                    userTable = rights.getTable(tableConfig.getTechnical_Name());
                }

                JdbcTableView view = loadOne(tableConfig, userTable);
                views.add(view);
                logger.logTable(tableConfig, userTable, view);
            } catch (Exception e) {
                logger.logFailure(tableConfig, e);
            }
        }

        return views;
    }

    private JdbcTableView loadOne(TABLE_Config tableConfig, IGeoTable userTable) {
        JdbcTableView view = TableViewFactory.createJdbcTable(tableConfig, userTable);
        applyAccess(view);
        return view;
    }

    private void applyAccess(JdbcTableView view) {
        // Only queryable views get a user query, and only when a matching WFS feature type is
        // found.
        if (!view.isQueryable()) {
            return;
        }

        groupProject.getWfsFeatureTypes().findFeatureType(view).ifPresent(view::setUserQuery);
    }

    private static Iterator<TABLE_Config> sortedIterator(final List<TABLE_Config> tableConfigList) {

        // Sorting the tables alphabetically.
        Collections.sort(tableConfigList, (table1, table2) -> table1.getTechnical_Name().compareTo(table2.getTechnical_Name()));
        return tableConfigList.iterator();
    }

    private static DBCONNECT_Config[] sortedConnections(Set<DBCONNECT_Config> keySet) {

        // Sorting the DB alphabetically
        Comparator<DBCONNECT_Config> dbSorter = (db1, db2) -> db1.getUrl().compareTo(db2.getUrl());

        // Creating an array from the DBs
        final DBCONNECT_Config[] arrayDb = keySet.toArray(new DBCONNECT_Config[0]);

        // Sorting the DB in the db array
        Arrays.sort(arrayDb, dbSorter);
        return arrayDb;
    }
}
