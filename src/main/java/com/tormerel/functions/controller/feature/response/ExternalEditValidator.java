/*
 * Counts how many features a map service returns for each edit-key value, and maps the object ids
 * of created features to their key values. The setters must run before execute: execute passes
 * keyValues straight into the query and then loops over it. A query either goes through a
 * subsession editing query or adds an IN condition to the layer, and the optional record predicate
 * is applied to ResultTable results. When the service returns no result for a query, a warning is
 * logged and a user message is set on the session.
 */
package com.tormerel.functions.controller.feature.response;

import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.InCondition;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.G;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureRecord;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.EditingQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.request.EditingFeatureQuery;
import com.tormerel.functions.impl.querying.request.FeatureQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.log4j.Level;

public class ExternalEditValidator {
  private static final String QUERY_FAILED_MESSAGE = "could not query features from mapservice to validate featurecount for given editkeyfield '%s' and editkeyvalue '%s', ignoring external edit.";

  private final EditableLayer<?> editDataSource;
  private final DataColumn keyColumn;
  private final String keyField;
  private List<String> keyValues;
  private final LayerQueryable<?> service;
  private Predicate<FeatureRecord> filter;
  private TimedAction logger;
  private RowIterator cursor;
  /**
   * Keyed by the lower-cased key value; the left side holds the primary-column value of the last
   * matching row and the right side holds the number of matching rows.
   */
  private Map<String, MutablePair<String, Integer>> results = new HashMap<String, MutablePair<String, Integer>>();

  public ExternalEditValidator(final EditableLayer<?> editDataSource, final DataColumn keyColumn, final String keyField, final LayerQueryable<?> service) {
    this.editDataSource = editDataSource;
    this.keyColumn = keyColumn;
    this.keyField = keyField;
    this.service = service;
  }

  public ExternalEditValidator setLogger(final TimedAction logger) {
    this.logger = logger;
    return this;
  }

  public ExternalEditValidator setKeyValues(final List<String> keyValues) {
    this.keyValues = ListCopier.copy(keyValues);
    return this;
  }

  public ExternalEditValidator setFilter(final Predicate<FeatureRecord> filter) {
    this.filter = filter;
    return this;
  }

  /**
   * Always takes the IN-condition path, whatever queryByKeys would choose. Each requested key is
   * seeded with ("", 0), so a key with no hits still appears with count 0. If the query yields
   * null, the cursor stays null and the results are left unchanged.
   */
  public ExternalEditValidator execute() {
    cursor = queryWithFeature(keyValues);
    if (cursor == null)
      return this;

    for (final String key : keyValues)
      results.put(key.toLowerCase(Locale.ENGLISH), MutablePair.of("", 0));

    final DataColumn valueColumn = cursor.getDataSet().getPrimaryColumn();
    // Reset before the do-while because the body reads current() before the first moveNext.
    cursor.reset();
    do {
      final ValueSource row = cursor.current();
      // In a do-while, continue still evaluates moveNext, so a null row is skipped without
      // stopping the loop.
      if (row == null)
        continue;

      countValues(row, keyColumn, valueColumn, results);
    } while (cursor.moveNext());
    return this;
  }

  public RowIterator getCursor() {
    return cursor;
  }

  public Map<String, MutablePair<String, Integer>> getResults() {
    return results;
  }

  /**
   * Keys that were not requested get their own entry here. Example: rows keyed "A1" then "a1" both
   * become "a1", giving count 2 and the second row's primary value.
   */
  private static void countValues(final ValueSource row, final DataColumn keyColumn, final DataColumn valueColumn, final Map<String, MutablePair<String, Integer>> result) {
    final String key = keyOf(row, keyColumn);
    if (!result.containsKey(key))
      result.put(key, MutablePair.of("", 0));
    final Integer count = result.get(key).getRight() + 1;
    final MutablePair<String, Integer> value = result.get(key);
    value.setLeft(String.valueOf(row.evaluate(valueColumn)));
    value.setRight(count);
  }

