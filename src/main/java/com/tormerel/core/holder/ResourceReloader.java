/*
 * Static entry points for reloading project and application state. Three project methods hand the
 * project name to the service, database and general project reloaders and return their results.
 * reloadApplication runs at most one reload at a time. reloadAllResources resets login, lockout
 * and user state, drops cached group rights and authorized users except the anonymous group and
 * system users, reloads full-text search and logs out OAuth and portal sessions.
 */
package com.tormerel.core.holder;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserTypes;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.lockout.LockoutManager;
import com.tormerel.core.project.lifecycle.reload.ProjectReloader;
import com.tormerel.core.project.reload.database.ProjectDatabaseReloader;
import com.tormerel.core.project.reload.service.ServiceProjectReloader;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;
import com.tormerel.functions.impl.fts.admin.SubindexManager;

import java.util.Collection;

/**
 * Manages the reload of project related content
 */
public class ResourceReloader {

  /**
   * Set only under the class lock, but read before taking it so a concurrent request can skip
   * instead of waiting.
   */
  private static boolean reloading;

  private ResourceReloader() {
  }

  public static boolean isProjectAvailable(final String project) {
    return ServiceProjectReloader.reloadServiceResources(project);
  }

  public static boolean isProjectEnabled(final String project) {
    return ProjectDatabaseReloader.reloadProject(project);
  }

  public static boolean isProjectSupported(final String project) {
    return ProjectReloader.reloadProject(project);
  }

  public static void reloadApplication() {
    // A call arriving while a reload runs returns at once; a call arriving after it ends starts a
    // new reload.
    if (reloading) {
      Logs.CONTROLLER.debug("Application is already being reloaded. Ignoring this reload task.");
      return;
    }

    synchronized (ResourceReloader.class) {
      reloading = true;
      try {
        Application.getInstance().reload();
        reloadFts();
      } finally {
        // Reset in finally so a failed reload does not block every later one.
        reloading = false;
      }
    }
  }

  public static void reloadAllResources() {
    LoginSessions.resetStartTime();
    LockoutManager.resetAll();
    UserManager.reset();
    reloadProjectAuthorizations();
    reloadUserAuthorizations();
    reloadFts();
    reloadSessions();
  }

  protected static void reloadSessions() {
    final WebsessionRegistry registry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
    registry.getSessionManagers().stream().map(SessionManager::getSessions).flatMap(Collection::stream)
        .forEach(ResourceReloader::reloadSession);
  }

  protected static void reloadSession(final WebSession session) {
    OauthLoginSession.logout(session);
    PortalLoginSession.logout(session);
  }

  private static void reloadProjectAuthorizations() {
    final UserGroupRights anonymousGroup = UserGroupFactory.anonymousUserGroup();
    // Release empties each handle's key in the manager; the anonymous group is kept.
    for (final ResourceHandle<UserGroupRights> geomgtInstance : InjectorHolder.getInjector().getInstance(ResourceManager.class).getHandles(UserGroupRights.class)) {
      try {
        // A handle whose resource is missing fails on equals; the error is logged and the loop
        // continues with the next handle.
        if ((geomgtInstance != null) && !geomgtInstance.getResource().equals(anonymousGroup)) {
          geomgtInstance.release();
        }
      } catch (final Exception e) {
        ThrowableUtil.wrapWithCode(null, e, LOG_ERROR_CODE.FAILOVER).log();
      }
    }
  }

  private static void reloadUserAuthorizations() {
    for (final ResourceHandle<AuthorizedUser> geomgtInstance : InjectorHolder.getInjector().getInstance(ResourceManager.class).getHandles(AuthorizedUser.class)) {
      try {
        // System users stay cached; all other authorized users are dropped.
        if ((geomgtInstance != null) && !UserTypes.isSystemUser(geomgtInstance.getResource())) {
          geomgtInstance.release();
        }
      } catch (final Exception e) {
        ThrowableUtil.wrapWithCode(null, e, LOG_ERROR_CODE.FAILOVER).log();
      }
    }
  }

  public static void reloadFts() {
    final SubindexManager manager = SubindexManager.runWithLogScope();
    // The overview is created before the configuration reload is requested.
    manager.createOverview();
    manager.requestConfigReload();
  }

  public static void reloadResource(final String fileName, final Class<? extends ManagedResource> resourceType) {
    // getHandle builds a fresh reference stamped now, so the freshness check cannot reject it.
    // Only a missing resource fails, raising NO_PROJECT_CONFIG with the file name.
    final ManagedResource resource = (ManagedResource) InjectorHolder.getInjector().getInstance(ResourceManager.class).getHandle(resourceType, fileName).getResource();
    if (resource == null) {
      throw new UncheckedException("No resource identified by " + fileName + " found. Cannot be reloaded", null, CLIENT_ERROR_CODE.NO_PROJECT_CONFIG, fileName);
    }
    resource.reload();
  }

	/** Same as {@link #isProjectAvailable(String)}: reloads the project's service resources. */
	public static boolean reloadServiceResources(String project) {
		return isProjectAvailable(project);
	}

	/** Same as {@link #isProjectEnabled(String)}: reloads the project's database resources. */
	public static boolean reloadDatabaseResources(String project) {
		return isProjectEnabled(project);
	}

	/** Same as {@link #isProjectSupported(String)}: reloads the project. */
	public static boolean reloadProject(String project) {
		return isProjectSupported(project);
	}
}
