/*
 * Static helpers that find, store and list the user kept in a web session. resolveUser reads the
 * session's USER or SSO_USER attribute, removes a reference whose user has gone, and falls back to
 * storing and returning the anonymous user when the login context is anonymous or overridden.
 * storeUser chooses the attribute by user type; both setters store the user's profile rather than
 * the user. getCurrent and its aliases delegate to resolveUser with the session bound to the
 * calling thread.
 */
package com.tormerel.core.authorization.user;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.authentication.AuthenticationContext;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionDescriber;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public class SessionUsers {
	private SessionUsers() {
		/* this is for internal use and a static class */
	}

	/**
	 * @return the user of the current session, or null if there is none
	 */
	public static AuthorizedUser getCurrent() {
		// Passing null makes resolveUser take SubsessionManager.getCurrent(), so the result
		// depends on which session the calling thread is bound to.
		return resolveUser((WebSession) null);
	}

	/**
	 * Unlike getCurrent this never returns null: with no user it logs an error and throws a
	 * SubsessionException keyed by the current session, or by SessionFactory.getUnknownSession()
	 * when no session is bound.
	 */
	public static AuthorizedUser getCurrentOrThrow() {
		AuthorizedUser optional = getCurrent();

		if (optional != null) {
			return optional;
		}

		WebSession current = SubsessionManager.getCurrent();

		throw createNoUserException(current == null ? SessionFactory.getUnknownSession() : current.getKey());
	}

	private static SubsessionException createNoUserException(SessionKey sessionKey) {
		String msg = "There is no user set in current session ('" //
				+ sessionKey.getIdentifier() //
				+ "'). A session exception is going to be thrown now";

		Logs.USER.error(msg);

		return SubsessionException.of(sessionKey, ThrowableUtil.create(msg));
	}

	/**
	 * @param withSession
	 *
	 * @return for null session and without user in current session null
	 */
	public static AuthorizedUser resolveUser(WebSession withSession) {
		// An explicitly given session takes precedence over the thread's current one.
		WebSession session = withSession == null ? SubsessionManager.getCurrent() : withSession;

		if (session == null) {
			logMissingSession();
			return null;
		}

		ResourceReference ssoRef = null;
		SessionAttribute.ID attributeId;

		// Lookup order: USER when UserTypes.isRealUser accepts its user, then SSO_USER, then USER
		// even though that check failed. attributeId records which attribute was read, so the
		// stale branch below removes that same one.
		if (hasUserAttribute(session)) {
			attributeId = SessionAttribute.ID.USER;
			ssoRef = (ResourceReference) session.getSubsessionAttribute(attributeId);
		} else {
			attributeId = SessionAttribute.ID.SSO_USER;

			if (session.hasAttribute(attributeId)) {
				ssoRef = (ResourceReference) session.getSubsessionAttribute(attributeId);
			} else if (session.hasAttribute(SessionAttribute.ID.USER)) {
				attributeId = SessionAttribute.ID.USER;

				ssoRef = (ResourceReference) session.getSubsessionAttribute(attributeId);
			}
		}

		if (ssoRef != null) {
			// The reference can yield null once the referenced user is gone; the attribute is then
			// removed and resolution continues to the anonymous fallback.
			AuthorizedUser sessionUser = (AuthorizedUser) ssoRef.getResource();

			if (sessionUser != null) {
				return sessionUser;
			} else {
				/*
				 * the referenced user is no longer available
				 */
				if (Logs.USER.isDebugEnabled()) {
					Logs.USER.debug("Session user '" + ssoRef.getKey() + "' not valid (referenced) more. Removing it from the session (at scope '"
							+ attributeId.getLifetimeScope().name() + "'). " + new SessionDescriber(session).describe());
				}

				session.removeAttribute(attributeId);
			}
		}

		if (Logs.USER.isDebugEnabled()) {
			Logs.USER.debug("There is no valid user saved (referenced) in current session. " + new SessionDescriber(session).describe());
		}
		AuthenticationContext authenticationContext = LoginSessions.fromSession(session);

		// If no user is found but the login context is the anonymous or an overridden login, the anonymous user
		// is stored as SSO user and returned. A later call then finds it directly.
		if (authenticationContext != null && authenticationContext.isAnonymousOrOverridden()) {
			AuthorizedUser anonymousUser = UserManager.getInstance().getAnonymousUser();

			setSsoUser(anonymousUser);

			if (Logs.USER.isDebugEnabled()) {
				Logs.USER.debug("Setting the anonymous user in the session \n- Caller: " + StackTraceUtil.getCaller() + new SessionDescriber(session).describe());
			}

			return anonymousUser;
		}

		// Reached when neither attribute yields a user and there is no authentication context or
		// it is neither anonymous nor overridden.
		return null;
	}

	private static void logMissingSession() {
		if (Logs.USER.isDebugEnabled()) {
			Logs.USER.debug(String.format("The user cannot be resolved, because there is no session given or registered within current thread %s (id=%d):%n%s",
					Thread.currentThread().getName(), Thread.currentThread().getId(), Arrays.toString(Thread.currentThread().getStackTrace())));
		}
	}

	/**
	 * @param session
	 *
	 * @return true if the session references a non-anonymous NoTokenUser as
	 *         user, otherwise false
	 */
	protected static boolean hasUserAttribute(WebSession session) {
		// False for a null session, a missing USER attribute, a null reference, or a user that
		// UserTypes.isRealUser rejects.
		if (session == null) {
			return false;
		}

		if (session.hasAttribute(SessionAttribute.ID.USER)) {
			ResourceReference sessionUserRef = (ResourceReference) session.getSubsessionAttribute(SessionAttribute.ID.USER);

			return sessionUserRef != null //
					&& UserTypes.isRealUser((AuthorizedUser) sessionUserRef.getResource());
		}

		return false;
	}

	public static boolean isUserInSession(WebSession withSession) {
		// Only the USER attribute counts here, and only for a system user (see getRawUser);
		// SSO_USER is never consulted.
		return getRawUser(withSession) != null;
	}

	public static AuthorizedUser storeUser(AuthorizedUser user) {
		// AnonymousUser, SynAdminUser and BatchAdminUser go to USER; every other user goes to
		// SSO_USER. A null user is ignored by both setters and returned as null.
		if (user instanceof AnonymousUser //
				|| user instanceof SynAdminUser //
				|| user instanceof BatchAdminUser) {
			return setSessionUser(user);
		}

		return setSsoUser(user);
	}

	public static AuthorizedUser setSessionUser(AuthorizedUser sessionUser) {
		if (sessionUser != null) {
			// The profile is stored, not the user; readers cast the attribute to ResourceReference
			// and get the user back through getResource().
			SubsessionManager.setAttribute(SessionAttribute.ID.USER, sessionUser.getProfile());
		}

		return sessionUser;
	}

	public static AuthorizedUser setSsoUser(AuthorizedUser user) {
		if (user != null) {
			SubsessionManager.setAttribute(SessionAttribute.ID.SSO_USER, user.getProfile());
		}

		return user;
	}

	public static Optional<AuthorizedUser> findWebSessionUser() {
		// Scans every registered session in the registry's order and returns the first with a
		// system user under USER; empty when there is none.
		WebsessionRegistry registry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);

		return registry.getSessions().stream().map(session -> getRawUser(session)).filter(Objects::nonNull).findFirst();
	}

	private static AuthorizedUser getRawUser(WebSession withSession) {
		if (withSession == null) {
			return null;
		}

		if (withSession.hasAttribute(SessionAttribute.ID.USER)) {
			ResourceReference ref = (ResourceReference) withSession.getSubsessionAttribute(SessionAttribute.ID.USER);

			if (ref != null //
					&& UserTypes.isSystemUser((AuthorizedUser) ref.getResource())) {
				return (AuthorizedUser) ref.getResource();
			}
		}

		return null;
	}

	public static AuthorizedUser current() {
		return getCurrent();
	}

	public static AuthorizedUser currentOrThrow() {
		return getCurrentOrThrow();
	}

	/** Same as {@link #getCurrent()}. */
	public static AuthorizedUser getSessionUser() {
		return getCurrent();
	}
}
