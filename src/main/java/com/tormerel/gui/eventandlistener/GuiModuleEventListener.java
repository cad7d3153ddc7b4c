/*
 * Spring component whose handleClose receives each published GuiModuleCloseEvent and writes a
 * "user;label;CLOSE" line to the GUI event log.
 */
package com.tormerel.gui.eventandlistener;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.logging.Logs;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class GuiModuleEventListener
{
   @EventListener
   public void handleClose(GuiModuleCloseEvent event)
   {
      logClose(event.getData().getUser(), event.getData().getLabel());
   }

   private static void logClose(AuthorizedUser user, String label)
   {
      // The check skips formatting when info logging is off. The user is printed through its
      // toString.
      if (Logs.GUI_EVENT.isInfoEnabled())
      {
         Logs.GUI_EVENT.info(String.format("%s;%s;CLOSE", user, label));
      }
   }
}
