/*
 * Builds one applyEdits REST request that carries adds, updates and deletes for a feature service
 * layer, sends it, and keeps the edit results for each kind. The constructor turns the three edit
 * batches into request parts: adds become features with geometry, attributes and template values;
 * updates become features keyed by primary key; deletes become one comma-joined identifier string.
 * The constructor also sets the rollback flag and resolves the target layer. getLow sends the
 * request and stores each result section, running checkEditResults on it first when rollback on
 * failure is set. The getters then expose those results.
 */
package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Null;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Real_Null;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.map.edit.ApplyEditsRequest;
import com.tormerel.functions.geoserver.agsrest.operation.KvBuilder;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureServiceUtil;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.geom.IAxisAware;

import java.util.ArrayList;
import java.util.List;

/**
 * Rest Operations to create, update and delete in one servrice operation
 * 
 */
public class ApplyEditsBatch extends AbstractEditOperation
{
  /**
   * Target layer for the request, taken from the three batches; buildRequest passes it to
   * getCommApplyEdits.
   */
  private final String layerId;

  /**
   * Result lists start empty, so the getters return a list even before getLow runs; getLow
   * replaces a list only when the response has that section.
   */
  private List<Type_Edit_Result> addResults;
  private List<Type_Edit_Result> updateResults;
  private List<Type_Edit_Result> deleteResults;

  public ApplyEditsBatch(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> adds, final BaseEditBatch<AbstractEditingQuery> updates,
      final BaseEditBatch<AbstractEditingQuery> deletes, final boolean rollbackOnFailure)
  {
    super(service);

    addResults = new ArrayList<Type_Edit_Result>();
    updateResults = new ArrayList<Type_Edit_Result>();
    deleteResults = new ArrayList<Type_Edit_Result>();

    // A null adds or updates batch yields an empty feature array, but a null deletes batch yields
    // a null delete string from joinIdentifiers.
    requestApplyEdits.setAdds(buildAdds((FeatureService) getService(), adds));
    requestApplyEdits.setUpdates(buildUpdates(updates));
    requestApplyEdits.setDeletes(joinIdentifiers(deletes));
    requestApplyEdits.setRollbackOnFailure(rollbackOnFailure);
    // Builders are static and never read layerId, so assigning it after them is harmless.
    layerId = FeatureServiceUtil.getLayerId(adds, updates, deletes);
  }

  protected CommApplyEdits buildRequest()
  {
    return this.getCommApplyEdits(layerId);
  }

  @Override
  protected RestOperation2 isInclusive()
  {
    return RestOperation2.ApplyEditsFeatures;
  }

  @Override
  protected void getLow()
  {
    // Each call builds a fresh request through buildRequest and sends it.
    Type_Response_ApplyEdits response = buildRequest().getResponseREST();

    // check addResults
    if (response.getAddResults() != null)
    {
      // Without rollback, results are stored without passing through checkEditResults, leaving the
      // caller to inspect them.
      if (requestApplyEdits.isRollbackOnFailure())
      {
        checkEditResults(response.getAddResults());
      }
      addResults = response.getAddResults().getEdit_Results();
    }

    // check updateResults
    if (response.getUpdateResults() != null)
    {
      if (requestApplyEdits.isRollbackOnFailure())
      {
        checkEditResults(response.getUpdateResults());
      }
      updateResults = response.getUpdateResults().getEdit_Results();
    }

    // check deleteResults
    if (response.getDeleteResults() != null)
    {
      if (requestApplyEdits.isRollbackOnFailure())
      {
        checkEditResults(response.getDeleteResults());
      }
      deleteResults = response.getDeleteResults().getEdit_Results();
    }
  }

  /**
   * Returns only the add results; update and delete results have their own getters.
   */
  public List<Type_Edit_Result> onSuccess()
  {
    return addResults;
  }

  public List<Type_Edit_Result> getUpdateResults()
  {
    return updateResults;
  }

  public List<Type_Edit_Result> getDeleteResults()
  {
    return deleteResults;
  }

  /**
   * Each edit record is matched to its layer through findFeatureService; table layers may lack
   * geometry, other layers must have it, so one missing geometry aborts the whole constructor.
   */
  private static Array_Of_Feature buildAdds(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> adds)
  {
    if (adds == null)
    {
      return new Array_Of_Feature();
    }

    Array_Of_Feature create = new Array_Of_Feature();

    for (EditSession editValue : adds.getEditValues())
    {
      RestTableLayer layer = findFeatureService(service, editValue);

      final boolean gridlineTable = layer.isTable();
      Feature feature = buildFeature(layer, editValue, !gridlineTable);
      create.getFeatures().add(feature);
    }

    return create;
  }

