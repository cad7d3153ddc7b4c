package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Registry of websessions keyed by SessionScope. Each websession is bound to one servlet session
 * and may hold several subsessions.
 */
public interface WebsessionRegistry extends IInjectableRestProjectContextRegistry
{

   List<SessionManager> listWebsessions();

   Optional<SessionManager> getWebsession(IHttpRequestWrapper httpRequestWrapper);

   /**
    * Returns empty when no websession is registered under the scope.
    */
   Optional<SessionManager> findWebsession(SessionScope scope);

   int getTimeoutInMinutes();

   SessionManager getOrCreateWebsession(IHttpRequestWrapper httpRequest);

   void onSessionEvent(WebSessionSlot wrapper);

   void onHttpSessionDestroyed(HttpSession session);

   /**
    * Returns true only when a cached entry was actually removed.
    */
   boolean removeWebsession(SessionScope id);

   void handleRequestStart(final IHttpRequestWrapper httpRequestWrapper);
   
   void handleRequestEnd(final IHttpRequestWrapper httpRequestWrapper);

   List<WebSession> listSubsessions();

   SessionRequestDispatcher getSessionHandler();

   /**
    * Moves the current websession to a new servlet session while keeping its subsessions.
    */
   void renewWebsession();

   void clearAll();

   String toString(final HttpServletRequest httpRequest);
}
