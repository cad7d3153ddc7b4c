package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.ArrayList;
import java.util.List;

public class MergeFeaturesEdit extends AbstractEditOperation
{

  private final String layerId;

  private List<Type_Edit_Result> deleteResults;

  /**
   * Internal aggregation of CopyFeaturesEdit and DeleteFeaturesEdit
   * 
   * @param service
   *          feature service
   * @param merged
   *          Array of Create features
   * @param pkKeyField
   *          field to identify matching feature from the copies. If not supplied
   *          table layer primary id column is used
   * @param copies
   *          features to be copied with updated values from adds array
   * 
   */
  @Deprecated
  public MergeFeaturesEdit(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> merged, final String pkKeyField,
      final List<Feature> copies)
  {
    super(service);
    deleteResults = new ArrayList<Type_Edit_Result>();

    // A failed lookup yields an empty identifier instead of an exception.
    layerId = UpdateFeaturesEdit.getLayerIdentifier(merged);

    Array_Of_Feature array = CopyFeaturesEdit.buildCopies(service, merged, pkKeyField, copies);
    requestApplyEdits.setAdds(array);
    // The merge deletes every source feature in the same request that adds the copies.
    requestApplyEdits.setDeletes(TextUtil.concat(merged.getSource().getValues2(), ","));
  }

  protected CommApplyEdits buildRequest()
  {
    return this.getCommApplyEdits(layerId);
  }

  @Override
  protected RestOperation2 isInclusive()
  {
    return RestOperation2.MergeFeatures;
  }

  @Override
  protected void getLow()
  {
    Type_Response_ApplyEdits response = buildRequest().getResponseREST();
    // Update, add and delete results are all checked.
    checkEditResults(response.getUpdateResults());
    if (response.getAddResults() != null)
    {
      checkEditResults(response.getAddResults());
      for (Type_Edit_Result addedResult : response.getAddResults().getEdit_Results())
      {
        // Added results are re-tagged as EDIT before they are reported.
        addedResult.setSyn_Type("EDIT");
      }
      // report back each added object to the back end
      editResults.addAll(response.getAddResults().getEdit_Results());
    }

    if (response.getDeleteResults() != null)
    {
      checkEditResults(response.getDeleteResults());
      deleteResults.addAll(response.getDeleteResults().getEdit_Results());
    }
  }

  /**
   * Returns the delete results, which is an empty list when the response has none.
   */
  public List<Type_Edit_Result> onSuccess()
  {
    return deleteResults;
  }

  @Override
  protected ACommRest buildRest()
  {
    return this.buildRequest();
  }
}
