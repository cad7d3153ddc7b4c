/*
 * Keeps an external call's parameters as an attribute of the web subsession, so a later request in
 * that subsession can read them back. Reads through getCurrent and writes through store both use
 * SubsessionManager's current subsession, while getForSession reads any given session.
 */
package com.tormerel.core.connectivity.external;

import com.google.inject.Singleton;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

import java.util.Optional;

@Singleton
public class ExternalCallSessionStore implements RequestCache
{
	@Override
	public Optional<CallParameters> getCurrent()
	{
		return getForSession(SubsessionManager.getCurrent());
	}


	@Override
	public Optional<CallParameters> getForSession(WebSession session)
	{
		// A null session, or one without the attribute, yields empty rather than null.
		if (session != null && session.hasAttribute(SessionAttribute.ID.EXT_CALL))
		{
			return Optional.of((CallParameters) session.getSubsessionAttribute(SessionAttribute.ID.EXT_CALL));
		}
		else
		{
			return Optional.empty();
		}
	}


	@Override
	public void store(CallParameters externalCall)
	{
		SubsessionManager.setAttribute(SessionAttribute.ID.EXT_CALL, externalCall);
	}

}
