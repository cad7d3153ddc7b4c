/*
 * Decides whether the K5 label tool is offered: an anonymous non-external user is refused at once,
 * otherwise the session user, the session group project and the passed project's label layers are
 * each checked. Each helper logs its outcome, adds a reason to the shared CheckResult on failure
 * and returns a flag, and the combined flag only chooses whether a success or a failure line is
 * logged. The user and group project come from SessionUsers and GroupProjectSession, while the
 * label layers come from the argument.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * This is a checker for the K5 project specific label tool. It has to be checked, if there is a user (not external)
 * and if there is a label container available.
 */
public final class K5LabelToolCheck implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.K5_LABEL };
    }
    
    /* (non-Javadoc)
     * @see com.tormerel.core.authorization.toolchecks.ToolCheck#check(com.tormerel.core.authorization.GroupProject)
     */
    @Override
    public CheckResult check(GroupProject groupProject) {
        Logs.USER.debug("K5 :: checking tool...");
        CheckResult result = new CheckResult();
        
        final AuthorizedUser currentUser = SessionUsers.getCurrent();
        // A match on the anonymous identifier returns early with that single reason, so none of
        // the later checks run or log.
        if (currentUser != null && !currentUser.isExternal() && 
                StringUtils.equals(currentUser.getIdentifier(), "syn_user_anonymous")) {
            /* the current user was logged in as 'anonymous' */
            final String reason = "tool check aborted :: consider that an 'anonymous' user is not allowed for K5.";
            Logs.USER.debug("K5 :: " + reason);
            result.addReason(reason);
            return result;
        }

        /* composite object .... if one of them fails, tool check returns FALSE */
        boolean toolAccess =  true;
        // The non-short-circuit &= runs all three checks even after one fails, so every failing
        // part adds its reason and the text reads like "no user found in session and no configured
        // label layers found in project: ...".
        toolAccess &= checkUser(result);
        toolAccess &= checkGroupProject(result);
        toolAccess &= checkLabelLayers(result, groupProject);
        if (toolAccess) {
            Logs.USER.debug("K5 :: tool check successful.");
        } else {
            Logs.USER.warn("K5 :: tool check FAILED.");
        }

        return result;
    }

    private static boolean checkUser(CheckResult result) {
        final AuthorizedUser currentUser = SessionUsers.getCurrent();
        if (currentUser == null) {
            final String reason = "no user found in session";
            if (Logs.USER.isEnabledFor(Level.WARN)) {
                Logs.USER.warn("K5 :: "+ reason);
            }
            result.addReason(reason);
            return false;
        }

        /* extract information from AuthorizedUser instance */
        final StringBuilder msgBuilder = new StringBuilder();
        final String userId = currentUser.getIdentifier();
        // Username and password come from the user's preferences; with no preferences both stay
        // null and print as n/a.
        final Credentials creds = currentUser.getPreferences();
        String synUsername = null;
        String synPassword = null;
        if (creds != null) {
            synUsername = creds.getUsername();
            synPassword = creds.getPassword().getValue();
        }
        final String userName = currentUser.getUserName();
        
        /* format information */
        msgBuilder.append(String.format("user :: ID: %s%n", userId));
        msgBuilder.append(String.format("user :: associated username: %s%n", StringUtils.isBlank(synUsername) ? "n/a" : synUsername));
        // Only whether the password is blank is written; its value is replaced by a mask.
        msgBuilder.append(String.format("user :: associated password: %s%n", StringUtils.isBlank(synPassword) ? "n/a" : "*****"));
        msgBuilder.append(String.format("user :: info: %s%n", StringUtils.isBlank(userName) ? "n/a" : userName));
        final boolean hasUserGroups = CollectionUtils.isNotEmpty(currentUser.getGroupNames());
        if (hasUserGroups) {
            for (final String project : currentUser.getGroupNames()) {
                msgBuilder.append(String.format("user :: project: %s%n", project));
            }
        }
        
        // For an active user the collected description is only logged at debug level, but for an
        // inactive one it becomes the failure reason itself, so that reason spans several lines.
        if (currentUser.isActive()) {
            if (Logs.USER.isDebugEnabled()) {
                Logs.USER.debug(String.format("K5 :: %n%s", msgBuilder.toString()));
            }
            return true;
        } else {
            if (Logs.USER.isEnabledFor(Level.WARN)) {
                Logs.USER.warn(String.format("K5 :: %n%s", msgBuilder.toString()));
            }
            result.addReason(msgBuilder.toString());
            return false;
        }
    }

    private static boolean checkGroupProject(CheckResult result) {
        // Uses the session's group project rather than the project passed to check.
        final GroupProject currentGroupProject = GroupProjectSession.requireGroupProject();
        if (currentGroupProject == null) {
            final String reason = "no group project found";
            if (Logs.USER.isEnabledFor(Level.WARN)) {
                Logs.USER.warn("K5 :: " + reason);
            }
            result.addReason(reason);
            return false;
        } 
        // A group project without a client identifier fails, and the reason names the project's
        // identifier.
        if (!currentGroupProject.getClientIdentifierOpt().isPresent()) {
            final String reason = "no mandant UID found for group project: "+currentGroupProject.getIdentifier();
            if (Logs.USER.isEnabledFor(Level.WARN)) {
                Logs.USER.warn("K5 :: " + reason);
            }
            result.addReason(reason);
            return false;
        }
        if (Logs.USER.isDebugEnabled()) {
            Logs.USER.debug(String.format("K5 :: user group :: client ID: %s", currentGroupProject.getClientIdentifierOpt()));
        }

        return true;
    }

    private static boolean checkLabelLayers(CheckResult result, GroupProject currentGroupProject) {
        // Label layers are read from the project passed to check; an empty list fails with that
        // project's identifier in the reason.
        if (currentGroupProject.getLayers().getLabelLayers().isEmpty()) {
            final String reason = "no configured label layers found in project: "+currentGroupProject.getIdentifier();
            if (Logs.USER.isEnabledFor(Level.WARN)) {
                Logs.USER.warn("K5 :: " + reason);
            }
            result.addReason(reason);
            return false;
        }
        if (Logs.USER.isDebugEnabled()) {
            Logs.USER.debug(String.format("K5 :: configured label layers :: %s", currentGroupProject.getLayers().getLabelLayers()));
        }
        
        return true;
    }

}
