package com.tormerel.functions.controller.feature.response;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.functions.controller.edit3.FeatureKey;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.geom.pointcoll.Center;

/**
 * (Hint: use {@link FeatureLocationBuilder} for readability and less method
 * signatures with tricky parameters)
 * 
 */
public class FeatureLocationFactory {

  /**
   * Builds a new FEATURE_LOCATION containing the values passed as arguments.
   * 
   * @param editAction The type of edit performed
   * @param center The coordinate of the edit
   * @param key The feature identifying the edit
   * @param result The resultset of the edit
   * @param message Any additional message representing the result of the edit 
   * @param objectId The objectid of the edit
   * @param success Success flag
   * @return FEATURE_LOCATION The filled object
   */
  public static FEATURE_LOCATION_Client create(final EditAction editAction, final Center center, final FeatureKey key,
      final Resultset_Result result, final String message, final String objectId, final Boolean success) {
    // Every argument is passed straight to the builder, so nulls are allowed here. A null edit
    // action becomes an empty name, and a null center leaves X and Y unset.
    return new FeatureLocationBuilder().
        withEditAction(editAction).
        withCenter(center).
        withKey(key).
        withResult(result).
        withMessage(message).
        withObjectId(objectId).
        withSuccess(success).
        build();
  }

  /**
   * This class only holds the static create method and is never instantiated.
   */
  private FeatureLocationFactory() {
  }
}
