package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.UserRegistry;

import java.util.Optional;

public class OauthLoginSession
{
	private OauthLoginSession()
	{
	}

	/**
	 * Clear the current session of oauth user infos
	 */
	public static void logout(WebSession session)
	{
		// The stored login is unregistered first, since it cannot be found once the attribute is
		// removed.
		if (session.hasAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH))
		{
			findInSession(session).ifPresent(UserRegistry::unregister);
		}
		session.removeAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH);
	}


	/**
	 * Fetches a {@link OauthLogin} for the current context.
	 *
	 */
	public static OauthLogin getCurrent()
	{
		// Creates and stores a new login if none is present, so callers always get an instance.
		return SubsessionManager.hasAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH) ? (OauthLogin) SubsessionManager.getAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH)
				: createAndStore();
	}


	/**
	 * Attempts to find a {@link OauthLogin} inside the current session.
	 *
	 * @param session
	 *            target session
	 * @return oauth user info, if any can be found
	 */
	public static Optional<OauthLogin> findInSession(WebSession session)
	{
		// Only reads the given session; it never creates a login.
		if (session.hasAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH))
		{
			return Optional.of((OauthLogin) session.getAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH).getValue());
		}
		else
		{
			return Optional.empty();
		}
	}

	private static OauthLogin createAndStore()
	{
		final OauthLogin portalUserLogin = new OauthLogin();
		SubsessionManager.setAttribute(SessionAttribute.ID.NAMED_USER_LOGIN_OAUTH, portalUserLogin);
		return portalUserLogin;
	}
}
