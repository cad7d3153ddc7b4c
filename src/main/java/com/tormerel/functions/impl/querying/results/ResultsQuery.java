package com.tormerel.functions.impl.querying.results;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.data.table.view.ServiceTableQuery;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.relation.RelationQuery;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A {@link RelationQuery} using a {@link RelateSource} to query related records.
 *
 */
public class ResultsQuery extends RelationQuery {

  /**
   * Maximum number of records used by one query.
   */
  protected static final int MAX_PER_QUERY = 300;

  /**
   * Related condition to select specific rows from source table.
   */
  private AbstractColumnCondition condition;
  /**
   * Records for selecting the target of the {@link #getRelateCondition()} query.
   */
  private List<CliRecordItem> records = new ArrayList<>();

  /**
   * Only sets the target; the other constructors then set the relate and the condition themselves.
   */
  private ResultsQuery(ResultDisplayTarget auDestination) {
    super(auDestination);
  }

  private ResultsQuery(CliRecordItem cliRecord, RelateSource relate, UserQuerySource dataSource) {
    this(Collections.singletonList(cliRecord), relate, dataSource);
  }

  /**
   * Creates an instance grouping using a {@link List list} of {@link CliRecordItem records} with a given
   * {@link RelateSource} and {@link UserQuerySource}.
   *
   * @param records    The records.
   * @param relate     The {@link RelateSource}
   * @param dataSource The {@link UserQuerySource}
   */
  protected ResultsQuery(List<CliRecordItem> records, RelateSource relate, UserQuerySource dataSource) {
    this(records, relate, dataSource, ResultDisplayTarget.RESULTS);
  }

  /**
   * Creates an instance for the related layer of the given relate.
   *
   * @param records    The records to use to make the query.
   * @param relate     The relate which gives the new query.
   * @param dataSource The datasource of source layer
   */
  protected ResultsQuery(List<CliRecordItem> records, RelateSource relate, UserQuerySource dataSource, ResultDisplayTarget purpose) {
    this(purpose);
    setRelate(relate);
    this.records.addAll(records);
    // Reads the first record, so the list must not be empty.
    condition = conditionFromRecords(relate, dataSource, records);
    initRelateResults();
    initQuery(getResults());
  }

  /**
   * Creates an instance having only a result configuration and a selection, without a condition.
   *
   * @param selectedRecord  The cli record used to create the query.
   * @param qrcResult       The configuration of the query.
   */
  protected ResultsQuery(CliRecordItem selectedRecord, QUERYRESULT_Config qrcResult) {
    this(ResultDisplayTarget.RESULTS);
    // A RelationshipLayer with no arguments takes the place of a relate; the query is built from
    // the record set and has no condition.
    setRelate(new RelationshipLayer());
    this.records.add(selectedRecord);
    this.condition = null;
    initResults(qrcResult, selectedRecord.getRecordSet());
  }

  /**
   * Creates an instance grouping using a {@link ValueSource values} of a query.
   */
  ResultsQuery(RelateSource relate, UserQuerySource dataSource, ValueSource valueSource) {
    this(ResultDisplayTarget.LABEL);
    setRelate(relate);
    // Neither this constructor nor the map tip one keeps source records, so getRecords returns
    // null for them.
    records = null;
    condition = conditionFromRow(relate, dataSource, valueSource);
    initRelateResults();
    initQuery(getResults());
  }

  /**
   * Creates an instance grouping using a {@link MapTipRecordItem map tip record}.
   *
   * @param relate      The relation we use.
   * @param layer       The target layer.
   * @param mapTipItem  The tip collected.
   */
  ResultsQuery(RelateSource relate, UserQuerySource layer, MapTipRecordItem mapTipItem) {
    this(ResultDisplayTarget.MAPTIP);
    setRelate(relate);
    records = null;
    condition = conditionFromMapTip(relate, layer, mapTipItem);
    initRelateResults();
    initQuery(getResults());
  }

