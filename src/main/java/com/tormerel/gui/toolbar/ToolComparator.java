/*
 * Orders tool entries. Entries with a priority come before entries without one, two prioritized
 * entries compare by their priority values, and two entries without priority fall back to the
 * global tool order from Tools.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.Tools;
import com.tormerel.functions.impl.tool.ToolEntry;

import java.util.Comparator;

/**
 * A comparator to find out the order of two {@link ToolEntry} values.
 */
class ToolComparator implements Comparator
{
   private static final Comparator<ITool> TOOL_ORDER = Tools.getComparator();

   public int compareTools(ToolEntry o1, ToolEntry o2)
   {
      if (!o2.hasPriority())
      {
         if (o1.hasPriority())
         {
            return -1;
         }

         return TOOL_ORDER.compare(o1.getTool(), o2.getTool());
      }

      if (!o1.hasPriority())
      {
         return 1;
      }

      return o1.getPriority().compareTo(o2.getPriority());
   }

   @Override
   public int compare(Object o1, Object o2)
   {
      return compareTools((ToolEntry) o1, (ToolEntry) o2);
   }
}
