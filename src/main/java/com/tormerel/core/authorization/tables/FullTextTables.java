package com.tormerel.core.authorization.tables;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * Full-text search subindex manager does not support JDBC tables
 *
 */
public class FullTextTables extends TableManager {

    /**
     * Loads the map service and feature service tables; JDBC tables are skipped.
     * 
     * @param groupProject the project providing the table configurations
     * @param userToken    the token of the current user
     * @param timer        receives the progress messages
     */
    public FullTextTables(GroupProject groupProject, IUserToken userToken, TimedAction timer) {
        super(groupProject, userToken, timer);
    }

    /**
     * Called from the TableManager constructor, so it runs before any field of this subclass is
     * initialized. The JDBC loader never runs and no JDBC table enters the list.
     */
    @Override
    protected boolean loadJdbcTables(IUserToken userToken, TimedAction timer) {
        /*
         * Full-text search does not support JDBC tables
         */
        timer.addMessage("Full-text search subindex manager does not have jdbc tables.");
        // The return value is ignored by the constructor; false matches what addAll gives when
        // nothing is added.
        return false;
    }
}
