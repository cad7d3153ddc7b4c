/*
 * Toolbar builder for the flexjs GUI. It uses the base adders without the magnify adder and
 * appends a SelectLineTool adder at the end, while every other ToolbarBuilder step stays
 * unchanged.
 */
package com.tormerel.gui.toolbar;

import com.google.common.collect.Streams;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.Arrays;
import java.util.stream.Stream;

public class FlexJsToolbarBuilder extends ToolbarBuilder
{
   /**
    * One static instance is shared by all builders of this class.
    */
   private static final SelectLineTool toolSettings = new SelectLineTool();

   FlexJsToolbarBuilder(GroupProject authorization, AuthorizedUser user,
      CallParameters request, ClientListFilter filter)
   {
      super(authorization, user, request, filter);
   }

   @Override
   ToolItemAdder<?>[] getItemBuilders()
   {
      // The magnify adder is filtered out and SelectLineTool is appended after the filtered base
      // array, so the base order is kept and SelectLineTool runs last.
      return Streams.concat(
         Arrays.stream(super.getItemBuilders())
            .filter(item -> !(item instanceof MagnifyToolConverter)),
         Stream.of(toolSettings)
      ).toArray(ToolItemAdder<?>[]::new);
   }
}
