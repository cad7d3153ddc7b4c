/*
 * Runs the auto-start of one configured project as a result task. startProject sets the thread's
 * log context and opens a temporary web session backed by an AutoStartRequestContext. It then
 * opens the project as the anonymous user, marks the configuration STARTED and returns the
 * resulting GroupProject. Exceptions are logged with a background-thread error code and yield null
 * instead of propagating. The finally block always releases the temporary session and the
 * thread-local log and subsession state, then flushes the timing messages. After onEnd has run,
 * isSkipping returns true.
 */
package com.tormerel.core.project.autostart;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.ProjectJob;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TaskType;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;

public class AutoStartTask extends ResultTask {

    private final ProjectConfigFile project;
    /**
     * Set only by onEnd and read only by isSkipping.
     */
    private boolean ended;

    private AutoStartTask(ProjectConfigFile project) {
        super("Auto-Start of the project " + project.getIdentifier());
        this.project = project;
        this.ended = false;
    }

    /**
     * Create a task with a server REQUEST context
     */
    public static AutoStartTask create(ProjectConfigFile project) {
        return new AutoStartTask(project);
    }

    public GroupProject startProject() {
        String projectName = project.getIdentifier();
        // Set before any logging, so every message below carries the project and the anonymous
        // user label.
        setThreadContext(projectName);
        TimedAction logMsg = new TimedAction("Start of the project " + projectName, Logs.UTIL);
        TimedActionRegistry.register(TaskType.PROJECT_AUTO_START_TASK_PROCESS, projectName, logMsg);

        // Stays null if openTemporarySession throws; the finally block then passes null to
        // closeTemporarySession.
        WebSessionSlot temporarySession = null;
        try {
            temporarySession = openTemporarySession(project.getIdentifier());
            logMsg.addMessage("Temporary session, created");

            logMsg.addMessage("Project start with an anonymous user, running...");
            // Runs inside the temporary session, whose session user was already set to the
            // anonymous user.
            GroupProject result = UserFactory.getAnonymousUser().openProject(project.getIdentifier());
            logMsg.addMessage("Project start with an anonymous user, done!");

            // Reached only when openProject returned without throwing, so a failed start leaves
            // the status unchanged.
            project.setStatus(Resource_Status.STARTED);

            logMsg.addMessage("Project start completed!");
            return result;
        } catch (Exception e) {
            ThrowableUtil.wrapWithCode(String.format("The project '%s' cannot be started", project),
                    e, LOG_ERROR_CODE.BACKGROUND_THREAD_ERROR).log();
            return null;
        } finally {
            // Runs on success and on failure, including the case where the session never opened.
            closeTemporarySession(temporarySession);
            logMsg.addMessage("Temporary session, removed");
            logMsg.flush(Logs.THREAD);
        }
    }

    private static WebSessionSlot openTemporarySession(final String projectId) {
        // A fresh context per start gives each temporary session its own random id.
        AutoStartRequestContext context = new AutoStartRequestContext();
        SessionManager sessionManager = InjectorHolder.getInjector()
                .getInstance(WebsessionRegistry.class).openSession(context);
        try {
            // Maps the synthetic request to the project before the project is bound to the thread.
            InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
                    .getSessionMapper().mapRequest(context, projectId);
            CurrentProject.bind(projectId);
            SessionUsers.setSessionUser(UserFactory.getAnonymousUser());
        } finally {
            // Runs even when mapping or binding throws, so the request log context is filled
            // before the exception leaves.
            RequestLogContext.populateRequestContext(context);
        }
        return SessionHolders.createHolderFromWebSession(sessionManager);
    }

    private static void closeTemporarySession(WebSessionSlot session) {
        // Releases the session first, then clears the log keys set by setThreadContext and the
        // current subsession.
        InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSession(session);
        clearThreadContext();
        SubsessionManager.clearCurrent();
    }

    private static void setThreadContext(String projectId) {
        LogContext.setValue(LogContextKey.PROJECT, projectId);
        // Fixed label matching the anonymous user the temporary session runs as.
        LogContext.setValue(LogContextKey.USER_INFO, "syn_user_anonymous");
    }

    private static void clearThreadContext() {
        LogContext.removeKey(LogContextKey.PROJECT);
        LogContext.removeKey(LogContextKey.USER_INFO);
    }

    @Override
    public JobKind getExecutionType() {
        return ProjectJob.PROJECT_START;
    }

    @Override
    protected void onEnd() {
        super.onEnd();
        // Marked only after the base class's end handling has completed.
        ended = true;
    }

    @Override
    protected boolean isSkipping() {
        return ended;
    }

    @Override
    public Object process() throws Exception {
        // The task result is the GroupProject, or null when the start failed.
        return startProject();
    }
}
