/*
 * Reloads the JDBC caches behind the database connections configured in a project, one connection
 * at a time. reloadAll fetches the DBCONNECT_Config parameters and passes each to
 * reloadConnection. reloadConnection opens a provider through the injected DataAccess and, only
 * for ConfigJdbcProvider instances, hands it to reloadJdbcConnection to reload its DatabaseCache.
 * Failures are contained per connection: they are logged as warnings and noted on the shared
 * TimedAction, and the loop goes on with the next connection.
 */
package com.tormerel.core.project.reload.database;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.DatabaseCache;
import com.tormerel.functions.impl.jdbc.connection.ConfigJdbcProvider;

import org.apache.log4j.Level;

class DbConnectionReloader implements ProjectLifecycleHooks {

    private DbConnectionReloader() {
    }

    /**
     * Connections are handled in the order getParameters returns them; an empty array reloads
     * nothing and adds no messages.
     */
    static void reloadAll(Project proj, final TimedAction timedAction) {

        DBCONNECT_Config[] connections = proj.getParameters(DBCONNECT_Config.class);
        for (DBCONNECT_Config connection : connections) {
            reloadConnection(connection, timedAction);
        }

    }

    private static void reloadConnection(DBCONNECT_Config connection, final TimedAction timedAction) {
        // Declared before the try so the catch can tell whether the failure happened before or
        // after a provider was obtained.
        ConnectionProvider connectionProvider = null;
        try {
            // Get the connection
            DataAccess da = InjectorHolder.getInjector().getInstance(DataAccess.class);
            connectionProvider = da.openConnection(connection);
            // Providers of any other type are opened but not reloaded, and no message is added for
            // them.
            if (connectionProvider instanceof ConfigJdbcProvider) {
                reloadJdbcConnection(connectionProvider, timedAction);
            }

        } catch (Exception e) {
            // When openConnection itself threw, the config's toString names the connection;
            // otherwise the provider's name is used, through String.valueOf so a null name prints
            // as "null".
            String connectionName = connectionProvider == null
                ? connection.toString()
                : String.valueOf(connectionProvider.getConnectionName());
            if (Logs.JDBC.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.JDBC, "Failed to reload the database connectoin " + connectionName, e);
            }
            if (timedAction.isEnabled()) {
                timedAction.addMessage(String.format("database connection %s ... failed", connectionName));
            }
        }
    }

    private static void reloadJdbcConnection(ConnectionProvider connectionProvider, TimedAction timedAction) {
        // Refresh cache
        DatabaseCache.acquire((ConfigJdbcProvider)connectionProvider).reload();

        // The message string is only built when the timed action records messages.
        if (timedAction.isEnabled()) {
            timedAction.addMessage("database connection " + connectionProvider.toString());
        }
    }
}
