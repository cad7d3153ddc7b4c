/*
 * Builds an applyEdits request that creates new features by copying existing ones and overlaying
 * edited values. buildCopies indexes the supplied copies by their key column value and matches
 * each edit value to a copy through the batch's source values. From each match it builds a feature
 * with the copy's symbol and type, the edit's geometry, and merged attributes. getLow sends the
 * request, checks the add results and stores them in editResults. MergeFeaturesEdit reuses
 * buildCopies for its adds.
 */
package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Integer;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Null;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyFeaturesEdit extends AbstractEditOperation
{

  /**
   * Layer id taken from the adds batch's service layer.
   */
  private final String layerId;

  /**
   * @param service
   *          feature service
   * @param adds
   *          Array of Create features
   * @param pkKeyField
   *          field to identify matching feature from the copies. If not supplied
   *          table layer primary id column is used
   * @param copies
   *          features to be copied with updated values from adds array
   * 
   */
  @Deprecated
  public CopyFeaturesEdit(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> adds, final String pkKeyField,
      final List<Feature> copies)
  {
    super(service);
    Array_Of_Feature array = buildCopies(service, adds, pkKeyField, copies);
    requestApplyEdits.setAdds(array);
    layerId = adds.getUserLayer().getServiceLayer().getIdentifier();
  }

  public static Array_Of_Feature buildCopies(final FeatureService service, final BaseEditBatch<AbstractEditingQuery> adds, final String pkKeyField, final List<Feature> copies)
  {

    // When pkKeyField is null, the user layer's primary column name becomes the key column.
    String keyColumn = pkKeyField == null ? adds.getUserLayer().getPrimaryColumn().getName() : pkKeyField;

    Map<String, Feature> copyFeaturesMap = new HashMap<String, Feature>();

    // A copy without the key column is left out of the map. A later copy with the same key value
    // replaces an earlier one.
    for (Feature copy : copies)
    {
      String keyValue = findKeyValue(keyColumn, copy);
      if (keyValue != null)
      {
        copyFeaturesMap.put(keyValue, copy);
      }
    }

    Array_Of_Feature array = new Array_Of_Feature();

    // The index into the source values advances only when there is more than one source value, so
    // a single value is matched for every edit. With source ["7"] and three edits, all three copy
    // feature 7; with ["7","9"], edit 0 copies 7 and edit 1 copies 9.
    int i = 0;
    for (EditSession edit : adds.getEditValues())
    {
      Feature copy = copyFeaturesMap.get(adds.getSource().getValues2().get(i));
      // Any unmatched source value throws, so the whole array is abandoned rather than sent
      // partially.
      if (copy == null)
      {
        throw ThrowableUtil.wrap("feature that should be created (in '" + adds.getSource().getValues2().get(i)
            + "') was not found. aborting edit operation. no features will be created", (Throwable) null);
      }
      RestTableLayer layer = null;
      // Without a service the layer stays null and is passed on as null to addTemplateValues.
      if (service!=null){
        layer = findFeatureService(service, edit);
      }
      Feature feature = buildCopiedFeature(keyColumn, layer, edit, copy);
      array.getFeatures().add(feature);

      if (adds.getSource().getValues2().size() > 1)
      {
        i++;
      }
    }
    return array;
  }

  /**
   * Symbol and type come from the copy, geometry from the edit, and attributes from both merged.
   */
  private static Feature buildCopiedFeature(final String keyColumn, final RestTableLayer layer, final EditSession<?> adds, final Feature copy)
  {
    Feature feature = new Feature();

    copySymbol(copy, feature);
    copySynType(copy, feature);
    setFeatureGeometry(adds, feature);
    fillCopiedAttributes(keyColumn, layer, adds, copy, feature);

    return feature;
  }

  private static void copySymbol(final Feature copy, final Feature feature)
  {
    feature.setSymbol(copy.getSymbol());
  }

  private static void copySynType(final Feature copy, final Feature feature)
  {
    feature.setSyn_Type(copy.getSyn_Type());
  }

  private static void fillCopiedAttributes(final String keyColumn, final RestTableLayer layer, final EditSession<?> edit, final Feature copy,
      final Feature feature)
  {
    Type_Kvs copyKvs = copy.getAttributes();
    Type_Kvs mergedKvs = mergeKvs(keyColumn, copyKvs.getKvs(), getEditKvs(edit));
    addTemplateValues(layer, mergedKvs);

    feature.setAttributes(mergedKvs);
  }

  /**
   * The key is matched ignoring case, and its value is cast to an integer bean, so a key column
   * holding another value type raises ClassCastException. Returns null when the key is absent.
   */
  private static String findKeyValue(final String keyColumn, final Feature copy)
  {
    String keyValue = null;
    for (Type_Kv kv : copy.getAttributes().getKvs())
    {
      if (kv.getKey().equalsIgnoreCase(keyColumn))
      {
        Type_Bean_Value_Integer keyValueBean = (Type_Bean_Value_Integer) kv.getValue();
        keyValue = keyValueBean.getContent().toString();
        break;
      }
    }
    return keyValue;
  }

  protected CommApplyEdits buildRequest()
  {
    return this.getCommApplyEdits(layerId);
  }

  @Override
  protected RestOperation2 isInclusive()
  {
    return RestOperation2.CopyFeatures;
  }

  /**
   * checkEditResults receives the add-result group as returned, while editResults is replaced only
   * when that group is present.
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

  /**
   * Copy pairs go in first, leaving out the key column (compared with exact equals) and
   * null-marker values. Edit pairs then overwrite pairs with the same key. Null-marker edit values
   * are skipped, so an edit cannot clear a copied value: copy {ID=5, NAME=a, TYPE=b} and edit
   * {NAME=c, TYPE=null} give {NAME=c, TYPE=b}. The HashMap does not keep attribute order.
   */
  private static Type_Kvs mergeKvs(final String keyColumn, final List<Type_Kv> copyKvs, final List<Type_Kv> editKvs)
  {
    Type_Kvs merged = new Type_Kvs();

    Map<String, Type_Kv> mergeKvs = new HashMap<String, Type_Kv>();

    for (Type_Kv kv : copyKvs)
    {
      if (!kv.getKey().equals(keyColumn))
      {
        if (!(kv.getValue() instanceof Type_Bean_Value_Null))
        {
          mergeKvs.put(kv.getKey(), kv);
        }
      }
    }

    for (Type_Kv kv : editKvs)
    {
      if (!(kv.getValue() instanceof Type_Bean_Value_Null))
      {
        mergeKvs.put(kv.getKey(), kv);
      }
    }

    merged.getKvs().addAll(mergeKvs.values());

    return merged;
  }

  @Override
  protected ACommRest buildRest()
  {
    return this.buildRequest();
  }
}
