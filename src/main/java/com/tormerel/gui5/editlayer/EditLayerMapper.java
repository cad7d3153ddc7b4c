/*
 * Turns one editable layer summary into a GUI edit-layer bean. Identity and label come from the
 * summary, create actions are filtered to those the coresyn GUI supports, and the category and
 * geometry flags are fixed to false. The mapper fills a single bean held in a field, so one mapper
 * serves one summary.
 */
package com.tormerel.gui5.editlayer;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layer;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.connectivity.layers.createlayer.EditLayerSummary;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionGui;

class EditLayerMapper {
   /**
    * Filled in place by toEditLayer, so a second call on the same mapper would return this same
    * object with more actions appended to its list.
    */
   private final Type_Gui5_Edit_Layer layer;

   public EditLayerMapper() {
      this.layer = new Type_Gui5_Edit_Layer();
   }

   public Type_Gui5_Edit_Layer toEditLayer(EditLayerSummary summary) {
      if (summary == null) {
         throw new IllegalArgumentException("entry is missing!");
      } else {
         this.layer.setId(summary.getIdAsString());
         this.layer.setLabel(summary.getLabel());
         this.layer.setValue(summary.getIdAsString());
         this.addEditActions(summary);
         this.layer.setIs_Category(Boolean.FALSE);
         this.layer.setDefault_Edit_Action(summary.getLayerId());
         this.layer.setIs_Create_Geometry(Boolean.FALSE);
         this.layer.setIs_Edit_Geometry(Boolean.FALSE);
         this.layer.setIs_Create_Attributes(summary.canCreateAttributes());
         this.layer.setIs_Edit_Attributes(summary.canEditAttributes());
         return this.layer;
      }
   }

   private void addEditActions(EditLayerSummary summary) {
      for(Editaction_List next : summary.getCreateActions()) {
         EditAction action = EditAction.fromEditAction(next);
         // Unsupported actions are only logged and skipped, so the bean's action list keeps just
         // names the GUI supports.
         if (!EditActionGui.isSupportedIn(action, EGui.coresyn)) {
            EditActionGui.logRemoval(action);
         } else {
            this.layer.getEdit_Actions().add(EditActionGui.getEditActionName(action));
         }
      }

   }
}
