package com.tormerel.core.authorization;

import com.tormerel.core.project.instance.Project;

import com.tormerel.core.project.instance.Project;

import com.tormerel.core.project.instance.Project;

import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

/**
 * Session attribute helper for the, currently valid, project. On internal code all accesses to the
 * project should be get using the {@link #requireGroupProject()} method because this is the only method that verify if
 * the project is not "dirty" (default).
 * 
 */
public class GroupProjectSession {

    private GroupProjectSession() {}
    
    /**
     * Safe check for valid group project
     * 
     * @return <code>true</code> if group project is in current session found, <code>false</code> otherwise
     */
    @Deprecated
    public static boolean isValid() {
        // Any failure of requireGroupProject, including a missing attribute, counts as invalid and
        // is only logged at trace level.
        try {
            requireGroupProject();
            return true;
        } catch (Exception e) {
            ThrowableUtil.logTrace(Logs.USER, null, e);
            return false;
        }
    }
    
    /**
     * Safe check for active group project
     * 
     * @return <code>true</code> if group project is in current session found, <code>false</code> otherwise
     */
    public static boolean isGroupProjectActive() {
        if (!hasGroupProjectAttribute()) {
            return false;
        } else {
            GroupProject groupProject = (GroupProject) SubsessionManager.getAttribute(ID.GROUP_PROJECT);
            // Having the attribute is not enough; the project must also use dynamic selection to
            // count as active.
            return ((groupProject != null) && groupProject.isUsingDynamicSelection());
        }
    }
    
    /**
     * Safe check for group project attribute
     * 
     * @return <code>true</code> if group project is in current session found, <code>false</code> otherwise
     */
    private static boolean hasGroupProjectAttribute() {
        return SubsessionManager.hasAttribute(ID.GROUP_PROJECT);
    }
    
    /**
     * Getter for the {@link GroupProject} configuration identifier
     * @return
     *              {@link String} id of group project
     */
    public static Optional<String> getGroupProjectIdentifier() {
        if (hasGroupProjectAttribute()) {
            // This reads the reference identifier directly and skips the staleness check, so it
            // can return an identifier for an outdated cached project.
            return Optional.of(String.valueOf(((GroupProject) SubsessionManager.getAttribute(ID.GROUP_PROJECT))
                .getReference().getIdentifier()));
        } else {
            return Optional.empty();
        }
    }
    
    /**
     * @param <T>
     *    type of {@link ConfigParameter}
     * @param configClass
     *    class to get, i.e. some subclass of {@link ConfigParameter}
     * @return the instance of config, or empty if there is none
     */
    public static <T extends ConfigParameter> Optional<T> getGroupProjectConfig(Class<T> configClass){
        if (hasGroupProjectAttribute()) {         
            // A reference without a loaded instance yields an empty Optional rather than an
            // exception; a config that is absent from the project also maps to empty.
            return Optional.ofNullable(((GroupProject) SubsessionManager.getAttribute(ID.GROUP_PROJECT))
                .getReference()
                .getInstance())
                .map(project -> project.getConfig(configClass));
         } else {
             return Optional.empty();
         }
    }
    
    /**
     * Safe getter for the {@link GroupProject} in current session
     *
     * @return session attribute - {@link GroupProject}
     */
        public static GroupProject requireGroupProject() {
            // The attribute is cast without a presence check, so a missing attribute surfaces as a
            // failure in validateCachedProject rather than as an empty result.
            GroupProject groupProject = (GroupProject) SubsessionManager.getAttribute(ID.GROUP_PROJECT);
    
            try {
                // Validation must come first, because a project that is not cached or is stale is
                // reported as OUT_OF_DATE and converted to a SubsessionException below.
                validateCachedProject(groupProject);
                
                groupProject.getProject();
                
                // A group whose user-management data was reloaded is treated like a stale project,
                // because UM_RELOADED is also mapped to a SubsessionException.
                if (groupProject.isUmGroupUnavailable()) {
                    throw LoginSessions.userReloadedError(SubsessionManager.getCurrent());
                }
                return groupProject;
            } catch (UncheckedException e) {
                // Only out-of-date and reload errors are wrapped with the session key; every other
                // UncheckedException propagates unchanged.
                if (isOutOfDateError(e)) {
                    throw SubsessionException.of(getSessionContext(), e);
                } else {
                    throw e;
                }
            }
        }
        
        private static SessionKey getSessionContext() {
            WebSession session = SubsessionManager.getCurrent();
              return session != null ? session.getKey() : null;
        }

    public static Optional<GroupProject> getGroupProjectOptional() {
        if (hasGroupProjectAttribute()) {
            // Unlike the other optional getters, this one validates the project, so it can still
            // throw when the attribute exists but is stale.
            return Optional.of(requireGroupProject());
        } else {
            return Optional.empty();
        }
    }

    /**
     * Remove the current saved value
     */
    public static void clearGroupProject() {
        SubsessionManager.removeAttribute(ID.GROUP_PROJECT);
    }
    
    /*  Helper methods */
    /**
     * @param e
     * @return <code>true</code> if the {@link UncheckedException} is an out of date error
     */
    private static boolean isOutOfDateError(UncheckedException e) {
        return e.isCode(LOG_ERROR_CODE.OUT_OF_DATE)
                || e.isCode(CLIENT_ERROR_CODE.UM_RELOADED);
    }
        
    private static String getSessionId() {
        SessionKey sessionKey = getSessionContext();
          return sessionKey == null ? null : sessionKey.getIdentifier();
    }

    /**
     * Checks that the group project has a cached project that is not out of date.
     * 
     * @throws UncheckedException
     *             is thrown if no project was set or project was out of date
     */
    private static void validateCachedProject(GroupProject groupProject) {
        if (groupProject.getProject() == null) {
                                    throw new UncheckedException("There is no project " + groupProject.getReference().getIdentifier()
                    + " saved (cached) in the session " + getSessionId(),
                          null, LOG_ERROR_CODE.OUT_OF_DATE);
        }
        // The session keeps the load timestamp under the same ID as a long attribute. For example,
        // a reference modified at 5000 ms against a stored 4000 ms is stale, and the message
        // reports 1000 ms ago.
        if (groupProject.getReference().getLastModified() > SubsessionManager.getLongAttribute(ID.GROUP_PROJECT)) {
                                    throw new UncheckedException("Project " + groupProject.getReference().getIdentifier()
                    + " saved (cached) in the session " + getSessionId() + " is out of date. Changed "
                    + (groupProject.getReference().getLastModified()
                                    - SubsessionManager.getLongAttribute(ID.GROUP_PROJECT))
                            + " ms ago.", null, LOG_ERROR_CODE.OUT_OF_DATE);
        }
    }

	public static GroupProject current() {
		return requireGroupProject();
	}

	public static GroupProject getCurrentGroupProject() {
		return getGroupProjectOptional().orElse(null);
	}

	/** Same as {@link #getCurrentGroupProject()}. */
	public static GroupProject getCurrent() {
		return getCurrentGroupProject();
	}
}