  @SuppressWarnings("deprecation")
  private static Feature buildFeature(final RestTableLayer layer, final AbstractEditRecord editValue, final boolean geometryRequired)
  {
    Feature feature = new Feature();

    if (editValue.getGeometry() != null)
    {
      setFeatureGeometry(editValue, feature);
    }
    else
    {
      // The exception has no cause and escapes the constructor, so no request is built and nothing
      // is sent.
      if (geometryRequired)
      {
        throw ThrowableUtil.wrap("feature which should be created (in '" + editValue.getIdentifier() + "') has no geometry. "
            + "aborting edit operation. no features will be created", (Throwable) null);
      }
    }

    fillFeature(layer, editValue, feature);

    return feature;
  }

  /**
   * Attributes are the record's own key-values first, followed by whatever addTemplateValues
   * appends for the layer.
   */
  private static void fillFeature(final RestTableLayer layer, final AbstractEditRecord editEntry, final Feature feature)
  {
    Type_Kvs kvs = new Type_Kvs();
    kvs.getKvs().addAll(getEditKvs(editEntry));
    addTemplateValues(layer, kvs);

    feature.setAttributes(kvs);
  }

  /**
   * Used for the delete list: it joins the batch's source values with commas, and returns null
   * when the batch is null.
   */
  public static String joinIdentifiers(final BaseEditBatch<AbstractEditingQuery> updates)
  {
    if (updates != null)
    {
      return TextUtil.concat(updates.getSource().getValues2(), ",");
    }
    return null;
  }

  /**
   * Edit values and source values are paired by index: the i-th source value is the key of the
   * i-th edit. Any exception while building is logged and rethrown, so no partial list is returned.
   */
  public static Array_Of_Feature buildUpdates(final BaseEditBatch<AbstractEditingQuery> updates)
  {
    Array_Of_Feature output = new Array_Of_Feature();
    if (updates == null)
    {
      return output;
    }
    // The loop runs over edit values, and checkCounts compares that count with the source value
    // count, because both lists are read by the same index i.
    final int countValues = updates.getEditValues().size();
    if (updates.getSource() != null)
    {
      ApplyEditsRequest.checkCounts(countValues, updates.getSource().getValues2().size());
    }
    try
    {
      for (int i = 0; i < countValues; i++)
      {
        Feature f = new Feature();
        EditSession editSession = updates.getEditValues().get(i);
        String primaryKey = updates.getSource().getValues2().get(i);
        List<Type_Kv> toKvList = KvBuilder.toKvList(editSession);
        for (Type_Kv kv : toKvList)
        {
          // Each Type_Bean_Value_Null from KvBuilder is replaced in place by a
          // Type_Bean_Value_Real_Null, so the list later passed to proccessAttributes holds only
          // the latter kind.
          if (kv.getValue() instanceof Type_Bean_Value_Null)
          {
            kv.setValue(new Type_Bean_Value_Real_Null());
          }
        }
        // Geometry is optional for updates; when the record has none, only attributes are sent.
        setGeometry(updates, editSession, f);

        proccessAttributes(updates, toKvList, primaryKey, f);
        output.getFeatures().add(f);
      }
    }
    catch (Exception e)
    {
      Logs.FUNCTIONS_EDITING.error(e);
      throw ThrowableUtil.wrap("feature which should be updated could not be built. aborting edit operation", e);
    }
    return output;
  }

  private static void setGeometry(final BaseEditBatch<AbstractEditingQuery> updates, final EditSession<?> editSession, final Feature f)
  {
    // geometry
    if (null == editSession.getGeometry())
    {
      return;
    }

    // Geometry is converted using the spatial reference of the current session's map service
    // group, and hasM is true unless the user layer reports HAS_NO_VALUES for M.
    Type_Geometry geometry = GeometryRestUtil.toGeometry(MapServiceGroup.fromCurrentSession().getSpatialReference(), editSession.getGeometry());
    geometry.setHasM(updates.getUserLayer().getMStatus() != IAxisAware.EGeometryStatus.HAS_NO_VALUES);
    f.setGeometry(geometry);
  }

  private static void proccessAttributes(final BaseEditBatch<AbstractEditingQuery> updates, final List<Type_Kv> toKvList, final String primaryKey,
      final Feature feature)
  {
    Type_Kvs kvs = new Type_Kvs();
    // The primary-key pair goes first, followed by the edited attributes. For example, source
    // value "42" becomes Integer 42 under the user layer's primary column name.
    kvs.getKvs().add(buildPrimaryKeyKv(updates, primaryKey));
    kvs.getKvs().addAll(toKvList);
    feature.setAttributes(kvs);
  }

  private static Type_Kv buildPrimaryKeyKv(final BaseEditBatch<AbstractEditingQuery> updates, final String primaryKey)
  {
    // The key must parse as an integer; a non-numeric value throws NumberFormatException, which
    // buildUpdates catches, logs and rethrows.
    return CommBeansUtil.createTypeKv(updates.getUserLayer().getPrimaryColumn().getName(), Integer.valueOf(primaryKey));
  }

  /**
   * Delegates to buildRequest, so the base class and getLow both get requests for the same
   * layerId.
   */
  @Override
  protected ACommRest buildRest()
  {
    return this.buildRequest();
  }
}
