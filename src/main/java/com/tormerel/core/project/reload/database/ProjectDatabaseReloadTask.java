/*
 * Runs a project's database resource reload as a ResultTask, under a copy of the caller's
 * subsession taken at construction. reload marks the project PENDING and installs a holder for
 * that copy on the current thread. It then runs each reloader in the stream in order against one
 * TimedAction. Afterwards it restores the previous status and clears the thread's subsession
 * whatever happens. process delegates to reload, so the task framework receives the project as its
 * result, and the job kind reported is PROJECT_RESOURCES_RELOAD.
 */
package com.tormerel.core.project.reload.database;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.ProjectJob;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.function.BiConsumer;
import java.util.stream.Stream;

public class ProjectDatabaseReloadTask extends ResultTask {

    private static final String TASK_NAME = "Project database resources reload";

    private final Project project;

    private final WebSession session;

    public ProjectDatabaseReloadTask(Project project, WebSession session){
        super(TASK_NAME);

        this.project = project;
        // Keeps a copy of the caller's subsession, which reload later installs as the current
        // holder.
        this.session = SubsessionManager.copySubsession(session);
    }

    public Project reload(){
        if (Logs.THREAD.isInfoEnabled()) {
            Logs.THREAD.info(TASK_NAME);
        }

        // Captured before the PENDING mark so the finally block can put it back, even if a
        // reloader throws.
        Resource_Status oldStatus = project.getStatus();
        project.setResourceStatus(Resource_Status.PENDING);
        try (TimedAction ta = new TimedAction(String.format("Reloading the database resources of the project %s", project.getTitle()), Logs.CONFIG)) {
            try {
                // An unchecked holder over the copied session becomes the thread's current
                // subsession for the duration of the reloads.
                SubsessionManager.setHolder(SessionHolders.createUncheckedHolder(session));
                ta.addMessage("Temporary session, created");

                //@formatter:off
                Stream.<BiConsumer<Project, TimedAction>>of(
                        TableReloader::reloadAll
                ).forEachOrdered(reloader -> reloader.accept(project, ta));
                //@formatter:on
            } finally {
                // Restoring the status here means the project does not stay PENDING after a
                // reloader fails.
                project.setResourceStatus(oldStatus);

                SubsessionManager.clearCurrent();
                ta.addMessage("Temporary session, removed");
                // Switches the timed action to info level just before the try-with-resources
                // closes it.
                ta.setInfoLevel();
            }
        }
        // Returns the project passed to the constructor; exceptions from the reloaders propagate
        // to the caller after the cleanup above.
        return this.project;
    }

    public ProjectJob getTaskType(){
        return ProjectJob.PROJECT_RESOURCES_RELOAD;
    }

    @Override
    public Object process() throws Exception {
        return reload();
    }

    @Override
    public JobKind getExecutionType() {
        return getTaskType();
    }
}