  /**
   * Builds all {@link ResultsQuery} for one given {@link GET_RESULTS_Client} task from client.
   */
  public static List<ResultsQuery> buildResults(final GET_RESULTS_Client getResults) {
    // list for queries having multiple records and no join to any relate
    List<CliRecordItem> recordList = new ArrayList<>();
    UserQuerySource dataSource = null;
    List<ResultsQuery> selectionResults = new ArrayList<>();
    RelateSource relate = null;
    QUERYRESULT_Config queryResult = null;
    boolean empty = true;
    // The relate, data source and query result configuration are taken from the first record
    // found; all later records are assumed to share them.
    for (final String id : CenterResolver.parseFidset(getResults.getSELECTION())) {
      final FeatureRecordKey fid = RecordKeys.parse(id);
      final AbstractSelectionLayer selectionLayerById = ClientRecords.get().layerFor(fid);
      final CliRecordItem selectedRecord = selectionLayerById.getRecord(fid);
      // Records that can no longer be resolved are logged and skipped, so the returned list may be
      // shorter than the selection, or even empty.
      if (selectedRecord == null) {
        Logs.SELECTION.warn("The record with the id: " + fid + ", could not be found, it will be skipped.");
        continue;
      }
      // Reassigned for every record; the splitting at the end uses whatever the last resolved
      // record gave.
      dataSource = (UserQuerySource) QueryContainerResolver.findByResource(selectionLayerById).orElseGet(() -> null);
      if (empty) {
        empty = false;
        final String tableName = getResourceName(dataSource, selectionLayerById);
        LogContext.setValue(LogContextKey.RESOURCE, tableName);

        queryResult = GroupProjectSession.requireGroupProject().getProject().findConfig(QUERYRESULT_Config.class,
            selectionLayerById.getBaseResultId());

        // the relate is determined by the first record only
        relate = buildRelation(getResults, dataSource, queryResult);
      }

      // target related records of given self
      if (Subaction_List.GET___RESULTS___RELATEBROWSER == getResults.getSubaction()
          && getResults.isIsUseRelateFidsetAsResult()) {
        // We shall create this one item only.
        if (queryResult == null || CollectionUtils.isEmpty(queryResult.getRELATES())) {
          selectionResults.add(new ResultsQuery(selectedRecord, queryResult));
        }
      } else {
        // if there is no relation, just grouping all records
        if (relate == null) {
          // make query to target relate table
          RelateImpl relateForQuery = RelateImpl.createForQuery(queryResult, selectedRecord);
          if (relateForQuery != null) {
            selectionResults.add(new ResultsQuery(selectedRecord, relateForQuery, dataSource));
          }
        } else {
          // Relationship layers get one query per record; configured relates are grouped into
          // batches below.
          if (relate instanceof RelationshipLayer) {
            selectionResults.add(new ResultsQuery(selectedRecord, relate, dataSource));
          } else {
            recordList.add(selectedRecord);
          }
        }
      }
    }
    if (!recordList.isEmpty()) {
      selectionResults.addAll(splitResults(recordList, dataSource, relate));
    }
    return selectionResults;
  }

  /**
   * A relate requested by id takes precedence. Otherwise, depending on the subaction, the first of the configured
   * relates and the relationship layers is used.
   *
   * @param getResults
   *    The command issuing the request
   * @param dataSource
   *    The user data source, if null, no relationship will be used.
   * @param queryResult
   *    The configuration of the query.
   * @return
   *    The selected relate or null.
   */
  protected static RelateSource buildRelation(GET_RESULTS_Client getResults, UserQuerySource dataSource, QUERYRESULT_Config queryResult) {
    final List<RelateSource> relationList = new ArrayList<>();
    // defined relation in config
    final List<RelateImpl> configuredRelates = getRelateConfigs(queryResult);
    // relationship layers
    final List<RelationshipLayer> relationships = getRelationships(dataSource);
    relationList.addAll(configuredRelates);
    relationList.addAll(relationships);
    // Configured relates come before relationship layers, so a default selection picks a
    // configured relate first.
    return selectRelate(relationList, getResults.getRelate_Id(), getResults.getSubaction(), getResults.isIsUseRelateFidsetAsResult());
  }

  protected static String getResourceName(UserQuerySource dataSource, AbstractSelectionLayer selectionLayerById) {
    if (dataSource != null) {
      return dataSource.toString();
    }
    return selectionLayerById.toString();
  }

