/*
 * Reloads one named project so that its database resources come back, and reports the outcome as a
 * boolean. reloadProject first opens a temporary reload session through openReloadSession, which
 * also binds the project name and an anonymous user to the calling thread. It then looks the
 * project up, and if none is found it re-reads the configuration file and has ProjectManager load
 * the project. A project that is still missing or is disabled ends the call with false; otherwise
 * the caller waits on the project's asynchronous start for up to the application's init interval.
 * closeSession runs in the finally block, so the session is unregistered on every return and on
 * every caught exception.
 */
package com.tormerel.core.project.reload.database;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.project.lifecycle.reload.ProjectResourcesReloadSession;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Level;

/**
 * Every member is static, and the private constructor prevents instances.
 */
public class ProjectDatabaseReloader {

    private ProjectDatabaseReloader() {
    }

    /**
     * Returns true only when the project's start future finishes within the configured number of
     * minutes. A missing config file, a load failure, a disabled project, interruption, a failed
     * start and a timeout all give false instead of an exception.
     */
    public static boolean reloadProject(String projectName) {

        // Declared outside the try so that the finally block can hand it to closeSession.
        WebSessionSlot websessionSlot = null;
        try {
            // Pick the right project and reload resources if not alrady in progress
            websessionSlot = openReloadSession(projectName);
            Project project = ProjectReference.updateNote(projectName).getResource();

            // Try to load project first
            if (project == null){
                try {
                    ProjectConfigFile configFile = ProjectConfigHandle.of(projectName).getResource();
                    // Without a parsed configuration file there is nothing to load from, so the
                    // call stops before reaching ProjectManager.
                    if (configFile == null) {
                        if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                            Logs.CONTROLLER.warn("Failed to reload the project " + projectName + " and its database resources. Project configuration file has not been parsed yet or is missing.");
                        }
                        return false;
                    }

                    // Re-reading the file before the load means getOrLoadProject sees its current
                    // contents.
                    configFile.reload();
                    ProjectManager manager = ProjectManager.getInstance();
                    project = manager.getOrLoadProject(ProjectReference.updateNote(projectName), true, true);
                } catch(Throwable e){
                    // Any Throwable from reading or loading is only logged; project then stays
                    // null, and the check below returns false.
                    ThrowableUtil.wrap("Failed to reload the project "
                            + projectName + " and its database resources", e).log();
                }
            }

            // Catches both a load that failed with an exception and a load that returned null.
            if (project == null) {
                return false;
            }

            // Reload if not initializing or already reloading
            if (project.isDisabled()) {
                if (Logs.CONTROLLER.isDebugEnabled()) {
                    Logs.CONTROLLER.debug("Database resources of the project " + projectName + " cannot be reloaded now. Either itself or its resources are being initializing (reloading)");
                }
                return false;
            }

            // Start projecct, note start future so we can wait for completion
            final Future future = project.getAsyncStart();

            // Blocks the calling thread, with the limit read from Application in minutes; with a
            // setting of 5, a start that runs longer than five minutes raises TimeoutException,
            // and the call returns false.
            future.get(Application.getInstance().getInitIntervalMinutes(), TimeUnit.MINUTES);
            // get returns normally only once the future has completed, so this is true whenever it
            // is reached.
            return future.isDone();
        }catch(InterruptedException | ExecutionException | TimeoutException e){
            // Log error
            Logs.CONTROLLER.error("FAILED :: reloading project's database resources: " + e);
            // Only the exception's toString reached the log above; no stack trace is written.
            return false;
        } finally {
            // Also runs for the early false returns inside the try.
            closeSession(websessionSlot);
        }
    }

    /**
     * The session must be opened before setProject can tie the project name to it; after that, the
     * thread is bound to the project and given the anonymous user.
     */
    private static WebSessionSlot openReloadSession(final String projectName){
        // Open a temporary web session
        final ProjectResourcesReloadSession webSession = new ProjectResourcesReloadSession();
        SessionManager webSessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).openSession(webSession);
        try {
            // Set project to the dummy session
            InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionManager().setProject(webSession, projectName);

            // Also bind the project into the current thread
            CurrentProject.bind(projectName);

            // Default to unprivileged user
            SessionUsers.setSessionUser(UserFactory.getAnonymousUser());
        } finally {
            // Sits in a finally block, so this session's request log context is cleared even if
            // setProject, bind or setSessionUser throws.
            RequestLogContext.clearContext(webSession);
        }

        // Wrap the opened session in a holder
        return SessionHolders.createHolderFromWebSession(webSessionManager);
    }

    /**
     * Undoes the registration made by openReloadSession, unregistering the slot before the current
     * subsession is cleared.
     */
    private static void closeSession(final WebSessionSlot websessionSlot){
        // Unregister the slot
        InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregisterSlot(websessionSlot);

        SubsessionManager.clearCurrent();
    }
}
