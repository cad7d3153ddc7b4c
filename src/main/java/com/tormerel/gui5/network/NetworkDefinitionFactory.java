/*
 * Copies a network definition's id, label and start and barrier table names into a new GUI
 * network-definition bean. Null input throws IllegalArgumentException.
 */
package com.tormerel.gui5.network;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Geonis_Network_Definition;
import com.tormerel.core.connectivity.model.NetworkDefinition;

class NetworkDefinitionFactory {
   private NetworkDefinitionFactory() {
   }

   static Type_Gui5_Geonis_Network_Definition create(NetworkDefinition definition) {
      if (definition == null) {
         throw new IllegalArgumentException("entry is missing!");
      } else {
         Type_Gui5_Geonis_Network_Definition dto = new Type_Gui5_Geonis_Network_Definition();
         // The numeric id is sent as its string form in the value field.
         dto.setValue(String.valueOf(definition.getId()));
         dto.setLabel(definition.getLabel());
         dto.setStarttable_Name(definition.getStartTableName());
         dto.setBarriertable_Name(definition.getBarrierTableName());
         return dto;
      }
   }
}
