/*
 * Toolbar builder for the mobile GUI. It changes the adder list in the same way as the flexjs
 * builder and also supplies a configured tool list string. getConfiguredToolIds sorts all toolbar
 * entries with ToolComparator, drops EXTRACT when the user cannot extract, and joins the rest as
 * TOOL_-prefixed names. ToolbarBuilder.init writes that string into the tool list as its last
 * step.
 */
package com.tormerel.gui.toolbar;

import com.google.common.collect.Streams;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class MobileToolbarBuilder extends ToolbarBuilder
{
   private static final SelectLineTool toolSettings = new SelectLineTool();

   MobileToolbarBuilder(GroupProject authorization, AuthorizedUser user, CallParameters request,
      ClientListFilter filter)
   {
      super(authorization, user, request, filter);
   }

   @Override
   ToolItemAdder<?>[] getItemBuilders()
   {
      return Streams.concat(Arrays.stream(super.getItemBuilders())
         .filter(item -> !(item instanceof MagnifyToolConverter)),
         Stream.of(toolSettings)).toArray(ToolItemAdder<?>[]::new);
   }

   @Override
   Optional<String> getConfiguredToolIds()
   {
      List<ToolEntry> tools = getToolbar().allTools();
      // The list from allTools is sorted in place, and this order becomes the order of the joined
      // names.
      Collections.sort(tools, new ToolComparator());

      List<ITool> configuredTools = new ArrayList<>();
      for (ToolEntry tool : tools)
      {
         ITool iTool = tool.getTool();
         if (iTool == TOOL.EXTRACT && !canExtract())
         {
            continue;
         }

         configuredTools.add(iTool);
      }

      // For example, EDIT followed by PRINT gives "TOOL_EDIT,TOOL_PRINT". A toolbar with no usable
      // tools gives an empty string, which is still returned as present and set on the list.
      String toolNames =
         configuredTools.stream().
            map(tool -> "TOOL_" + tool.name())
            .collect(Collectors.joining(","));

      EGui.mobile.log("Configured tools: " + toolNames);

      return Optional.of(toolNames);
   }

}
