package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolEntry;

import java.util.Collection;

/**
 * Turns the configuration of one tool type into its client structure on the tool list.
 */
abstract class ToolItemAdder<C extends Tool_Base>
{
   /**
    * @return the type of tool this converter handles
    */
   abstract TOOL getToolType();

   /**
    * Adds the client structure for the configured tool to the supplied tool list.
    *
    * @param config the config element for the requested tool
    */
   abstract void populate(TOOL_LIST_Client tools, C config);

   /**
    * Adds a tool item to the tool list for every entry of this adder's tool type
    */
   final void addToolItems(Collection<ToolEntry> tools, TOOL_LIST_Client client)
   {
      // Entries of other tool types are ignored, so several adders can safely run over the same
      // list.
      for (ToolEntry tool : tools)
      {
         if (tool.getTool() == getToolType())
         {
            try
            {
               addToolItemFor(tool, client);
            }
            catch (Exception e)
            {
               // Falls back to the entry's string form when the entry has no tool.
               String toolName = tool.getTool() != null ? tool.getTool().name() : tool.toString();
               String message = "The button '" + toolName
                  + "' could not be added, because of an error with the configured functionality.";

               ThrowableUtil.logWarn(Logs.CONFIG, message, e);
            }
         }
      }
   }

   /**
    * The unchecked cast relies on entries of this adder's tool type carrying a config of type C.
    */
   void addToolItemFor(ToolEntry tool, TOOL_LIST_Client client)
   {
      populate(client, (C) tool.getBase());
   }
}
