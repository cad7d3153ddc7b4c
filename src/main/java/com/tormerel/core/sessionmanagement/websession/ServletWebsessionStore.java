/*
 * Keeps one session manager as an attribute of one servlet session, so the store reads, writes and
 * ends that manager through the servlet session wrapper. A null wrapper turns every operation into
 * a no-op or an empty result. Invalidation first clears the manager's subsessions and then ends
 * the servlet session, and it logs any failure instead of throwing it.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionManagerSlot;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.SessionWrapper;

import java.util.Optional;

class ServletWebsessionStore implements SessionManagerSlot
{
   /**
    * Attribute key used by every get and set, so changing it leaves managers already stored under
    * the old key unreachable.
    */
   protected static final String ATTRIBUTE_NAME = "synergis_web_session";
   private final SessionWrapper servletSession;

   ServletWebsessionStore(final SessionWrapper servletSession)
   {
      this.servletSession = servletSession;
   }

   @Override
	public Optional<SessionManager> getSession()
   {
      if (servletSession == null)
         return Optional.empty();

      final Object value = servletSession.getAttribute(ATTRIBUTE_NAME);
      if (value == null)
         return Optional.empty();

      // A value of any other type under the key is treated as absent rather than cast.
      if (value instanceof SessionManager)
         return Optional.of((SessionManager) value);
      return Optional.empty();
   }

   @Override
	public void setSession(final SessionManager websession)
   {
      if (servletSession == null)
         return;
      servletSession.setAttribute(ATTRIBUTE_NAME, websession);
   }

   @Override
	public void invalidate()
   {
      if (servletSession == null)
         return;

      // Declared outside the try so that the log message can still include the id when a later
      // step fails.
      SessionScope id = null;
      try
      {
         id = servletSession.getSessionId();
         // The manager is looked up through the servlet session, so this step has to run before
         // that session is invalidated.
         getSession().ifPresent(SessionManager::clearSubsessions);
         servletSession.invalidate();
      }
      catch (Exception e)
      {
         ThrowableUtil.wrapWithCode("failed to stop the websession" + (id == null ? "" : " " + id), e, LOG_ERROR_CODE.FAILOVER).log();
      }
   }
}
