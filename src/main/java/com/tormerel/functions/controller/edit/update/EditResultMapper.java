/*
 * Maps the edit results of an update into client edit-feature entries, one for each result of the
 * first change. Each entry gets the object id as a string and the success flag, plus the formatted
 * error text on a failure that has an error. Each entry is then handed to the edit processor
 * before it is added to the returned list.
 */
package com.tormerel.functions.controller.edit.update;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURE_Client;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.handlers.EditProcessor;

import java.util.ArrayList;
import java.util.List;

public class EditResultMapper {

  private EditResultMapper() {}

  public static List<EDIT_FEATURE_Client> mapEditResults(List<EditChange> editChanges,
      EditProcessor editProcessor, EditableLayer<?> layerXyz) {
    List<EDIT_FEATURE_Client> editFeatures = new ArrayList<>();

    if (!editChanges.isEmpty()) {
      // only the first change is used to build the response
      EditChange editChange = editChanges.get(0);

      for (Type_Edit_Result result : editChange.getData().getEditResults()) {
        addEditResult(result, editProcessor, layerXyz, editChanges, editFeatures);
      }
    }
    return editFeatures;
  }

  private static void addEditResult(Type_Edit_Result result, EditProcessor editProcessor,
      EditableLayer<?> layerXyz, List<EditChange> editChanges,
      List<EDIT_FEATURE_Client> editFeatures) {
    EDIT_FEATURE_Client editFeature = toEditFeature(result);

    // The processor is called once per result, with the whole change list and null as the fourth
    // argument, and before the entry is added, so whatever it sets on the entry appears in the
    // output.
    editProcessor.applyEdit(EditAction.EDIT, editChanges, layerXyz, null, editFeature);

    editFeatures.add(editFeature);
  }

  private static EDIT_FEATURE_Client toEditFeature(Type_Edit_Result result) {
    EDIT_FEATURE_Client editFeature = new EDIT_FEATURE_Client();
    editFeature.setFeatureid(String.valueOf(result.getObjectId()));
    editFeature.setSuccess(result.isSuccess());

    if (Boolean.FALSE.equals(result.isSuccess()) && (result.getError() != null)) {
      editFeature.setError_Message(TextUtil.format(result.getError()));
    }
    return editFeature;
  }

}
