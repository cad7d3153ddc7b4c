/*
 * Maps the edit results of a delete into client delete-feature entries, one per result of the
 * first change. Each entry carries the object id as a string and the success flag, plus the
 * formatted error text for a failure that has an error.
 */
package com.tormerel.functions.controller.edit.delete2;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.wocomm_cs.DELETE_FEATURE_Client;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.impl.editing.action.EditChange;

import java.util.ArrayList;
import java.util.List;

public class DeleteResultMapper {

  private DeleteResultMapper() {}

  public static List<DELETE_FEATURE_Client> mapDeleteResults(List<EditChange> changes) {

    List<DELETE_FEATURE_Client> deleteFeatures = new ArrayList<>();

    // An empty change list yields an empty result list instead of an exception from get(0).
    if (!changes.isEmpty()) {
      // only the first change is used to build the response
      EditChange editChange = changes.get(0);

      for (Type_Edit_Result result : editChange.getData().getEditResults()) {
        addDeleteResult(result, deleteFeatures);
      }
    }

    return deleteFeatures;
  }

  private static void addDeleteResult(Type_Edit_Result result,
      List<DELETE_FEATURE_Client> deleteFeatures) {
    DELETE_FEATURE_Client deleteFeature = toDeleteFeature(result);

    deleteFeatures.add(deleteFeature);
  }

  private static DELETE_FEATURE_Client toDeleteFeature(Type_Edit_Result result) {

    DELETE_FEATURE_Client deleteFeature = new DELETE_FEATURE_Client();

    deleteFeature.setFeatureid(String.valueOf(result.getObjectId()));

    deleteFeature.setSuccess(result.isSuccess());

    // Only an explicit false counts as failure, so a null success flag never gets an error
    // message, and neither does a failure without an error object.
    if (Boolean.FALSE.equals(result.isSuccess()) && (result.getError() != null)) {
      deleteFeature.setError_Message(TextUtil.format(result.getError()));
    }

    return deleteFeature;
  }
}