  /**
   * Splits a list of records up into {@link #MAX_PER_QUERY} parts with same {@link RelateSource relate} for {@link ResultsQuery}.
   */
  private static List<ResultsQuery> splitResults(List<CliRecordItem> recordList, UserQuerySource dataSource, RelateSource relate) {
    List<ResultsQuery> selectionResults = new ArrayList<>();
    // Example: 650 records give numRun 2 and the slices 0–300, 300–600 and 600–650. With exactly
    // 600 the last slice is empty and is skipped.
    final int numRun = recordList.size() / MAX_PER_QUERY;
    for (int i = 0; i <= numRun; i++) {
      final int end = i == numRun ? recordList.size() : (i * MAX_PER_QUERY + MAX_PER_QUERY);
      final List<CliRecordItem> cliRecordsSublist = recordList.subList(i * MAX_PER_QUERY, end);
      if (cliRecordsSublist.isEmpty()) {
        continue;
      }
      final ResultsQuery results = new ResultsQuery(cliRecordsSublist, relate, dataSource,
          ResultDisplayTarget.RESULTS);
      // Batches in which no record has a value produce no condition and are left out.
      if (results.getRelateCondition() != null) {
        selectionResults.add(results);
      }
    }
    return selectionResults;
  }

  /**
   * Select a relate specified by parameters.
   *
   * @param relateList              All configured relates.
   * @param requestedRelateId       The id specified by JSON request.
   * @param getType                 The type of GET command.
   * @param relateResultsIsFidsetResult     Whether the requested fidset is the result.
   * @return The relation specified or null if there is no configured relation.
   */
  private static RelateSource selectRelate(List<RelateSource> relateList, String requestedRelateId,
      Subaction_List getType, boolean relateResultsIsFidsetResult) {
    RelateSource selectedRelate = null;
    // A requested id that is not found is logged, and null is returned without falling back to a
    // default.
    if (StringUtils.isNotBlank(requestedRelateId)) {
      for (RelateSource relate1 : relateList) {
        if (StringUtils.equals(requestedRelateId, relate1.getRowId())) {
          selectedRelate = relate1;
          break;
        }
      }
      if (selectedRelate == null) {
        ThrowableUtil.logWarn(Logs.CLIENT,
            "Ignoring the requested Relate with id '" + requestedRelateId + "' because it could not be found in the config.",
            null);
      }
    } else if (CollectionUtils.isNotEmpty(relateList)) {
      // Without a requested id, the first relate is picked only for RELATENAMES, or for
      // RELATEBROWSER when the fidset is not the result; any other subaction gets null.
      if (Subaction_List.GET___RESULTS___RELATENAMES == getType) {
        selectedRelate = relateList.get(0);
      }
      if (Subaction_List.GET___RESULTS___RELATEBROWSER == getType) {
        if (!relateResultsIsFidsetResult) {
          selectedRelate = relateList.get(0);
        }
      }

    }
    return selectedRelate;
  }

  /**
   * Retrieves defined relations out of {@link QUERYRESULT_Config QRC}.
   */
  private static List<RelateImpl> getRelateConfigs(QUERYRESULT_Config queryResult) {
    List<RelateImpl> configuredRelateList;
    if (queryResult == null) {
      configuredRelateList = Collections.emptyList();
    } else {
      configuredRelateList = new ArrayList<>(queryResult.getRELATES().size());
      for (RELATE_Config relateConfig : queryResult.getRELATES()) {
        // Relate configurations that RelateImpl cannot create are left out.
        Optional.ofNullable(RelateImpl.create(relateConfig))
            .ifPresent(configuredRelateList::add);
      }
    }
    return configuredRelateList;
  }

  private static List<RelationshipLayer> getRelationships(UserQuerySource dataSource) {
    final List<RelationshipLayer> relationships;
    if (dataSource == null) {
      relationships = Collections.emptyList();
    } else {
      relationships = new ArrayList<>();
      final DataTable source = dataSource.getDataSource();
      RestTableLayer serviceLayer = null;
      if (source instanceof RestTableLayer) {
        serviceLayer = (RestTableLayer) source;
      } else if (source instanceof ServiceTableQuery) {
        // For a service table query, the relationships come from its container service layer.
        serviceLayer = ((ServiceTableQuery) source).requireContainer();
      }
      if (serviceLayer != null) {
        for (RelationshipLayer supportedRelationship : serviceLayer.getRelationships()) {
          relationships.add(supportedRelationship);
        }
      }
    }
    return relationships;
  }

