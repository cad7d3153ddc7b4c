/*
 * Creates a new session manager for a request and logs the manager's details at debug level. The
 * request type picks the implementation: an FtsSubindexRequestContext gets a
 * SingleSubsessionWebsession and every other wrapper gets a WebsessionImpl. Both are built from
 * the request's websession id and from a client created from the same request.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.client.agent.ClientFactory;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.functions.impl.fts.session.SingleSubsessionWebsession;

import org.apache.log4j.Logger;

public class WebsessionFactory
{
   private static final Logger LOG = Logs.CONTROLLER;

   private WebsessionFactory()
   {
      // forbid instantiation
   }

   public static SessionManager create(IHttpRequestWrapper wrapper)
   {
      final SessionManager result = instantiate(wrapper);
      logCreation(result);
      return result;
   }

   private static SessionManager instantiate(IHttpRequestWrapper wrapper)
   {
      // The subtype check has to come first because the WebsessionImpl branch accepts any wrapper.
      if (wrapper instanceof FtsSubindexRequestContext)
      {
         return new SingleSubsessionWebsession(wrapper.getWebsessionId(), ClientFactory.create(wrapper));
      }
      return new WebsessionImpl(wrapper.getWebsessionId(), ClientFactory.create(wrapper));
   }

   private static void logCreation(final SessionManager result)
   {
      // Guarded so that the full WebsessionInfo report is built only when debug output is on.
      if (LOG.isDebugEnabled())
         LOG.debug("websession created: " + new WebsessionInfo(result).format(FileUtil.NEW_LINE));
   }
}
