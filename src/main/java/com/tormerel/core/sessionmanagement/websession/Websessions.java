/*
 * Keeps one process-wide cache from websession scope to a slot holding that websession's
 * SessionManager, filled lazily as requests arrive and emptied when servlet sessions end,
 * subsessions report events or everything is cleared. The cache is a static field created on first
 * use and shared by every instance, while each instance owns its own request dispatcher. Compound
 * cache updates hold LOCK. renewWebsession moves a manager from the old servlet session id to the
 * new one, marking it rebound first so that removeWebsession refuses to drop it during the swap.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionManagerSlot;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.SystemSessionType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.n.SessionRequestGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Sessions are bound to servlet sessions
 * A servlet session may be bound to multiple subsessions
 */
public class Websessions implements WebsessionRegistry
{
   public static final int DEFAULT_TIMEOUT_MINUTES = 30;
   public static final int DEFAULT_TIMEOUT_SECONDS = 15;
   private static final Logger LOG = Logs.CONTROLLER;
   private static final int SECONDS_PER_MINUTE = 60;
   /**
    * 3 * 60 * 1000 = 180000 milliseconds, that is three minutes.
    */
   public static final int CLEANUP_INTERVAL_MILLIS = 3 * 60 * 1000;
   /**
    * Guards cache creation, listing, clearing, removal and renewal; synchronized is reentrant, so
    * removeWebsession may run while a caller already holds it.
    */
   private static final Object LOCK = new Object();
   /**
    * Static, so all instances share one cache; stays null until the first getCache call.
    */
   private static Cache<SessionScope, SessionManagerSlot> cache;
   /**
    * Built with this registry, so the dispatcher can call back into it.
    */
   private final SessionRequestDispatcher sessionHandler = new SessionRequestDispatcher(this);

   @Override
	public SessionRequestDispatcher getSessionHandler()
   {
      return sessionHandler;
   }

   private static Cache<SessionScope, SessionManagerSlot> getCache()
   {
      // Checked outside the lock, then again inside it, so two threads racing on first use still
      // create only one cache.
      if (cache == null)
      {
         synchronized (LOCK)
         {
            if (cache == null)
               cache = CacheFactory.create("websessions", SessionManagerSlot.class);
         }
      }
      return cache;
   }

   @Override
	public List<SessionManager> listWebsessions()
   {
      synchronized (LOCK)
      {
         // Returns a new list; slots that hold no manager yet are skipped.
         return getCache().values().stream() //
            .filter((slot) -> slot.getSession().isPresent()) //
            .map((slot) -> slot.getSession().get()) //
            .collect(Collectors.toList());
      }
   }

   @Override
	public Optional<SessionManager> getWebsession(final IHttpRequestWrapper httpRequestWrapper)
   {
      if (httpRequestWrapper == null)
         return Optional.empty();
      return findWebsession(httpRequestWrapper.getWebsessionId());
   }

   @Override
	public Optional<SessionManager> findWebsession(final SessionScope webSessionId)
   {
      // Null or blank scopes return empty without a cache lookup.
      if (webSessionId == null || webSessionId.isBlank())
         return Optional.empty();

      final SessionManagerSlot slot = getCache().get(webSessionId);
      if (slot == null)
      {
         if (Logs.CONTROLLER.isDebugEnabled())
            Logs.CONTROLLER.debug(String.format("No web session with id %s found", webSessionId));
         return Optional.empty();
      }

      return slot.getSession();
   }

   @Override
	public int getTimeoutInMinutes()
   {
      // Integer division truncates: 90 seconds gives 1 minute, 59 seconds gives 0.
      return WebSessionListener.getTimeoutInSeconds() / SECONDS_PER_MINUTE;
   }

   @Override
	public void clearAll()
   {
      synchronized (LOCK)
      {
         // Every slot is invalidated before the cache is emptied, and both steps hold LOCK, so no
         // slot can be added in between.
         for (SessionManagerSlot slot : getCache().values())
            slot.invalidate();
         getCache().clear();
      }
   }

