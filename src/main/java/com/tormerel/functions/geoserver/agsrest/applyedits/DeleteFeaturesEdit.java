/*
 * Builds an applyEdits request that deletes features from one layer, sending the batch's source
 * values as comma-joined identifiers. After the call it checks the delete results and keeps them
 * in editResults.
 */
package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

public class DeleteFeaturesEdit extends AbstractEditOperation
{

  private final String layerId;

  /**
   * Request for deleting one or more map service features
   * 
   * @param service
   * @param deletedIds
   *          edit batch whose source values are the IDs of the features to be deleted
   */
  @Deprecated
  public DeleteFeaturesEdit(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> deletedIds)
  {
    super(service);
    // The batch must have a source and a user layer. All source values go out in one request.
    requestApplyEdits.setDeletes(TextUtil.concat(deletedIds.getSource().getValues2(), ","));
    layerId = deletedIds.getUserLayer().getServiceLayer().getIdentifier();
  }

  protected CommApplyEdits buildRequest()
  {
    return this.getCommApplyEdits(layerId);
  }

  @Override
  protected RestOperation2 isInclusive()
  {
    return RestOperation2.DeleteFeatures;
  }

  /**
   * editResults is replaced only when the response contains a delete-result group.
   */
  @Override
  protected void getLow()
  {
    Type_Response_ApplyEdits response = buildRequest().getResponseREST();
    checkEditResults(response.getDeleteResults());
    if (response.getDeleteResults() != null)
    {
      editResults = response.getDeleteResults().getEdit_Results();
    }
  }

  @Override
  protected ACommRest buildRest()
  {
    return this.buildRequest();
  }
}
