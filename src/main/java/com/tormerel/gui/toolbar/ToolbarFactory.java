/*
 * Single entry point for toolbar builders. It returns null when the group project has no base
 * toolbar, logging a client error if a tool was requested. Otherwise it chooses the builder class
 * by GUI type, runs init and returns the filled builder.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.gui.toolsupport.filter.ClientFilterFactory;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.Optional;

public class ToolbarFactory
{
   /**
    * The class is used only through its static method.
    */
   private ToolbarFactory()
   {
   }

   public static ToolbarBuilder create(EGui gui, GroupProject authorization, AuthorizedUser user,
      Optional<CallParameters> request)
   {
      if (authorization.getBaseTools() == null)
      {
         if (request.isPresent())
         {
            ITool requestedTool = request.get().getTool();

            if (requestedTool != null)
            {
               // The error is logged, not thrown, and the caller receives null.
               new UncheckedException("No toolbar available. The requested tool " + requestedTool.name() + " can not be opened",
                  null, CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE, requestedTool.name()).log();
            }
         }

         return null;
      }

      final ClientListFilter filter = ClientFilterFactory.forGui(gui);

      ToolbarBuilder result;

      // flexjs and mobile get their own subclasses, and every other GUI uses the plain builder. An
      // absent request is passed on as null.
      switch (gui)
      {
      case flexjs:
         result = new FlexJsToolbarBuilder(authorization, user, request.orElseGet(() -> null), filter);
         break;

      case mobile:
         result = new MobileToolbarBuilder(authorization, user, request.orElseGet(() -> null), filter);
         break;

      default:
         result = new ToolbarBuilder(authorization, user, request.orElseGet(() -> null), filter);
         break;
      }

      // init runs here so every returned builder already has its tool list filled.
      result.init();

      return result;
   }
}