   @Override
	public SessionManager getOrCreateWebsession(final IHttpRequestWrapper httpRequestWrapper)
   {
      // Only the first requests set the listener timeout; a request reporting 15 seconds leaves it
      // unset, so a later request tries again, while 1800 is stored as is.
      if (WebSessionListener.isTimeoutNotSetYet())
      {
         int timeoutInSeconds = httpRequestWrapper.getSessionTimeoutInSeconds();
         if (timeoutInSeconds != DEFAULT_TIMEOUT_SECONDS)
            WebSessionListener.setTimeout(timeoutInSeconds);
      }

      // Unlocked lookup first; on a miss the lookup is repeated under LOCK, so two concurrent
      // first requests for one id share a single slot.
      SessionManagerSlot slot = getCache().get(httpRequestWrapper.getWebsessionId());
      if (slot == null)
      {
         synchronized (LOCK)
         {
            slot = getCache().get(httpRequestWrapper.getWebsessionId());
            if (slot == null)
            {
               slot = WebsessionStoreFactory.createStore(httpRequestWrapper);
               getCache().put(httpRequestWrapper.getWebsessionId(), slot);
            }
         }
      }

      Optional<SessionManager> optSession = slot.getSession();
      final SessionManager webSession;
      // For an existing manager, the security manager, when one is configured, checks the
      // request's IP address against the session; otherwise a new manager is created and stored in
      // the slot.
      if (optSession.isPresent())
      {
         webSession = optSession.get();
         final SessionRequestGuard securityManager = ApplicationServices.getInstance().getSecurityManager();
         if (securityManager != null)
            securityManager.verifySessionOrigin(optSession.get(), httpRequestWrapper.getIpAddress());
      }
      else
      {
         webSession = WebsessionFactory.create(httpRequestWrapper);
         slot.setSession(webSession);
      }
      return webSession;

   }

   @Override
	public void onSessionEvent(final WebSessionSlot wrapper)
   {
      if (wrapper == null)
         return;

      // Only a wrapper holding a session leads to a removal, keyed by that session's scope.
      wrapper.getSession().map(WebSession::getScope).ifPresent(this::removeWebsession);
   }

   @Override
	public boolean removeWebsession(final SessionScope webSessionId)
   {
      synchronized (LOCK)
      {
         if (webSessionId.isBlank())
            return false;

         // A manager marked rebound by renewWebsession is kept; removal reports false.
         if (isInvalidated(webSessionId))
         {
            return false;
         }

         // Endpoints registered for this scope's local user are unregistered in every REST project
         // context before the slot leaves the cache.
         this.registryProjectContext().getRegistry().values().stream()//
            .forEach(contextRest -> contextRest.getEndpointRegistry().unregisterEndpointsLocalUser(webSessionId));

         // Order: drop from the cache, log, release the manager's thread, then invalidate the
         // slot; the result is true only when a slot was cached.
         final SessionManagerSlot slot = getCache().remove(webSessionId);
         logRemoval(webSessionId);
         trackRemoval(slot);
         logInvalidation(webSessionId, slot);

         return slot != null;
      }
   }

   private static void logRemoval(final SessionScope webSessionId)
   {
      if (LOG.isDebugEnabled())
         LOG.debug(String.format("websession %s removed", webSessionId));
   }

   private static void trackRemoval(final SessionManagerSlot slot)
   {
      if (slot == null)
         return;
      try
      {
         // A failure here is logged with the FAILOVER code and not rethrown, so the slot is still
         // invalidated afterwards.
         slot.getSession().ifPresent(SessionManager::releaseThread);
      }
      catch (Exception e)
      {
         ThrowableUtil.wrapWithCode("Failed to track the websession removal", e, LOG_ERROR_CODE.FAILOVER).log();
      }
   }

   private static void logInvalidation(final SessionScope webSessionId, final SessionManagerSlot slot)
   {
      if (slot != null)
      {
         slot.invalidate();
      }
      else if (LOG.isTraceEnabled())
      {
         LOG.trace(String.format("No wrapper found (session not invalidated) for %s ", webSessionId));
      }
   }

