/*
 * Runs update, create, append and replace edits on the held map service layer, each through an
 * editor from EditServiceFactory for that layer and the batch's source, and wraps the per-feature
 * results into EditChange entries tied to the target. Update also toggles the cached feature
 * descriptions of the edited ids. Replace builds the edit results first and loads the currently
 * matching features with a paginated query. It hands them to the editor with the object id field
 * name, narrows the results to the ids reported under DELETE_AFTER_CREATE, records their success
 * flags, and adds a CREATE change. Update and create wrap any exception with a message, while
 * append and replace let exceptions propagate.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResults;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResultsBuilder;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public class FeatureEditor<T extends ServiceMarker> extends Holder<MapServiceLayer<T>>
{

  public FeatureEditor(MapServiceLayer<T> layer)
  {
    super(layer);
  }

  /**
   * Returns a one-element list holding the UPDATE change; any failure, including one while
   * refreshing feature descriptions, is rethrown wrapped by ThrowableUtil.
   */
  public List<EditChange> update(BaseEditBatch<AbstractEditingQuery> batch,
                                 ExternalAppEditor target)
  {
    try
    {
      List<EditChange> list = new ArrayList();
      List<Type_Edit_Result> result = EditServiceFactory.createEditor((MapServiceLayer) getValue(), batch.getSource()).updateFeatures(batch);
      // Refreshing uses the same result list that is then wrapped, so it runs only once the editor
      // has returned.
      refreshFeatures(result, batch);
      list.add(buildResult(EditOperationType.UPDATE, batch, result, target));
      return list;
    } catch (Exception e)
    {
      throw ThrowableUtil.wrap("failed to update the features", e);
    }
  }

  public List<EditChange> create(BaseEditBatch<AbstractEditingQuery> batch,
                                 ExternalAppEditor target)
  {
    try
    {
      List<EditChange> list = new ArrayList();
      List<Type_Edit_Result> result = EditServiceFactory.createEditor((MapServiceLayer) getValue(), batch.getSource()).createFeatures(batch);
      list.add(buildResult(EditOperationType.CREATE, batch, result, target));
      return list;
    } catch (Exception e)
    {
      throw ThrowableUtil.wrap("failed to create new features", e);
    }
  }

  /**
   * Appended features are reported as a CREATE change, the same operation type create uses.
   */
  public List<EditChange> append(BaseEditBatch<AbstractEditingQuery> batch,
                                 ExternalAppEditor target)
  {
    List<EditChange> list = new ArrayList();
    List<Type_Edit_Result> result = EditServiceFactory.createEditor((MapServiceLayer) getValue(), batch.getSource()).appendFeatures(batch);
    list.add(buildResult(EditOperationType.CREATE, batch, result, target));
    return list;
  }

  /**
   * Returns two changes in order: first the DELETE_AFTER_CREATE change built from the narrowed
   * results, then the CREATE change.
   */
  public List<EditChange> replace(BaseEditBatch<AbstractEditingQuery> batch,
                                  ExternalAppEditor target)
  {
    // These results are built from the batch and target before the editor runs, and applyResults
    // later narrows them to the ids the editor reports.
    ExternalAppEditResults results = EditResultBuilder.buildEditResults(batch, target);
    PaginatedFeatureQuery query = loadFeatures(batch);
    // The editor gets the loaded features and their object id field name, and returns result lists
    // grouped by operation type.
    Map<EditOperationType, List<Type_Edit_Result>> map = EditServiceFactory.createEditor((MapServiceLayer) getValue(), batch.getSource()).replaceFeatures(batch, query.getObjectIdFieldName(), query.getFeatures2());
    List<EditChange> list = new ArrayList();
    list.addAll(applyResults(EditOperationType.DELETE_AFTER_CREATE, map, results));
    list.add(buildResult(EditOperationType.CREATE, batch, map.get(EditOperationType.CREATE), target));
    return list;
  }

  /**
   * Removal runs before recording, so success flags are set only after unreported ids are gone;
   * for example, with entries for ids 5, 7 and 9 and a reported list of 5 and 9, id 7 is dropped
   * and then 5 and 9 get their flags.
   */
  private static List<EditChange> applyResults(EditOperationType operation,
                                               Map<EditOperationType, List<Type_Edit_Result>> map,
                                               ExternalAppEditResults results)
  {
    removeUnmatched((List) map.get(operation), results);
    recordResults(map, operation, results);
    return Arrays.asList(new EditChange[]{new EditChange(operation, results)});
  }

  /**
   * Unlike applyResults, no filtering by id happens here; the editor's list goes straight into a
   * new results object with the batch layer and target config.
   */
  private static EditChange buildResult(EditOperationType operation,
                                        BaseEditBatch<AbstractEditingQuery> batch,
                                        List<Type_Edit_Result> list,
                                        ExternalAppEditor target)
  {
    return new EditChange(operation, new ExternalAppEditResultsBuilder().setLayer(batch).setResults(list).setConfig(target).build());
  }

  private static void recordResults(Map<EditOperationType, List<Type_Edit_Result>> map,
                                    EditOperationType operation,
                                    ExternalAppEditResults results)
  {
    // Records nothing if the map has no entry for the operation, as containsObjectId also
    // tolerates that case.
    List list = map.get(operation);
    if (null == list)
      return;
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Type_Edit_Result result = (Type_Edit_Result) iterator.next();
      // The integer id becomes a string key, the same form removeUnmatched compares against.
      results.setSuccess(String.valueOf(result.getObjectId()), result.isSuccess());
    }
  }

  // drops every entry whose object id is not found in the given edit results
  private static void removeUnmatched(List<Type_Edit_Result> list,
                                      ExternalAppEditResults results)
  {
    Iterator iterator = results.getValuesByObjectId().entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      // With a null list containsObjectId returns false for every key, so every entry is removed.
      if (!containsObjectId(list, (String) entry.getKey()))
        iterator.remove();
    }
  }

  /**
   * Every result is toggled whatever its success flag; ids without a description on the batch's
   * queryable layer are skipped.
   */
  private static void refreshFeatures(List<Type_Edit_Result> list,
                                      BaseEditBatch<AbstractEditingQuery> batch)
  {
    QueryableLayer layer = batch.getUserLayer().getQueryableLayer();
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Type_Edit_Result result = (Type_Edit_Result) iterator.next();
      FeatureDescription rec = layer.getFeatureDescription(String.valueOf(result.getObjectId()));
      if (null != rec)
        rec.toggle();
    }
  }

  /**
   * Scans the list linearly, comparing each object id with the key parsed as an Integer, so key
   * "12" matches id 12.
   */
  private static boolean containsObjectId(List<Type_Edit_Result> list,
                                          String objectId)
  {
    if (null == list)
    {
      // Since removeUnmatched calls this once per key, a null list logs this warning once for each
      // entry.
      if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN))
        ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "There are no results in the edit operation stored. Feature identifiers can not be resolved here", null);
      return false;
    }
    for (Type_Edit_Result result : list)
      if (result.getObjectId().equals(Integer.valueOf(objectId)))
        return true;
    return false;
  }

  /**
   * The query is loaded before returning, so replace works from the features that currently match
   * the batch.
   */
  private static PaginatedFeatureQuery loadFeatures(BaseEditBatch<AbstractEditingQuery> batch)
  {
    ConfiguredQuery query = createFilter(batch);
    PaginatedFeatureQuery query2 = new QueryBuilder().setService((RestService<?>) batch.getUserLayer().getService()).setQuery(query).setPaginated(true).build();
    query2.load();
    return query2;
  }

  /**
   * Selects the batch source's object ids on the user layer, asking only for the source columns
   * whose domain is enabled.
   */
  public static ConfiguredQuery createFilter(BaseEditBatch<AbstractEditingQuery> batch)
  {
    List<DataColumn> list = (List) batch.getSource().getDescription().getColumns().stream().filter(column -> column.getDomain().isEnabled()).collect(Collectors.toList());
    return new ConfiguredQuery(batch.getUserLayer().getQueryableLayer(), batch.getUserLayer().getLayerInfo(), batch.getSource().getObjectIds(), false, list);
  }

}
