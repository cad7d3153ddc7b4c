/*
 * Builds the slot for a request's session manager, backed by the servlet session wrapper that the
 * request returns from getOrCreateServletSessionWrapper.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionManagerSlot;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class WebsessionStoreFactory
{
   private WebsessionStoreFactory()
   {
      // forbid instantiation
   }

   public static SessionManagerSlot createStore(final IHttpRequestWrapper httpRequestWrapper)
   {
      return new ServletWebsessionStore(httpRequestWrapper.getOrCreateServletSessionWrapper());
   }
}
