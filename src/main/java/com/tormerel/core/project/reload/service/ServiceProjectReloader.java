/*
 * Reloads one named project so that its service resources come back, and reports the outcome as a
 * boolean. reloadServiceResources opens a temporary reload session, which binds the project name
 * and an anonymous user to the current thread, and then looks the project up. If none is found, it
 * re-reads the configuration file and loads the project through ProjectManager. A missing or
 * disabled project gives false; otherwise the thread waits on the project's asynchronous init,
 * rather than its start, for at most the application's init interval. closeSession in the finally
 * block unregisters the session on every return and on every caught exception.
 */
package com.tormerel.core.project.reload.service;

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
 * Only static members; the private constructor prevents instances.
 */
public class ServiceProjectReloader {

    private ServiceProjectReloader() {
    }

    /**
     * The result is true only when the init future finishes within the configured minutes. A
     * missing config file, a load failure, a disabled project, interruption, a failed init and a
     * timeout each give false instead of an exception.
     */
    public static boolean reloadServiceResources(String projectName) {
        // Kept outside the try so that closeSession in the finally block can reach it.
        WebSessionSlot slot = null;
        try {
            // Pick the right project and reload resources if not alrady in progress
            slot = openReloadSession(projectName);
            Project project = ProjectReference.updateNote(projectName).getResource();

            // Try to load project first
            if (project == null) {
                try {
                    ProjectConfigFile configFile = ProjectConfigHandle.of(projectName).getResource();
                    // With no parsed configuration file there is nothing to reload from, so the
                    // method returns before touching ProjectManager.
                    if (configFile == null) {
                        if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                            Logs.CONTROLLER.warn("Failed to reload the project " + projectName + " and its service resources. Project configuration file has not been parsed yet or is missing.");
                        }
                        return false;
                    }

                    // The file is re-read before loading, so getOrLoadProject works from its
                    // current contents.
                    configFile.reload();
                    ProjectManager manager = ProjectManager.getInstance();
                    project = manager.getOrLoadProject(ProjectReference.updateNote(projectName), true, true);
                } catch (Throwable e) {
                    // Loading errors of any Throwable type are only logged; project remains null,
                    // and the next check returns false.
                    ThrowableUtil.wrap("Failed to reload the project "
                            + projectName + " and its service resources", e).log();
                }
            }

            if (project == null) {
                return false;
            }

            // Reload if not initializing or already reloading
            if (project.isDisabled()) {
                if (Logs.CONTROLLER.isDebugEnabled()) {
                    Logs.CONTROLLER.debug("Service resources of the project " + projectName
                            + " cannot be reloaded now. Either itself or its resources are being initializing (reloading)");
                }
                return false;
            }

            // Start projecct, note start future so we can wait for completion
            final Future future = project.getAsyncInit();

            // Waits on the calling thread with a limit read from Application in minutes; with a
            // setting of 10, an init that takes longer raises TimeoutException, and the method
            // returns false.
            future.get(Application.getInstance().getInitIntervalMinutes(), TimeUnit.MINUTES);
            // A normal return from get means the future has completed, so this yields true on this
            // path.
            return future.isDone();
        } catch(InterruptedException | ExecutionException | TimeoutException e){
            // Log error
            Logs.CONTROLLER.error("FAILED :: reloading project's service resources: " + e);
            // The log line above carries only the exception's toString, not its stack trace.
            return false;
        } finally {
            // Also runs for the early false returns inside the try.
            closeSession(slot);
        }
    }

    /**
     * The session has to exist before setProject can attach the project name to it; the thread is
     * then bound to that project and set to the anonymous user.
     */
    private static WebSessionSlot openReloadSession(final String projectName) {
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
            // Runs in a finally block, so the session's request log context is cleared even when
            // one of the binding steps throws.
            RequestLogContext.clearContext(webSession);
        }

        // Wrap the opened session in a holder
        return SessionHolders.createHolderFromWebSession(webSessionManager);
    }

    /**
     * Reverses openReloadSession's registration, unregistering the slot before the current
     * subsession is cleared.
     */
    private static void closeSession(final WebSessionSlot websessionSlot) {
        // Unregister the slot
        InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregisterSlot(websessionSlot);

        SubsessionManager.clearCurrent();
    }
}
