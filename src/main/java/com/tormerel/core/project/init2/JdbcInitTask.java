/*
 * Registers the project's DBCONNECT_Config connections with the DataAccess instance obtained from
 * the application injector. Any exception is caught and reduced to one message in the task log
 * instead of propagating, so a failed registration does not stop the caller.
 */
package com.tormerel.core.project.init2;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

public final class JdbcInitTask extends Holder<Project> implements RunnableTask {

    private final TimedAction logger;

    public JdbcInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    @Override
    public String description() {
        return "JDBC connections, initializing";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    @VisibleForTesting
    @Override
    public void execute() {
        // register server side JDBC connections
        try {
            InjectorHolder.getInjector().getInstance(DataAccess.class).registerAll(getValue().getConfigs(DBCONNECT_Config.class), logger());
        } catch (Exception e) {
            reportError(e);
        }
    }

    private void reportError(Exception e) {
        logger().addMessage(buildErrorMessage(e).toString());
    }

    /**
     * Starts with "JDBC connections". For an UncheckedException it appends the linked chain in
     * parentheses, separated by " ; ", so a chain of two gives "JDBC connections (A ; B)". Any
     * other exception type yields just the prefix.
     */
    private static StringBuilder buildErrorMessage(Exception e) {
        StringBuilder errorMessage = new StringBuilder("JDBC connections");
        if (e instanceof UncheckedException) {
            errorMessage.append(" (");

            for (UncheckedException current = (UncheckedException) e; current != null; current = current.getNext()) {
                errorMessage.append(current.toString());
                if (current.getNext() != null) {
                    errorMessage.append(" ; ");
                }
            }

            errorMessage.append(")");
        }
        return errorMessage;
    }
}
