package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.util.StringUtil;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class WebsessionIdFactory
{
   /**
    * A single shared instance, so empty() always returns the same object.
    */
   private static final WebsessionId EMPTY_ID = new WebsessionId("");

   private WebsessionIdFactory()
   {
      // forbid instantiation
   }

   public static SessionScope createRandomId()
   {
      // Dashes are stripped and the text is uppercased with a fixed locale, so the result does not
      // depend on the default locale.
      return new WebsessionId(StringUtil.createUID().replace("-", "").toUpperCase(Locale.ENGLISH));
   }

   public static SessionScope fromString(String identifier)
   {
      // The id that a request names may carry the container's worker after a dot (Jetty: node0abc.node0), which
      // the session's own id does not (node0abc): the web session is the id without it.
      return new WebsessionId(StringUtils.substringBefore(identifier, "."));
   }

   public static SessionScope empty()
   {
      return EMPTY_ID;
   }
}
