/*
 * Wraps a GuiModuleCloseData as the payload of a published close event.
 */
package com.tormerel.gui.eventandlistener;

public class GuiModuleCloseEvent
{
   private final GuiModuleCloseData data;

   public GuiModuleCloseEvent(GuiModuleCloseData data)
   {
      this.data = data;
   }

   public GuiModuleCloseData getData()
   {
      return data;
   }
}