   private boolean isInvalidated(SessionScope webSessionId)
   {
      try
      {
         // True only when a cached manager is marked rebound; an IllegalStateException from the
         // lookup counts as not rebound, so removal goes on.
         return findWebsession(webSessionId) //
            .filter(SessionManager::isRebound) //
            .isPresent();
      }
      catch (IllegalStateException e)
      {
         return false;
      }
   }

   @Override
	public void onHttpSessionDestroyed(final HttpSession session)
   {
      if (session == null)
         return;

      // fromString drops any suffix after a dot from the servlet session id before the lookup.
      removeWebsession(WebsessionIdFactory.fromString(session.getId()));
   }

   @Override
	public void handleRequestStart(final IHttpRequestWrapper httpRequestWrapper)
   {
      sessionHandler.executeWithDefaultSession(httpRequestWrapper);
   }
   
   /**
    * Runs the same dispatcher call as handleRequestStart.
    */
   @Override
   public void handleRequestEnd(final IHttpRequestWrapper httpRequestWrapper)
   {
      sessionHandler.executeWithDefaultSession(httpRequestWrapper);
   }

   @Override
	public List<WebSession> listSubsessions()
   {
      synchronized (LOCK)
      {
         final List<WebSession> result = new ArrayList<WebSession>();

         final Cache<SessionScope, SessionManagerSlot> cache = getCache();
         for (final SessionScope id : cache.keySet())
         {
            try
            {
               // A slot whose session throws IllegalStateException is removed from the cache and
               // left out of the result.
               cache.get(id).getSession().ifPresent(session -> result.addAll(session.getSubsessions()));
            }
            catch (IllegalStateException e)
            {
               if (Logs.USER.isDebugEnabled())
               {
                  Logs.USER.debug(String.format("Found invalidated session %s in the websessions cache. Removing the session from the cache.", id.getIdentifier()), e);
               }
               removeWebsession(id);
            }
         }
         return result;
      }
   }

   @Override
	public void renewWebsession()
   {
      synchronized (LOCK)
      {
         // Nothing is renewed without a current subsession, for a SYNSERVICE subsession, or when
         // the request already carries a new servlet session.
         final WebSession subsession = SubsessionManager.getCurrent();
         if (subsession == null)
            return;

         if (SessionFactory.isOfType(subsession.getKey(), SystemSessionType.SYNSERVICE))
            return;

         final IHttpRequestWrapper httRequestWrapper = HttpRequestWrapper.getInstanceFromCurrentThread();
         if (httRequestWrapper.hasNewSession())
            return;

         final SessionManager websession = getOrCreateWebsession(httRequestWrapper);
         // Marked rebound before the servlet session is replaced, so removal of the old scope is
         // refused while the swap runs.
         websession.markRebound();

         // Scopes are read before and after the invalidation to key the old and new cache entries.
         SessionScope oldScope = httRequestWrapper.getWebsessionId();
         httRequestWrapper.invalidateWebSessionAndCreateNewOne();
         SessionScope newScope = httRequestWrapper.getWebsessionId();

         websession.rebind(newScope);
         // A fresh slot is stored under the new scope before the old scope's entry is dropped.
         final SessionManagerSlot wrapper = WebsessionStoreFactory.createStore(httRequestWrapper);
         getCache().put(newScope, wrapper);
         getCache().remove(oldScope);
         // Makes the same subsession current again on this thread after the servlet session swap.
         SubsessionManager.setCurrent(subsession);
      }
   }

   @Override
	public String toString()
   {
      return "Web sessions";
   }

   @Override
	public String toString(final HttpServletRequest servletRequest)
   {
      // Gives an empty string when the request has no websession.
      return getWebsession(HttpRequestWrapper.fromRequest(servletRequest)) //
         .map((ws) -> new WebsessionInfo(ws).format(FileUtil.NEW_LINE)) //
         .orElseGet(() -> "");
   }
}
