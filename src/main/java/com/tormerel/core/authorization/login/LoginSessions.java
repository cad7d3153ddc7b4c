/*
 * Finds the AuthorizedUser stored in a web session, preferring the LOGIN attribute over SSO_LOGIN.
 * An SSO login created before startTime is rejected unless it is syn_user_admin: its login
 * attributes are removed and an UncheckedException with UM_RELOADED is thrown. resetStartTime
 * moves that cutoff forward.
 */
package com.tormerel.core.authorization.login;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Date;

/**
 * Provides access to user information in the current user session
 *
 */
public class LoginSessions {

    /**
     * Set when the class is initialised and moved by resetStartTime; an SSO login created before
     * it fails its next lookup.
     */
    private static long startTime = System.currentTimeMillis();

    private LoginSessions() {
    }

    public static AuthorizedUser getCurrent() {
        return fromSession(SubsessionManager.getCurrent());
    }

    /**
     * Returns null for a null session or when neither attribute is present; a LOGIN attribute is
     * returned without any expiry check.
     */
    public static AuthorizedUser fromSession(WebSession session) {
        if (session == null) {
            return null;
        }
        if (session.hasAttribute(SessionAttribute.ID.LOGIN)) {
            return getLoginFromSession(session);
        } else if (session.hasAttribute(SessionAttribute.ID.SSO_LOGIN)) {
            checkSsoExpiry(session);
            return getSsoFromSession(session);
        } else {
            return null;
        }
    }

    /**
     * For example, with startTime 1000 a user created at 900 is created before it and is rejected,
     * while one created at 1000 passes. A missing SSO user or syn_user_admin returns without
     * checking.
     */
    static void checkSsoExpiry(WebSession session) {
        AuthorizedUser user = getSsoFromSession(session);
        if (user == null) {
            return;
        }

        if (AuthorizedUserPredicates.adminPredicate().test(user)) {
            // the admin login never expires
            return;
        }

        if (!user.isCreatedBefore(startTime)) {
            return;
        }

        ThrowableUtil.logWarn(Logs.USER, "expiring sso login, which appears to be older than application start (" + new Date(user.getCreationTime()) + ", " + new Date(startTime) + ")", null);
        throw userReloadedError(session);
    }

    private static AuthorizedUser getLoginFromSession(WebSession session) {
        return session.getSubsessionAttribute(SessionAttribute.ID.LOGIN);
    }

    public static AuthorizedUser getSsoFromSession(WebSession session) {
        if (session.hasAttribute(SessionAttribute.ID.SSO_LOGIN)) {
            return session.getSubsessionAttribute(SessionAttribute.ID.SSO_LOGIN);
        } else {
            return null;
        }
    }

    /**
     * Removes the SSO attributes and then throws the UncheckedException itself, so it never
     * returns normally.
     */
    public static UncheckedException userReloadedError(WebSession session) {
        removeLoginAttributes(session);
        throw new UncheckedException("Because User Management has been refreshed, login info stored in the session '"
                + session.getIdentifier() + "' - which was started earlier - was removed from this session",
                null, CLIENT_ERROR_CODE.UM_RELOADED);
    }

    /**
     * Only the SSO_LOGIN and SSO_USER attributes are removed; a LOGIN attribute stays in the
     * session.
     */
    private static void removeLoginAttributes(WebSession session) {
        session.removeAttribute(SessionAttribute.ID.SSO_LOGIN);
        session.removeAttribute(SessionAttribute.ID.SSO_USER);
    }

    /**
     * Every SSO login created before this moment, other than syn_user_admin, is rejected on its
     * next lookup.
     */
    public static void resetStartTime() {
        startTime = System.currentTimeMillis();
    }
}