  private static AbstractColumnCondition createCondition(DataColumn column, Comparable<?>... values) {
    AbstractColumnCondition condition = null;
    // No values means no condition, which callers use to drop the query.
    if (Objects.isVoid(values)) {
      condition = null;
    } else if (values.length == 1) {
      condition = new CompOneParam(column, ComparisonOperator.EQUAL_TO, false, values[0]);
    } else {
      condition = new CompChoice(column, MatchOperator.CHOICE, false, values);
    }
    return condition;
  }

  /**
   * Creates the condition for record at same row shown in info popup. Multiple Aliases shall be stored separately.
   */
  private AbstractColumnCondition conditionFromRow(RelateSource relate, UserQuerySource dataSource,
      ValueSource valueSource) {
    // Relationship layers join on the primary key of the source, not on a configured source field.
    if (relate instanceof RelationshipLayer) {
      // Relationship
      final DataColumn field = dataSource.getPrimaryColumn();
      final Object value = valueSource.evaluate(field);
      return createCondition(field, (Comparable) value);
    }

    final DataColumn column = dataSource.getColumn(getRelate().getSourceField());
    Object value = valueSource.evaluate(column);
    final ValueConverter converter = ValueConverter.converterOf(column);
    // For lookup columns the evaluated value is turned back from its display name into its stored
    // code before it is compared.
    if (converter instanceof LookupSource) {
      value = converter.resolveName((String) value);
    }
    return createCondition(getRelateColumn(), (Comparable) value);
  }

  /**
   * Creates the condition for records selected from source layer. Multiple Aliases shall be stored separately.
   */
  private static AbstractColumnCondition conditionFromRecords(RelateSource relate, UserQuerySource dataSource,
      List<CliRecordItem> cliRecords) {
    final DataTable sourceTable = dataSource.getDataSource();
    // Queryable layers read the values from the records or, if need be, query them. Other tables
    // read the source field directly from each record.
    if (sourceTable instanceof QueryableLayer) {
      final QueryableLayer sourceLayer = (QueryableLayer) sourceTable;
      final DataColumn column = resolveColumn(relate, sourceLayer, cliRecords.get(0));
      if (column == null) {
        // A source column missing from the configuration fails at once instead of giving an empty
        // query.
        throw ThrowableUtil.create(String.format(
            "Cannot create condition for the related records, because the configured source column %s was not found in the source layer %s. Check your configuration",
            relate.getSourceField(), sourceLayer.getName()));
      }
      final List<Comparable> values = collectValues(cliRecords, sourceLayer, column);
      final AbstractColumnCondition choiceCondition = createCondition(
              getRelatedColumn(sourceLayer, relate),
          values.toArray(new Comparable[values.size()]));
      return choiceCondition;
    } else {
      final DataColumn column = sourceTable.getColumn(RelateImpl.sourceFieldOf(relate.getRelation()));
      final List<Comparable> values = new ArrayList<>();
      collectValues(cliRecords, column, values);
      return createCondition(findColumn(relate), values.toArray(new Comparable[values.size()]));
    }
  }

  private static AbstractColumnCondition conditionFromMapTip(RelateSource relate, UserQuerySource dataSource,
      MapTipRecordItem mapTip) {
    final DataTable sourceTable = dataSource.getDataSource();
    if (sourceTable instanceof SpatialLayer) {
      // select a single value from the SpatialLayer
      final SpatialLayer spatialLayer = (SpatialLayer) sourceTable;
      final DataColumn column = resolveColumn(relate, spatialLayer, mapTip);
      final Comparable<?> value;
      // The value is taken from the record set of the tip when that set has the column. Otherwise
      // the feature is queried from the spatial layer by its identifier.
      if (mapTip.getRecordSet().getColumn(column.getColumnName()) != null) {
        // 	Value from the record set of the tip
        value = (Comparable<?>) mapTip.getValue(mapTip.getRecordSet().getColumn(column.getColumnName()));
      } else {
        // 	Value from spatial layer
        value = (Comparable<?>) spatialLayer.query(new ConfiguredQuery(spatialLayer, null, null,
            Collections.singletonList(mapTip.getIdentifier()), false)).current().evaluate(column);
      }
      return createCondition(getRelatedColumn(spatialLayer, relate), value);
    } else {
      final DataColumn column = sourceTable.getColumn(RelateImpl.sourceFieldOf(relate.getRelation()));
      Object value = mapTip.getValue(column);
      //Revert lookup resolving
      final ValueConverter sourceFieldConverter = ValueConverter.converterOf(column);
      if (sourceFieldConverter instanceof LookupSource) {
        value = sourceFieldConverter.resolveName((String) value);
      }
      return createCondition(findColumn(relate), (Comparable) value);
    }
  }

