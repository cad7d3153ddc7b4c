/*
 * Builds an applyEdits request that updates features in one layer, reusing
 * ApplyEditsBatch.buildUpdates for the feature list. It then sends the request, checks the update
 * results and keeps them in editResults.
 */
package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.feat.Type_Request_ApplyEdits;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

public class UpdateFeaturesEdit extends AbstractEditOperation
{

  private final String layerId;

  /**
   * Update features
   * 
   * @param service
   *          feature service
   * @param updateFeatures
   *          Array of features mapped to their graphic key (ObjectId)
   */
  @Deprecated
  public UpdateFeaturesEdit(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> updateFeatures)
  {
    super(service);
    // Replaces the inherited request with a new one holding only updates, so anything already set
    // on requestApplyEdits is dropped.
    requestApplyEdits = buildUpdateRequest(updateFeatures);

    layerId = getLayerIdentifier(updateFeatures);

  }

  /**
   * Any exception while walking from batch to user layer to service layer to identifier, such as a
   * null link, is logged and yields an empty string instead of failing. MergeFeaturesEdit also
   * resolves its layer this way.
   */
  public static String getLayerIdentifier(final BaseEditBatch<AbstractEditingQuery> updateFeatures)
  {
    try
    {
      return updateFeatures.getUserLayer().getServiceLayer().getIdentifier();
    }
    catch (Exception ex)
    {
      Logs.FUNCTIONS_EDITING.error(String.format("layer identifier cannot be set from edit description: %s", ex));
      return "";
    }
  }

  /**
   * buildUpdates returns an empty array for a null batch, so the request then carries no updates.
   */
  private static Type_Request_ApplyEdits buildUpdateRequest(final BaseEditBatch<AbstractEditingQuery> updateFeatures)
  {
    Type_Request_ApplyEdits request = new Type_Request_ApplyEdits();
    request.setUpdates(ApplyEditsBatch.buildUpdates(updateFeatures));
    return request;
  }

  protected CommApplyEdits buildRequest()
  {
    return this.getCommApplyEdits(layerId);
  }

  @Override
  protected RestOperation2 isInclusive()
  {
    return RestOperation2.UpdateFeatures;
  }

  /**
   * editResults is replaced only when the response contains an update-result group.
   */
  @Override
  protected void getLow()
  {
    Type_Response_ApplyEdits response = buildRequest().getResponseREST();
    checkEditResults(response.getUpdateResults());
    if (response.getUpdateResults() != null)
    {
      editResults = response.getUpdateResults().getEdit_Results();
    }
  }

  @Override
  protected ACommRest buildRest()
  {
    return this.buildRequest();
  }

}
