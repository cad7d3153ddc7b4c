package com.tormerel.core.authorization.tables;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.table.view.TableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;

/**
 * Holds the tables of a group project and gives access to them filtered by
 * the authorizable action and the table identifier.
 *
 */
public class TableManager {

    private final GroupProject groupProject;

    private final List<TableView<?>> tableList = new ArrayList<>();

    /**
     * Loads the JDBC, map service and feature service tables of the project.
     * 
     * @param groupProject the project providing the table configurations
     * @param userToken    the token of the current user
     * @param timer        receives the progress messages
     */
    public TableManager(GroupProject groupProject, IUserToken userToken, TimedAction timer) {
        this.groupProject = groupProject;
        // Loading order fixes the list order: JDBC first, then map service, then feature service.
        // findTable returns the first match, so a JDBC table wins over a service table with the
        // same identifier.
        loadJdbcTables(userToken, timer);
        loadMapServiceTables(timer);
        loadFeatureServiceTables(timer);
    }

    /**
     * Overridable, and called from the constructor, so overrides must not rely on subclass fields.
     * The finally block writes "done!" even when a loader throws; the exception still escapes the
     * constructor.
     */
    protected boolean loadJdbcTables(IUserToken userToken, TimedAction timer) {
        timer.addMessage("JDBC tables, initializing...");
        try {
            return tableList.addAll(new JdbcTableLoader().setAuthorizationService(groupProject).setUserToken(userToken).load());
        } finally {
            timer.addMessage("JDBC tables, done!");
        }
    }

    protected boolean loadMapServiceTables(TimedAction timer) {
        timer.addMessage("ArcGIS map service tables, initializing...");

        try {
            return tableList.addAll(new MapServiceTableLoader().setAuthorizationService(groupProject).load());
                    
        } finally {
            timer.addMessage("ArcGIS map service tables, done!");
        }
    }

    /**
     * Uses beginBlock/endBlock instead of addMessage because the feature service loader writes one
     * message per table into this timer, nested inside the block.
     */
    protected boolean loadFeatureServiceTables(TimedAction timer) {
        timer.beginBlock("ArcGIS feature service tables, initializing...");

        try {
            return tableList.addAll(new FeatureServiceTableLoader().setAuthorizationService(groupProject).setTimer(timer).load());
        } finally {
            timer.endBlock("ArcGIS feature service tables, done!");
        }
        
    }

    /**
     * Find the table using the action and the identifier as filters
     *
     * @param action     Identifies the table filter to be used
     * @param identifier Is the table identifier, or null for all tables
     * @return the matching tables
     */
    List<TableView<?>> findTables(EAuthorizableAction action, String identifier) {

        if (CollectionUtils.isEmpty(tableList)) {
            return Collections.emptyList();
        }

        List<TableView<?>> results = new ArrayList<>();

        for (final TableView<?> table : tableList) {

            if (identifier != null && !identifier.equals(table.getIdentifier())) {
                continue;
            }

            // && binds tighter than ||, so isQueryable only restricts QUERY_ATTRIBUTIVE; DISPLAY
            // never looks at it.
            if (action == EAuthorizableAction.DISPLAY || action == EAuthorizableAction.QUERY_ATTRIBUTIVE && table.isQueryable()) {
                results.add(table);
            }
        }

        return results;
    }

    Stream<TableView<?>> stream() {

        if (CollectionUtils.isEmpty(tableList)) {
            return Stream.empty();
        }

        return tableList.stream();
    }

    /**
     * This rule differs from ActionFilterBuilder.matchesAction, where null and ANY match
     * everything and IDENTIFY and SELECT_SPATIAL are supported.
     */
    protected static boolean matchesAction(final EAuthorizableAction action, final TableView<?> table) {
        return action == EAuthorizableAction.DISPLAY || action == EAuthorizableAction.QUERY_ATTRIBUTIVE && table.isQueryable();
    }

    private static boolean matchesIdentifier(final String identifier, final TableView<?> table) {
        return identifier == null || identifier.equals(table.getIdentifier());
    }

    /**
     * Filter all the tables according to a specified action.
     *
     * @param action
     * @return Flat list of the tables matching the action.
     */
    public List<TableView<?>> getTables(final EAuthorizableAction action) {
        return stream().filter(table -> matchesAction(action, table)).collect(Collectors.toList());
    }

    /**
     * Unlike findTables, a null identifier here throws NullPointerException once a table passes
     * the action filter. With an empty list no exception is thrown.
     */
    public Optional<TableView<?>> findTable(final EAuthorizableAction action, final String identifier) {
        return stream().filter(table -> matchesAction(action, table)).filter(table -> identifier.equals(table.getIdentifier())).findFirst();
    }

    /** Same as {@link #getTables(EAuthorizableAction)}. */
    public List<TableView<?>> listTables(final EAuthorizableAction action) {
        return getTables(action);
    }

    /** Same as {@link #getTables(EAuthorizableAction)}. */
    public List<TableView<?>> listByAction(final EAuthorizableAction action) {
        return getTables(action);
    }

    /** Same as {@link #findTable(EAuthorizableAction, String)}. */
    public Optional<TableView<?>> findByName(final EAuthorizableAction action, final String identifier) {
        return findTable(action, identifier);
    }

  /** Same as {@link #findTable(EAuthorizableAction, String)}. */
  public Optional<TableView<?>> findRestriction(final EAuthorizableAction action, final String identifier) {
    return findTable(action, identifier);
  }
}