  /**
   * FeatureRecord rows are read through readValue, and other rows through evaluate. Lower-casing
   * with the English locale keeps matching case-insensitive and independent of the default locale.
   */
  private static String keyOf(final ValueSource row, final DataColumn keyColumn) {
    if (row instanceof FeatureRecord)
      return String.valueOf(((FeatureRecord) row).readValue(keyColumn)).toLowerCase(Locale.ENGLISH);
    else
      return String.valueOf(row.evaluate(keyColumn)).toLowerCase(Locale.ENGLISH);
  }

  /**
   * The predicate can only be applied to a ResultTable; any other iterator is returned unfiltered.
   */
  private RowIterator applyFilter(final RowIterator query) {
    if (query instanceof ResultTable && filter != null)
      return ((ResultTable) query).filtered(filter);
    else
      return query;
  }

  /**
   * Blank object ids are dropped before querying. The result maps each lower-cased primary value
   * to its lower-cased key value; a repeated primary value keeps the last row's key, and a failed
   * query gives an empty map.
   */
  public Map<String, String> mapObjectIdsToKeys(final Iterable<CREATE_FEATURE_Client> features) {
    final Map<String, String> returnValue = new HashMap<String, String>();
    final List<String> objectIds = new ArrayList<String>();
    for (final CREATE_FEATURE_Client feature : features) {
      if (StringUtils.isNotBlank(feature.getObject_Id()))
        objectIds.add(feature.getObject_Id());
    }
    final RowIterator query = queryByKeys(objectIds);
    if (query != null) {
      query.reset();
      do {
        final ValueSource row = query.current();
        if (row == null)
          continue;
        returnValue.put(String.valueOf(row.evaluate(editDataSource.getPrimaryColumn())).toLowerCase(Locale.ENGLISH),
            String.valueOf(row.evaluate(keyColumn)).toLowerCase(Locale.ENGLISH));
      } while (query.moveNext());
    }
    return returnValue;
  }

  /**
   * The resource's config id decides between the subsession query and the IN-condition query.
   */
  private RowIterator queryByKeys(final List<String> objectIds) {
    if (editDataSource.getResource().getConfigID().isEnabled())
      return queryWithService(objectIds);
    else
      return queryWithFeature(objectIds);
  }

  private RowIterator queryWithService(final List<String> objectIds) {
    final SubsessionEditingQuery query = new SubsessionEditingQuery(editDataSource, objectIds);
    // The query object itself is the lookup key in the returned map, so the same instance must be
    // used in containsKey and get.
    final Map<?, ?> results = service.getQueryResults(FeatureQuery.of(query));
    if (results.containsKey(query)) {
      return applyFilter((RowIterator) results.get(query));
    } else {
      logMissingObjects(keyField, objectIds, logger);
      return null;
    }
  }

  /**
   * Any exception is logged at info level and turned into null. That path skips the warning and
   * the session user message that logMissingObjects produces.
   */
  private RowIterator queryWithFeature(final List<String> objectIds) {
    try {
      final EditingQuery query = new EditingQuery(editDataSource, editDataSource.withFilter(
          new ConditionFilter(InCondition.create(keyColumn, objectIds.toArray(new String[0]))),
          FilterPurpose.FILTERING_WHEN_EDITING));
      final Map<?, ?> results = service.getQueryResults(EditingFeatureQuery.of(query));
      if (results.containsKey(query))
        return applyFilter((RowIterator) results.get(query));
      else {
        logMissingObjects(keyField, objectIds, logger);
        return null;
      }
    } catch (final Exception e) {
      if (Logs.FUNCTIONS_EDITING.isInfoEnabled())
        Logs.FUNCTIONS_EDITING.info(e);
      return null;
    }
  }

  private static void logMissingObjects(final String fieldname, final List<String> objectIds, final TimedAction logger) {
    // For example, ids 7 and 9 become "[7,9]".
    final String keys = objectIds.stream().collect(Collectors.joining(",", "[", "]"));
    // The message is only built when client warnings or the timed action are enabled.
    if (Logs.CLIENT.isEnabledFor(Level.WARN) || (logger != null && logger.isEnabled())) {
      final String message = String.format(QUERY_FAILED_MESSAGE, fieldname, keys);
      if (logger != null)
        logger.addMessage(message);
      ThrowableUtil.logWarn(Logs.CLIENT, message, null);
    }
    // The session user message is set even when logging is off.
    G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_NOT_ALL_OBJECTS_FOUND, keys);
  }
}
