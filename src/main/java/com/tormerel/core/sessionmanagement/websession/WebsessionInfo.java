/*
 * Read-only view of one session manager for listings and logs. User names and project names are
 * collected from each subsession into insertion-ordered sets, so a duplicate appears once, and the
 * set is comma-joined. Any exception during collection is logged and the result becomes "".
 * Detailed multi-line output is handed to WebsessionDetailsFormatter.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.login.LoginSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.util.logging.Logs;

import java.util.LinkedHashSet;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WebsessionInfo
{
	private final SessionManager websession;

	public WebsessionInfo(SessionManager websession)
	{
		this.websession = websession;
	}

	public String getIdentifier()
	{
		// There is no null check on the manager here, unlike in the name getters.
		return websession.getIdentifier();
	}

	public String getUserNames()
	{
		try
		{
			if (websession == null)
				return "";
			// LinkedHashSet drops duplicates but keeps first-seen order; for example, subsessions
			// of users a, b and a give "a,b".
			LinkedHashSet<String> userNames = new LinkedHashSet<>();
			for (WebSession webSession: websession.getSubsessions())
				Optional.ofNullable(userNameOf(webSession)) //
						.ifPresent(userNames::add);
			return StringUtils.join(userNames, ",");
		}
		catch (Exception e)
		{
			Logs.CONTROLLER.error(e);
			return "";
		}
	}

	/**
	 * Falls back to the login session's text when no authorized user resolves, and returns null
	 * when neither exists; the caller skips null names.
	 */
	private static String userNameOf(WebSession webSession)
	{
		AuthorizedUser user = SessionUsers.resolveUser(webSession);
		if (user != null)
			return user.getKey();
		return authorizationOf(webSession);
	}

	private static String authorizationOf(WebSession webSession)
	{
		final LoginSession login = LoginSessions.fromSession(webSession);
		if (login != null)
			return login.toString();
		return null;
	}

	public String getProjectNames()
	{
		try
		{
			if (websession == null)
				return "";
			LinkedHashSet<String> projectNames = new LinkedHashSet<>();
			for (WebSession webSession: websession.getSubsessions())
				Optional.ofNullable(projectNameOf(webSession)) //
						.ifPresent(projectNames::add);
			return StringUtils.join(projectNames, ",");
		}
		catch (Exception e)
		{
			Logs.CONTROLLER.error(e);
			return "";
		}
	}

	private static String projectNameOf(WebSession webSession)
	{
		String projectName = null;
		// The group project attribute takes precedence; the request cache is consulted only when
		// that gives a blank name and the subsession has the external call attribute.
		if (webSession.hasAttribute(SessionAttribute.ID.GROUP_PROJECT))
			projectName = webSession //
					.<GroupProject>getSubsessionAttribute(SessionAttribute.ID.GROUP_PROJECT) //
					.getProject().getIdentifier();
		if (StringUtils.isBlank(projectName) && webSession.hasAttribute(SessionAttribute.ID.EXT_CALL))
		{
			// The RequestCache is fetched from the injector on each call; when there are no cached
			// call parameters for the session the result is "", which is non-null and so is still
			// added by the caller.
			projectName = InjectorHolder.getInjector().getInstance(RequestCache.class) //
					.getForSession(webSession) //
					.map(CallParameters::getProject) //
					.orElseGet(() -> "");
		}
		return projectName;
	}

	public long getCreationTime()
	{
		// There is no null check on the manager here, unlike in getSessionCount.
		return websession.getCreationTime();
	}

	public int getSessionCount()
	{
		if (websession == null)
			return 0;
		return websession.subsessionCount();
	}

   public String format(final String newLine)
   {
      // The argument is the separator placed between the report lines.
      return new WebsessionDetailsFormatter(websession, newLine).format();
   }

   @Override
	public String toString()
   {
      final ToStringBuilder result = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      // A null manager shows "N/A" instead of failing.
      result.append("websessionId", websession == null ? "N/A" : websession.getIdentifier());
      return result.toString();
   }

	/** Same as {@link #getIdentifier()}. */
	public String getIdentifier2() {
		return getIdentifier();
	}
}
