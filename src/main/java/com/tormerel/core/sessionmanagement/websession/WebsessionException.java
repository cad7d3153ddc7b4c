/*
 * Session exception for a websession that is missing or must not be used, and it can only be built
 * through its two factory methods. Both produce the message "websession (id: X) ..." and carry the
 * session-expired client error code with no cause.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.util.CLIENT_ERROR_CODE;

public class WebsessionException extends SessionException
{
   private static final long serialVersionUID = 2122878333830383896L;

   private WebsessionException(final SessionScope websessionId, final String message)
   {
      // Both factories share the null cause and the fixed SESSION_EXPIRED code.
      super(formatMessage(websessionId, message), null, CLIENT_ERROR_CODE.SESSION_EXPIRED);
   }

   private static String formatMessage(final SessionScope websessionId, final String message)
   {
      // websessionId must not be null, because its identifier fills the %s.
      return String.format("websession (id: %s) %s", websessionId.getIdentifier(), message);
   }

   public static WebsessionException ofUnusable(final SessionScope websessionId)
   {
      return new WebsessionException(websessionId, "should not be used");
   }

   public static WebsessionException ofMissing(final SessionScope websessionId)
   {
      return new WebsessionException(websessionId, "does not exist");
   }
}
