/*
 * Reloads a project's service resources as a task that can run off the request thread. The
 * constructor takes a subsession copy from the caller's session. reload installs that copy as the
 * thread's session holder and marks the project PENDING. It then runs the map service, geolocator,
 * geoprocessing, net trace and query reloaders, in that order, under one timed action. Afterwards
 * it restores the earlier status and clears the session, even if a reloader throws. process runs
 * reload, and getExecutionType reports the project resources reload job kind.
 */
package com.tormerel.core.project.reload.service;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.reload.query.QueryReloader;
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

public class ProjectResourceReload extends ResultTask {
    private static final String TASK_NAME = "Project service resources reload";

    private final Project project;
    private final WebSession session;

    public ProjectResourceReload(Project pProject, WebSession pSession) {
        super(TASK_NAME);
        project = pProject;
        session = SubsessionManager.copySubsession(pSession);
    }

    public Project reload() {
        if (Logs.THREAD.isInfoEnabled()) {
            Logs.THREAD.info(TASK_NAME);
        }
        // Saved so that the finally block can put the status back after the temporary PENDING
        // state.
        Resource_Status prevStatus = project.getStatus();
        project.setResourceStatus(Resource_Status.PENDING);
        try (TimedAction action = new TimedAction(
                String.format("Reloading the (spatial) service resources of the project %s", project.getTitle()), Logs.CONFIG)) {
            try {
                // Installs the copied session for this thread before the reloaders run; the
                // finally block clears it again.
                SubsessionManager.setHolder(SessionHolders.createUncheckedHolder(session));
                action.addMessage("Temporary session, created");

                // List all services, the resources are set:
                Stream.<BiConsumer<Project, TimedAction>>of(MapServiceReloader::reloadAll,
                        GeolocatorServiceReloader::reloadAll,
                        GeoprocessingServiceReloader::reloadAll, NettraceServiceReloader::reloadAll,
                        QueryReloader::reloadAll)
                        .forEachOrdered((f) -> f.accept(project, action));

                return project;
            } finally {
                project.setResourceStatus(prevStatus);
                SubsessionManager.clearCurrent();
                action.addMessage("Temporary session, removed");
                action.setInfoLevel();
            }
        }
    }

    public ProjectJob getTaskType() {
        return ProjectJob.PROJECT_RESOURCES_RELOAD;
    }

    /**
     * Runs the reload when the task is executed; the result is the same project instance.
     */
    @Override
    public Object process() throws Exception {
        return reload();
    }

    @Override
    public JobKind getExecutionType() {
        return getTaskType();
    }
}
