/*
 * Keeps one PortalLogin per session under the NAMED_USER_LOGIN_TOKEN attribute. getCurrent works
 * on the current context through SubsessionManager and creates and stores a login when none
 * exists. findInSession only reads a given WebSession and never creates one. logout unregisters
 * the stored login from UserRegistry, then drops the attribute.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.UserRegistry;

import java.util.Optional;

public class PortalLoginSession
{
	private PortalLoginSession()
	{
	}

	public static void logout(WebSession session)
	{
		if (session.hasAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN))
		{
			// Unregistering must happen before the removal below, since afterwards findInSession
			// would return empty and the login would stay registered.
			findInSession(session).ifPresent(UserRegistry::unregister);
		}
		// Runs even when the attribute is absent, so logout is harmless on a session without a
		// portal login.
		session.removeAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN);
	}

	/**
	 * Fetches a {@link PortalLogin} for the current context.
	 *
	 */
	public static PortalLogin getCurrent()
	{
		// Lazily creates the login on first use, so later calls find the stored one instead of
		// creating another.
		return SubsessionManager.hasAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN) ? (PortalLogin) SubsessionManager.getAttribute(
				SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN) : createAndStore();
	}

	private static PortalLogin createAndStore()
	{
		final PortalLogin created = new PortalLogin();
		SubsessionManager.setAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN, created);
		return created;
	}

	/**
	 * Attempts to find a {@link PortalLogin} inside the current session.
	 *
	 * @param session
	 *            target session
	 * @return portal user login info
	 */
	public static Optional<PortalLogin> findInSession(WebSession session)
	{
		if (session.hasAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN))
		{
			// The session attribute is a wrapper; getValue yields the stored PortalLogin.
			return Optional.of((PortalLogin) session.getAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_TOKEN).getValue());
		}
		return Optional.empty();
	}
}
