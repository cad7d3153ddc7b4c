/*
 * Builds an applyEdits request that creates new features in one layer, either from a single edit
 * record or from every edit value in a batch. Each record becomes a feature with its geometry,
 * when present, and its key-value attributes extended by the layer's template values. getLow sends
 * the request, checks the add results and keeps them in editResults.
 */
package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

public class CreateFeaturesEdit extends AbstractEditOperation
{
  /**
   * Layer the request is sent to, taken from the given table layer or from the batch's service
   * layer.
   */
  private final String layerId;

  /**
   * Request for creating a new map service feature
   * 
   * @param service
   *          feature service
   * @param tableLayer
   *          Layer in the map service
   * @param editEntry
   *          edit record representing the newly created map feature
   */
  @Deprecated
  public CreateFeaturesEdit(final FeatureService service, final RestTableLayer tableLayer, final AbstractEditRecord editEntry)
  {
    super(service);
    Array_Of_Feature array = new Array_Of_Feature();
    // A single record may have no geometry, since geometry is not required here.
    Feature feature = buildFeature(tableLayer, editEntry, false);
    array.getFeatures().add(feature);
    requestApplyEdits.setAdds(array);
    layerId = tableLayer.getIdentifier();
  }

  @Deprecated
  public CreateFeaturesEdit(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> editSessionBuffer)
  {
    super(service);
    Array_Of_Feature array = buildCreateAdds(service, editSessionBuffer);
    requestApplyEdits.setAdds(array);
    layerId = editSessionBuffer.getUserLayer().getServiceLayer().getIdentifier();
  }

  private static Array_Of_Feature buildCreateAdds(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> editSessionBuffer)
  {
    Array_Of_Feature array = new Array_Of_Feature();

    // The layer is looked up per edit, while the request goes to the batch's service layer.
    for (EditSession editEntry : editSessionBuffer.getEditValues())
    {
      RestTableLayer layer = findFeatureService(service, editEntry);

      // Batch creation requires geometry for every edit whatever the layer type, unlike
      // ApplyEditsBatch, which exempts table layers.
      final boolean setgeometryRequired = true;
      Feature feature = buildFeature(layer, editEntry, setgeometryRequired);
      array.getFeatures().add(feature);
    }

    return array;
  }

  /**
   * A missing required geometry throws before attributes are built, so construction fails and
   * nothing is sent.
   */
  @SuppressWarnings("deprecation")
  private static Feature buildFeature(final RestTableLayer layer, final AbstractEditRecord editEntry, final boolean geometryRequired)
  {
    Feature feature = new Feature();

    if (editEntry.getGeometry() != null)
    {
      setFeatureGeometry(editEntry, feature);
    }
    else
    {
      if (geometryRequired)
      {
        throw ThrowableUtil.wrap("feature which should be created (in '" + editEntry.getIdentifier() + "') has no geometry. "
            + "aborting edit operation. no features will be created", (Throwable) null);
      }
    }

    fillFeature(layer, editEntry, feature);

    return feature;
  }

  /**
   * The attributes are the edit's pairs first, then what addTemplateValues adds for the layer.
   */
  private static void fillFeature(final RestTableLayer layer, final AbstractEditRecord editEntry, final Feature feature)
  {
    Type_Kvs kvs = new Type_Kvs();
    kvs.getKvs().addAll(getEditKvs(editEntry));
    addTemplateValues(layer, kvs);

    feature.setAttributes(kvs);
  }

  protected CommApplyEdits buildRequest()
  {
    return this.getCommApplyEdits(layerId);
  }

  @Override
  protected RestOperation2 isInclusive()
  {
    return RestOperation2.CreateFeatures;
  }

  /**
   * editResults is replaced only when the response has an add-result group; the check runs on that
   * group as returned.
   */
  @Override
  protected void getLow()
  {
    Type_Response_ApplyEdits response = buildRequest().getResponseREST();
    checkEditResults(response.getAddResults());
    if (response.getAddResults() != null)
    {
      editResults = response.getAddResults().getEdit_Results();
    }
  }

  @Override
  protected ACommRest buildRest()
  {
    return this.buildRequest();
  }

}
