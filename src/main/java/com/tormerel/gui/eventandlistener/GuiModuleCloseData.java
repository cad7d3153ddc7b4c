/*
 * Immutable holder for the user and label of a GUI module close event. toString prints the user's
 * identifier followed by the label in short prefix style.
 */
package com.tormerel.gui.eventandlistener;

import com.tormerel.core.authorization.user.AuthorizedUser;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A data provider for close events of gui modules.
 */
public class GuiModuleCloseData
{
   private final AuthorizedUser user;
   private final String label;

   public GuiModuleCloseData(AuthorizedUser user, String label)
   {
      this.user = user;
      this.label = label;
   }

   public AuthorizedUser getUser()
   {
      return user;
   }

   public String getLabel()
   {
      return label;
   }

   @Override
   public String toString()
   {
      final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      // This calls getIdentifier on user, so toString throws a NullPointerException if the data
      // was built with a null user.
      builder.append(user.getIdentifier());
      builder.append(label);

      return builder.toString();
   }
}
