/*
 * Scheduled task that logs its name on the thread log and then reloads the whole application
 * through ResourceReloader. It reports APPLI_RESTART as its job kind, through both its typed
 * getter and getExecutionType.
 */
package com.tormerel.core.application.lifecycle.restart;

import com.tormerel.core.holder.ResourceReloader;
import com.tormerel.core.thread.SafeRunnableTask;
import com.tormerel.core.thread.execution.ApplicationRestartJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.logging.Logs;

/**
 * Task that restarts the application on schedule.
 */
public class AutomaticRestartTask extends SafeRunnableTask {

    private static final String TASK_NAME = "Automatic (scheduled) application restart";

    public AutomaticRestartTask() {
        super(TASK_NAME);
    }

    @Override
    public void execute() {
        Logs.THREAD.info(TASK_NAME);
        ResourceReloader.reloadApplication();
    }

    /**
     * Gets the type of this {@link JobKind}
     * 
     * @return {@link ApplicationRestartJob#APPLI_RESTART}
     */
    public ApplicationRestartJob getRestartExecutionType() {
        return ApplicationRestartJob.APPLI_RESTART;
    }

    /**
     * @see #getRestartExecutionType()
     */
    @Override
    public JobKind getExecutionType() {
        // Delegating keeps both getters returning the same constant.
        return getRestartExecutionType();
    }

}
