/*
 * Reloads every JDBC table configured for a project, one at a time, and records each outcome on a
 * TimedAction. reloadAll reads the project's TABLE_Config parameters and passes each one to
 * reloadTable. reloadTable fetches or creates the cached table from DataSourceRegistry and reloads
 * it; an Exception for one table is logged and does not stop the others.
 */
package com.tormerel.core.project.reload.database;

import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.source.cache.DataSourceRegistry;
import com.tormerel.functions.data.source.cache.JdbcTable;

import org.apache.log4j.Level;

class TableReloader implements ProjectLifecycleHooks {

    private TableReloader() {
    }

    /**
     * An empty parameter array makes this a no-op.
     */
    static void reloadAll(Project proj, final TimedAction timedAction){
        TABLE_Config[] tables = proj.getParameters(TABLE_Config.class);
        for (TABLE_Config tableConfig : tables) {
            reloadTable(tableConfig, timedAction);
        }
    }

    /**
     * Only Exception is caught, so an Error thrown here is not handled and ends the loop in
     * reloadAll.
     */
    private static void reloadTable(TABLE_Config tableConfig, final TimedAction timedAction){
        JdbcTable table = null;
        try {
            table = DataSourceRegistry.getOrCreate(tableConfig).getResource();
            table.reload();

            if (timedAction.isEnabled()) {
                timedAction.addMessage("table " + table.toString());
            }
        } catch (Exception e){
            // If getOrCreate itself threw, table is still null and the config's text names the
            // table; if only reload threw, the table's identifier is used instead.
            String tableName = table == null
                ? tableConfig.toString()
                : String.valueOf(table.getIdentifier());
            if (Logs.JDBC.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.JDBC, "Failed to reload the table " + tableName, e);
            }
            if (timedAction.isEnabled()) {
                timedAction.addMessage(String.format("table %s ... failed", tableName));
            }
        }
    }
}