  private static DataColumn resolveColumn(RelateSource relate, DataTable sourceTable, CliRecordItem cliRecord) {
    final DataColumn column;
    if (relate instanceof RelationshipLayer) {
      column = cliRecord.getRecordSet().getPrimaryColumn();
    } else {
      column = sourceTable.getColumn(relate.getSourceField());
    }
    return column;
  }

  private static DataColumn resolveColumn(RelateSource relate, DataTable sourceTable, MapTipRecordItem mapTipItem) {
    final DataColumn column;
    if (relate instanceof RelationshipLayer) {
      column = mapTipItem.getRecordSet().getPrimaryColumn();
    } else {
      column = sourceTable.getColumn(relate.getSourceField());
    }
    return column;
  }

  /**
   * Returns the column the relate condition applies to.
   */
  private static DataColumn getRelatedColumn(DataTable sourceLayer, RelateSource relate) {
    final DataColumn targetColumn = relate.getTargetColumn();
    final DataColumn primaryColumn = sourceLayer.getPrimaryColumn();
    // For relationship layers the condition goes on the primary column of the source layer instead
    // of on the target column of the relate.
    return relate instanceof RelationshipLayer ? primaryColumn : targetColumn;
  }

  private static List<Comparable> collectValues(List<CliRecordItem> cliRecords, QueryableLayer<ServiceVariants> sourceLayer,
      DataColumn column) {
    final List<Comparable> values = new ArrayList<>();
    final DataColumn firstColumn = getFirstColumn(cliRecords, column);
    // The record sets already hold the column, so their values are used. Otherwise the features
    // are queried again by identifier.
    if (firstColumn != null) {
      collectValues(cliRecords, firstColumn, values);
    } else {
      queryValues(cliRecords, sourceLayer, column, values);
    }
    return values;
  }

  /**
   * Returns the column matching the selected column of the selected records.
   *
   */
  private static DataColumn getFirstColumn(List<CliRecordItem> cliRecords, DataColumn column) {
    if (column == null) {
      return null;
    }
    // Only the record set of the first record is checked; every record is assumed to share it.
    return cliRecords.get(0).getRecordSet().getColumn(column.getColumnName());
  }

  private static void queryValues(List<CliRecordItem> cliRecords, QueryableLayer<ServiceVariants> sourceLayer, DataColumn column,
      List<Comparable> values) {
    final RowIterator cursor = sourceLayer.query(new ConfiguredQuery(sourceLayer, null, null, getIdentifiers(cliRecords),
        false));
    readValues(cursor, column, values);
  }

  private static List<String> getIdentifiers(List<CliRecordItem> cliRecords) {
    return cliRecords.stream().map(AbstractRecordItem::getIdentifier).collect(Collectors.toList());
  }

  private static void readValues(RowIterator cursor, DataColumn column, List<Comparable> values) {
    // Reads the current row before calling moveNext, so the cursor must already be on its first
    // row.
    do {
      final Object value = cursor.current().evaluate(column);
      if (value != null) {
        values.add((Comparable) value);
      }
    } while (cursor.moveNext());
  }

  private static void collectValues(List<CliRecordItem> cliRecords, DataColumn column, List<Comparable> values) {
    // Null values are dropped; duplicates are kept.
    cliRecords.stream().map(e -> e.getValue(column)).filter(java.util.Objects::nonNull).map(e -> (Comparable) e).forEach(values::add);
  }

  /**
   * Returns the selected records if available.
   *
   */
  public List<CliRecordItem> getRecords() {
    return records;
  }

  /**
   * Returns the condition to get related records.
   *
   */
  public AbstractColumnCondition getRelateCondition() {
    return condition;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Condition getCondition() {
    return getRelateCondition();
  }

}
