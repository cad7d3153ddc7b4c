/*
 * Reloads a project by name inside a temporary session that is set up before the work and torn
 * down in a finally block. reloadProject first opens that session, binding the project name and an
 * anonymous user to the current context. It then reloads the project instance if one is loaded, or
 * else reloads the project's configuration file and asks the project manager for the project. An
 * invalid application configuration error becomes a false result, while other unchecked errors
 * propagate to the caller.
 */
package com.tormerel.core.project.lifecycle.reload;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

public class ProjectReloader
{

    private ProjectReloader ()
    {
    }

    /**
     * Reloads a project
     *
     * @param projectName name of the project to be reloaded
     * @return if project was successfully reloaded
     */
    public static boolean reloadProject (final String projectName)
    {
        // Declared outside the try so the finally block can pass it to closeReloadSession, even if
        // openReloadSession throws before assigning it.
        WebSessionSlot origSession = null;

        try
        {
            origSession = openReloadSession(projectName);

            ProjectReference reference = ProjectReference.of(projectName);
            Project project = reference.getProject();
            // A null project means no instance is held for this reference, so the
            // configuration-file path is taken instead.
            boolean projectLoaded = project != null;
            if (projectLoaded)
            {
                return reloadLoadedProject(project);
            }
            return reloadConfiguredProject(projectName, reference);
        }
        catch (UncheckedException ex)
        {
            // Only INVALID_APPLI_CONFIG is turned into false; NO_PROJECT_CONFIG, thrown by
            // reloadConfiguredProject, and every other code are rethrown.
            if (ex.getCode() == CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG)
            {
                return false;
            }
            throw ex;
        }
        finally
        {
            // Runs on every exit, including both returns and the rethrow, so the reload session is
            // always closed.
            closeReloadSession(origSession);
        }
    }

    /**
     * Only a project that is not disabled can be reloaded; false means it is busy initializing or reloading.
     */
    private static boolean reloadLoadedProject (final Project project)
    {
        // A disabled project is left untouched and the caller gets false rather than an exception.
        boolean couldBeReloaded = !project.isDisabled();
        if (couldBeReloaded)
        {
            project.reload();
            return true;
        }
        if (Logs.CONFIG.isDebugEnabled())
        {
            Logs.CONFIG.debug("Project " + project.getIdentifier()
                    + " cannot be reloaded now. Either itself or its resources are being initializing (reloading)");
        }
        // or already reloading at the moment...
        return false;
    }

    /**
     * Handles a project with no loaded instance: a missing config file is an error, a config file
     * that is not ready gives false, and otherwise the file is reloaded and the manager is asked
     * for the project.
     */
    private static boolean reloadConfiguredProject (final String projectName, final ProjectReference reference)
    {
        ProjectConfigHandle configHandle = ProjectConfigHandle.of(projectName);
        ProjectConfigFile configFile = configHandle.getConfigFile();

        // Throws rather than returning false, so reloadProject propagates this to its caller.
        if (configFile == null)
        {
            throw new UncheckedException("No project configuration named " + projectName
                    + ".xml found. Cannot be reloaded", null, CLIENT_ERROR_CODE.NO_PROJECT_CONFIG,
                                         projectName);

        }

        // A config file that is not ready is skipped with false instead of starting a second
        // reload.
        if (!configFile.isReady())
        {
            if (Logs.CONFIG.isDebugEnabled())
            {
                Logs.CONFIG.debug("Project configuration " + projectName
                        + ".xml cannot be reloaded now. Either itself or its resources are being initializing (reloading)");
            }
            return false;
        }
        else
        {
            configFile.reload();
            ProjectManager projectManager = ProjectManager.getInstance();
            // The returned project is not used; the call is made only after the file reload has
            // finished.
            projectManager.getProject(reference);
            return true;
        }
    }

    private static WebSessionSlot openReloadSession (final String projectName)
    {
        // A ProjectReloadSession is registered as a web session so session-based lookups made
        // during the reload have a session to resolve against.
        ProjectReloadSession fakeHttpRequest = new ProjectReloadSession();

        // bind fake http session
        SessionManager singleSession =
                InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).register(fakeHttpRequest);

        try
        {
            // bind project to be reloaded to the fake http session
            InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionStore().attachSession(fakeHttpRequest,
                                                                                                               projectName);
            CurrentProject.bind(projectName);

            // fake http session with current user as visitor
            SessionUsers.setSessionUser(UserFactory.getAnonymousUser());
        }
        finally
        {
            // Placed in finally so the request log context is filled in even if attaching the
            // project or setting the user throws.
            RequestLogContext.populateRequestContext(fakeHttpRequest);
        }
        // This slot is what reloadProject later hands to closeReloadSession for unregistering.
        return SessionHolders.createHolderFromWebSession(singleSession);
    }

    private static void closeReloadSession (final WebSessionSlot fakeSession)
    {
        InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregister(fakeSession);
        // Runs after the slot is unregistered; together the two calls undo the setup done in
        // openReloadSession.
        SubsessionManager.clearCurrent();
    }
}
