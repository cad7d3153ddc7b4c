/*
 * A worker thread of the background project initialization. Several instances share one queue of
 * project references, one TimedAction log and one CountDownLatch, and initialize takes projects
 * from the queue until it yields null or the thread is interrupted. For each project it opens a
 * temporary web session backed by an InitRequestContext and initializes the project if it needs a
 * reload. It logs a row of thread name, status and project, then closes the session whatever
 * happened. A failure on one project is logged at debug level and marked SKIPPED, and the loop
 * goes on.
 */
package com.tormerel.core.project.init;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.InitThread;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TerminableBlockingQueue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.concurrent.CountDownLatch;

class ProjectInitThread extends InitThread {
    private final TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> _projectQueue;
    private final TimedAction log;
    /**
     * Shared with the sibling workers and the coordinating thread; each worker counts it down
     * exactly once.
     */
    private final CountDownLatch latch;

    ProjectInitThread(String name,
                      TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> projectQueue,
                      TimedAction log, CountDownLatch latch) {
        super(name);
        this.log = log;
        this.latch = latch;
        if (Logs.THREAD.isTraceEnabled()) {
            Logs.THREAD.trace("successfully created project-init-thread (name: " + getName() + ")");
        }
        _projectQueue = projectQueue;
    }

    /**
     * Puts the thread name in the first column, e.g. logMessage("SKIPPED", "p1") adds the row
     * [name, "SKIPPED", "p1"].
     */
    private void logMessage(String... messages) {
        final String[] params = new String[messages.length + 1];
        params[0] = this.getName();
        for (int j = 0; j < messages.length; j++) {
            params[j + 1] = messages[j];
        }
        log.addMessage(params);
    }

    @Override
    public void initialize() {
        try {
            // stops on interrupt or when the queue yields no further project
            while (!Thread.currentThread().isInterrupted()) {
                ResourceReference<ProjectConfigFile> projectHolder = _projectQueue.take();
                // A null reference from the queue ends this worker.
                if (projectHolder == null) {
                    break;
                }
                String projectName = projectHolder.getName();
                // Stays null if opening the session throws, and the finally block then passes null
                // on.
                WebSessionSlot temporarySession = null;
                try {
                    temporarySession = openTemporarySession(projectName);
                    logMessage("Temporary session, created");
                    ProjectConfigFile project = projectHolder.getResource();
                    // Projects that need no reload are left untouched; only the session messages
                    // are logged for them.
                    if (project.needsReload()) {
                        // markProcessed is reached only when ensureInitialized and the status
                        // message both succeed.
                        try (ThreadLog ignored = new ThreadLog(projectName)) {
                            project.ensureInitialized();
                            // The status after initialization becomes the row's status column.
                            logMessage(project.getStatus().toString(), projectName);
                            ignored.markProcessed();
                        }
                    }
                } catch (UncheckedException e) {
                    StringBuilder logMsg = new StringBuilder("Skipping the background initialization of the project ").append(projectName);
                    if (e.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) {
                        logMsg.append(". A client request may have already initialized the project.");
                    }
                    ThrowableUtil.logDebug(Logs.THREAD, logMsg.toString(), e);
                    logMessage("SKIPPED", projectName);
                } catch (Throwable e) {
                    StringBuilder logMsg = new StringBuilder("Skipping the background initialization of the project ").append(projectName);
                    ThrowableUtil.logDebug(Logs.THREAD, logMsg.toString(), e);
                    logMessage("SKIPPED", projectName);
                } finally {
                    // Runs on every path, including when openTemporarySession itself threw.
                    closeTemporarySession(temporarySession);
                    logMessage("Temporary session, removed");
                }
            }

            if (Logs.THREAD.isTraceEnabled()) {
                Logs.THREAD.trace("successfully completed project-init-thread (name: " + getName() + ")");
            }

        } finally {
            // Counted down on every exit, even when a throwable escapes the loop, so the
            // coordinator's await does not wait on this worker forever.
            latch.countDown();
        }
    }

    private static WebSessionSlot openTemporarySession(String projectId) {
        // Context is set per project here and removed again in closeTemporarySession, so each
        // iteration logs under its own project.
        setThreadContext(projectId);
        InitRequestContext context = new InitRequestContext();
        SessionManager sessionManager = InjectorHolder.getInjector()
                .getInstance(WebsessionRegistry.class).openSession(context);
        try {
            InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
                    .getSessionMapper().registerRequest(context, projectId);
            CurrentProject.bind(projectId);
            SessionUsers.setSessionUser(UserFactory.getAnonymousUser());
        } finally {
            // Runs even if registration or binding throws, so the request log context is filled
            // before the exception leaves.
            RequestLogContext.populateRequestContext(context);
        }
        return SessionHolders.createHolderFromWebSession(sessionManager);
    }

    private static void closeTemporarySession(WebSessionSlot session) {
        InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSession(session);
        clearThreadContext();
        SubsessionManager.clearCurrent();
    }

    private static void setThreadContext(String projectId) {
        LogContext.setValue(LogContextKey.PROJECT, projectId);
        // Added rather than set; clearThreadContext removes the whole key afterwards.
        LogContext.addValue(LogContextKey.RESOURCE, projectId);
        LogContext.setValue(LogContextKey.USER_INFO, "syn_user_anonymous");
    }

    private static void clearThreadContext() {
        LogContext.removeKey(LogContextKey.PROJECT);
        LogContext.removeKey(LogContextKey.RESOURCE);
        LogContext.removeKey(LogContextKey.USER_INFO);
    }
}
