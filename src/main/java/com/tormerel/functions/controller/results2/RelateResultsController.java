/*
 * Turns relate query results into client results and attaches each related (child) record to its
 * parent record. For each query it creates a selection layer from the query's result fields. It
 * then either clears parent links (relate browser and relate names) or links children to the
 * query's parent records, checks the limit, and appends the layer. Linking depends on the relate
 * type: key-based relates compare key values as case-insensitive strings, then as integers, then
 * as GUIDs without braces, while relationship layers link every child to each parent. For relate
 * actions the selection manager's persist state is left on after the call.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.ColumnTypeProvider;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.AuthenticationDescriptor;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import org.apache.commons.lang3.math.NumberUtils;

@SuppressWarnings("unchecked")
public class RelateResultsController extends QueryResultsController2<ResultsQuery> {

  public RelateResultsController(final Subaction_List subaction, final SELECTION_Client selectionClient, final boolean fullRetrieve) {
    super(subaction, selectionClient, fullRetrieve);
  }

  @Override
  protected RESULTS_Client buildResults(final Map<ResultsQuery, RowIterator> iterators) {
    // NEW is used when there is no selection client or it carries no type.
    var selectionType = Selection_Type_List.NEW;
    if (selectionClient != null && selectionClient.getSelection_Type() != null) {
      selectionType = selectionClient.getSelection_Type();
    }

    RESULTS_Client results = null;

    //Handle all the results which are relevant
    for (final Entry<ResultsQuery, RowIterator> entry : iterators.entrySet()) {
      final var resultsQuery = entry.getKey();
      final var iterator = entry.getValue();

      //Items without a render target will not be transferred to the clients.
      if (iterator instanceof AuthenticationDescriptor) {
        continue;
      }

      ResultSelectionManager selectionMgr = null;
      try {
        selectionMgr = getSelectionManager(resultsQuery);
        // Unlike the parent class, buffered record sets are not removed here; persistence stays on
        // for full retrieves and relate actions.
        selectionMgr.setPersistState(fullRetrieve || isRelateAction());
        selectionMgr.setBuffered(getSubaction() == Subaction_List.GET___RESULTS___RELATEBROWSER);
        // Goes through an overridable hook so subclasses can key the layer differently.
        final FeatureRecordKey relateKey = getRelateKey(resultsQuery);
        // Passes the query's result fields, not its field set, to the layer.
        final AbstractSelectionLayer selectionLayer = selectionMgr.createSelectionLayer(selectionType, resultsQuery.getGroupKey(),
            resultsQuery.getResults(), resultsQuery.getConfigParameter(), iterator, selectionClient, relateKey, resultsQuery.findHighlight());

        // Browser and names views show related records without parents; every other subaction
        // links them.
        if (getSubaction() == Subaction_List.GET___RESULTS___RELATEBROWSER || getSubaction() == Subaction_List.GET___RESULTS___RELATENAMES) {
          detachRelates(selectionLayer);
        } else {
          linkRelates(resultsQuery, selectionLayer);
        }
        checkResultLimit(resultsQuery, selectionType, selectionLayer);
        results = appendResults(results, selectionLayer);
      } finally {
        // For relate actions the persist state is deliberately not reset, so it stays on for later
        // use of the same manager.
        if (selectionMgr != null && !isRelateAction()) {
          selectionMgr.setPersistState(false);
        }
      }
      //set 'has more records' flag if layer was closed before and can thus be considered incomplete
      if (iterator.isClosed() && results != null) {
        results.setHas_More_Records(true);
      }
    }
    return results;
  }

  protected boolean isRelateAction() {
    final Subaction_List subaction = getSubaction();
    // These three subactions keep persistence on and skip the reset in buildResults.
    return subaction == Subaction_List.GET___RESULTS___RELATE___INFO
        || subaction == Subaction_List.GET___RESULTS___RELATE___NODES
        || subaction == Subaction_List.GET___RESULTS___RELATES;
  }

  /**
   * Hook used by buildResults; the default merges through the controller factory's appender.
   */
  protected RESULTS_Client appendResults(final RESULTS_Client results, final AbstractSelectionLayer selectionLayer) {
    return getControllerFactory().getResultsAppender().appendResults(results, selectionLayer);
  }

  protected FeatureRecordKey getRelateKey(final ResultsQuery resultsQuery) {
    FeatureRecordKey relateKey = null;
    // The key is the symbol of the first parent record, or null when there are none.
    if (!resultsQuery.getRecords().isEmpty()) {
      relateKey = resultsQuery.getRecords().get(0).getSymbol();
    }
    return relateKey;
  }

  /**
   * Removes the relates
   * from the layer (entity)
   * 
   * @param layer
   *          the source layer
   */
  private static void detachRelates(final AbstractSelectionLayer layer) {
    final Iterator<CliRecordItem> it = layer.recordIterator();
    while (it.hasNext()) {
      it.next().setParent((AbstractRecordItem) null);
    }
  }

  /**
   * prepare the relate data
   * 
   * @param resultsQuery
   *          the current relate query
   * @param layer
   *          the selection layer with the relate data
   */
  private static void linkRelates(final ResultsQuery resultsQuery, final AbstractSelectionLayer layer) {
    // The child column is resolved once; each parent is then linked through the path for its
    // relate type, and other relate types link nothing. With a relationship layer every child is
    // reassigned for each parent, so after the loop it points to the last parent record.
    final DataColumn refField = resultsQuery.getRelate().getTargetColumn();
    for (final CliRecordItem parent : resultsQuery.getRecords()) {
      if (resultsQuery.getRelate() instanceof RelateImpl) {
        linkByKey(resultsQuery, layer, refField, parent);
      } else if (resultsQuery.getRelate() instanceof RelationshipLayer) {
        linkRelated(layer, parent);
      }
    }
  }

  /**
   * links the parent record items to the specified selection layer
   * 
   * @param resultsQuery
   *          the query related to the parent record items
   * @param layer
   *          the layer with the contents to link
   * @param refField
   *          the reference field
   * @param parent
   *          the parent record item
   */
  private static void linkByKey(final ResultsQuery resultsQuery, final AbstractSelectionLayer layer, final DataColumn refField,
      final CliRecordItem parent) {
    final String sourceField = resultsQuery.getRelate().getSourceField();
    // The source column is looked up on the parent's own record set, and a missing column ends the
    // link with an exception.
    final DataColumn fromField = parent.getRecordSet().getColumn(resultsQuery.getRelate().getSourceField());
    checkRelateField(resultsQuery, sourceField, fromField);

    final Iterator<CliRecordItem> it = layer.recordIterator();
    final Object fromVal = parent.readValue(fromField);
    while (it.hasNext()) {
      final CliRecordItem child = it.next();
      final Object val = child.readValue(refField);

      // Example: parent key "ab" and child key "AB" link. If either value is null, the child is
      // left untouched.
      if (fromVal != null && val != null && fromVal.toString().equalsIgnoreCase(val.toString())) {
        child.setParent(parent);
      } else if (fromVal != null && val != null) {
        // Values whose strings differ go to the numeric and GUID fallbacks.
        matchAndLink(resultsQuery, parent, fromVal, child, val, fromField, refField);
      }
    }
  }

  private static void linkRelated(final AbstractSelectionLayer layer, final CliRecordItem parent) {
    final Iterator<CliRecordItem> it = layer.recordIterator();
    while (it.hasNext()) {
      final CliRecordItem child = it.next();
      child.setParent(parent);
    }
  }

  /**
   * Only a missing source column throws, with INVALID_RELATE_FIELD_CONFIG. The parent name in the
   * message can be null, and the source field fills two placeholders.
   */
  private static void checkRelateField(final ResultsQuery resultsQuery, final String sourceField, final DataColumn fromField) {
    if (fromField == null) {
      final String relateName = resultsQuery.getRelate().getRelateName();
      String parentTableName = getRelateParentName(resultsQuery).orElseGet(() -> null);
      throw ThrowableUtil.wrapWithCode(String.format("Relate '%s' on layer '%s' couldn't be resolved, because"
          + " relate keyfield '%s' couldn't be found/identified.\r\n" + "Consider to remove search result field '%s' from search result and recreate"
          + " it to gain a valid search result field reference, if eg. an ArcMap Join"
          + " has been added to the layer. ", relateName, parentTableName, sourceField, sourceField),
          null, CLIENT_ERROR_CODE.INVALID_RELATE_FIELD_CONFIG, relateName, parentTableName, sourceField, sourceField);
    }
  }

  /**
   * Walks from the relation through four parent levels to a display name; any null step gives an
   * empty Optional.
   */
  public static Optional<String> getRelateParentName(final ResultsQuery resultsQuery) {
    return Optional.ofNullable(resultsQuery)
        .map(q -> q.getRelate())
        .map(r -> r.getRelation())
        .map(rel -> rel.getParent()).map(l -> l.getParent()).map(l -> l.getParent()).map(l -> l.getParent())
        .map(l -> l.getDisplayName());
  }

  private static void matchAndLink(final ResultsQuery query, final CliRecordItem parent, final Object fromVal, final CliRecordItem child,
      final Object val, final DataColumn refField, final DataColumn parentRefField) {
    // A NumberFormatException from the integer comparison leaves this child unlinked and only logs
    // a configuration warning, so the loop over children continues.
    try {
      // Fallback: compare the keys as numbers or as GUIDs
      if (isNumericMatch(refField, parentRefField, fromVal, val) || valuesMatch(refField, parentRefField, fromVal, val)) {
        child.setParent(parent);
      }
    } catch (final NumberFormatException e) {
      ErrorUtil.handleThrowable(e);
      Logs.CONFIG.warn("Fallback failed: Couldnt match Relate parent with child, check your Relate config! " + query.getRelate().getRelateName()
          + ", one of the values is not a" + " Integer " + "number, you should connect relates with a key which is an integer"
          + " it gives the best performance.");
    }
  }

  /**
   * Only applies when either column is a GUID or GlobalID column; the values are then compared
   * without surrounding braces and ignoring case.
   */
  protected static boolean valuesMatch(final DataColumn refField, final DataColumn parentRefField, final Object fromVal, final Object val) {
    if (isGuidField(refField) || isGuidField(parentRefField)) {
      var formattedFromVal = stripBraces(fromVal.toString());
      var formattedVal = stripBraces(val.toString());
      return formattedFromVal.equalsIgnoreCase(formattedVal);
    }
    return false;
  }

  protected static String stripBraces(String val) {
    // Braces are removed only when both are present: "{ABC}" becomes "ABC", while "{ABC" stays as
    // is.
    if (val.startsWith("{") && val.endsWith("}")) {
      return val.substring(1, val.length() - 1);
    }
    return val;
  }

  protected static boolean isGuidField(DataColumn refField) {
    // Columns that do not provide a concrete field type are never treated as GUID columns.
    if (refField instanceof ColumnTypeProvider) {
      var refFieldType = ((ColumnTypeProvider) refField).getFieldType();
      return refFieldType == EConcreteType.GUID || refFieldType == EConcreteType.GLOBALID;
    }
    return false;
  }

  private static boolean isNumericMatch(final DataColumn refField, final DataColumn parentRefField, final Object fromVal, final Object val) {
    // Example: Integer 5 and Double 5.0 on a numeric column have different classes and both become
    // 5, so they match. Values of the same class skip this test.
    return isNumericMismatch(parentRefField.getGenericType(), refField.getGenericType(), val.getClass(), fromVal.getClass())
        && sameIntValue(fromVal, val);
  }

  private static boolean sameIntValue(final Object fromVal, final Object val) {
    // Non-numeric text makes createBigDecimal throw NumberFormatException, which matchAndLink
    // catches.
    final BigDecimal valDec = NumberUtils.createBigDecimal(val.toString());
    final BigDecimal fromValDec = NumberUtils.createBigDecimal(fromVal.toString());
    // intValue keeps only the integer part, so 5 and 5.0 compare equal.
    return fromValDec.intValue() == valDec.intValue();
  }

  protected static boolean isNumericMismatch(final EGenericType fromValType, final EGenericType valType, final Class<?> fromValClass,
      final Class<?> valClass) {
    // True when at least one column is numeric and the two value classes differ.
    return isNumericEither(fromValType, valType) && fromValClass != valClass;
  }

  protected static boolean isNumericEither(final EGenericType fromValType, final EGenericType valType) {
    return isNumericType(fromValType) || isNumericType(valType);
  }

  protected static boolean isNumericType(final EGenericType fromValType) {
    // Only fixed and floating number types count as numeric.
    return fromValType == EGenericType.NUMBER_FIXED || fromValType == EGenericType.NUMBER_FLOATING;
  }

}
