/*
 * Builds a multi-line text report of one session manager. The report holds a header with the
 * identifier and age, then the client, the attributes, a summary line per subsession, each
 * subsession's full description and the JSP navigation history. Sections are appended in a fixed
 * order to one StringBuilder, joined by the caller's separator, and empty sections are skipped. An
 * exception on one subsession is only logged at debug level, so one broken subsession does not
 * stop the rest of the report.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.state.SessionState;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionDescriber;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;

class WebsessionDetailsFormatter
{
   private final SessionManager websession;
   /**
    * Put before each entry, and twice before each subsession or navigation heading; WebsessionInfo
    * passes a newline.
    */
   private final String separator;

   WebsessionDetailsFormatter(final SessionManager websession, final String separator)
   {
      this.websession = websession;
      this.separator = separator;
   }

   String format()
   {
      // A null manager yields an empty string, not a header.
      if (websession == null)
         return "";
      return buildDescription();
   }

   private String buildDescription()
   {
      final StringBuilder result = new StringBuilder();

      appendHeader(result);
      appendClientInfo(result);
      appendAttributes(result);
      appendSynergisSessions(result);
      appendSessionDetails(result);
      appendNavigation(result);

      return result.toString();
   }

   private void appendHeader(final StringBuilder result)
   {
      // Age runs from the manager's creation to now; for example, a manager created 90 000 ms ago
      // shows the formatted duration of 90 seconds.
      result.append("Web (HTTP, servlet) session ") //
         .append(websession.getIdentifier()) //
         .append(" (") //
         .append(DateUtil.formatDuration(System.currentTimeMillis() - websession.getCreationTime())) //
         .append(")");
   }

   private void appendSynergisSessions(final StringBuilder result)
   {
      if (!websession.hasSubsessions())
         return;

      result.append(separator).append(separator).append("SynerGIS sessions:");
      for (WebSession synergisSession : websession.getSubsessions())
      {
         try
         {
            result.append(separator) //
               .append("\t") //
               .append(synergisSession.getIdentifier());
            // Expired subsessions get only the marker, because continue skips the age, project and
            // user parts.
            if (synergisSession.isExpired())
            {
               result.append(" - EXPIRED");
               continue;
            }
            appendSessionAge(synergisSession, result);
            appendProjectName(synergisSession, result);
            appendUserName(synergisSession, result);
         }
         catch (Exception e)
         {
            // The exception is swallowed, and any text already appended for this subsession stays
            // in the result.
            if (Logs.CONTROLLER.isDebugEnabled())
               Logs.CONTROLLER.debug(e);
         }
      }
   }

   private static void appendSessionAge(WebSession synergisSession, final StringBuilder result)
   {
      // The value shown is the subsession's getTimeToLive, in parentheses.
      result.append(" (").append(DateUtil.formatDuration(synergisSession.getTimeToLive())).append(")");
   }

   private static void appendProjectName(final WebSession synergisSession, final StringBuilder result)
   {
      // Checked first because projectNameOf dereferences the attribute without a null check.
      if (synergisSession.hasAttribute(SessionAttribute.ID.GROUP_PROJECT))
         result.append(", ").append(projectNameOf(synergisSession));
   }

   private static void appendUserName(WebSession synergisSession, final StringBuilder result)
   {
      final String userName = userNameOf(synergisSession);
      // Blank names are left out, including the empty string returned when no user resolves.
      if (StringUtils.isNotBlank(userName))
         result.append(", " + userName);
   }

   private void appendSessionDetails(final StringBuilder result)
   {
      if (!websession.hasSubsessions())
         return;

      result.append(separator).append(separator).append("SynerGIS sessions - details:");
      for (WebSession synergisSession : websession.getSubsessions())
      {
         try
         {
            // SessionDescriber produces the text, and a failure skips only this subsession's
            // entry.
            result.append(separator).append(new SessionDescriber(synergisSession).describe());
         }
         catch (Exception e)
         {
            if (Logs.CONTROLLER.isDebugEnabled())
               Logs.CONTROLLER.debug(e);
         }
      }
   }

   private void appendClientInfo(final StringBuilder result)
   {
      final Client client = websession.getClientInfo();
      if (client == null)
         return;

      result.append(separator).append(client.toString());
   }

   private void appendAttributes(final StringBuilder result)
   {
      // Only the attribute values are printed, not their keys.
      if (websession.getAttributes().isEmpty())
         return;

      result.append(separator).append("Web session atributes:");
      for (final SessionAttribute.ID id : websession.getAttributes().keySet())
         result.append(separator).append("* ").append(websession.getAttributes().get(id));
   }

   private void appendNavigation(final StringBuilder result)
   {
      if (!websession.hasJspBindings())
         return;

      result.append(separator).append(separator).append("Navigation:");
      // Remembers the last printed session data so that it is written only when it changes between
      // consecutive entries; because it starts as null, the first entry prints its data whenever
      // that data is non-null.
      SessionKey state = null;
      for (final SessionState jspState : websession.getJspBindings())
      {
         // The offset is relative to the manager's creation; for example, a JSP state created 5
         // 000 ms after the manager shows the duration of 5 seconds.
         result.append(separator).append("- ") //
            .append(DateUtil.formatDuration(jspState.getCreationTime() - websession.getCreationTime())) //
            .append(": \t").append(jspState.getJsp());
         if (!jspState.getSessionData().equals(state))
         {
            state = jspState.getSessionData();
            result.append(" - ").append(state);
         }
      }
   }

   private static String projectNameOf(final WebSession synergisSession)
   {
      // Requires the attribute to be present and to hold a GroupProject with a project.
      return synergisSession.<GroupProject>getSubsessionAttribute(SessionAttribute.ID.GROUP_PROJECT) //
         .getProject().getIdentifier();
   }

   private static String userNameOf(WebSession synergisSession)
   {
      // When no user resolves the result is "", which appendUserName then omits.
      final AuthorizedUser user = SessionUsers.resolveUser(synergisSession);
      if (user == null)
         return "";
      return user.getKey();
   }
}
