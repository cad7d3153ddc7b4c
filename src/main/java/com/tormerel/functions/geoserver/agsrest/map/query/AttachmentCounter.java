/*
 * Fills in an attachment count on each row of a query result. It resolves the queried table, using
 * the related table when the container is a relationship layer. It then finds that table's name
 * plus __ATTACH among the map service's tables, takes that table's first REL_ column as link, and
 * matches the link to a result column by name suffix. The result's key values go into one grouped
 * COUNT statistics request, and each row gets its count, or zero when absent. If any step finds
 * nothing, a message is logged on the timed action and the rows are left untouched.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.ServiceField;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.statistics.GroupedStatisticsOperation;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.Query2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

/**
 * Adds the number of attachments per feature to the rows of a {@link ResultTable}.
 */
enum AttachmentCounter implements AttachmentConsumer {

  INSTANCE;

  @Override
  public <Q extends Query2<?>> void accept(final AgsRestDataStore<?> dataStore,
      final Q query,
      final ResultTable result) {

    // The try-with-resources closes the timed action on each early return below, so those exits
    // end its timing too.
    try( final TimedAction timedOperation = new TimedAction(
        "Getting Attachment Count", Logs.GEOSERVER ) ) {

      DataTable dataTable = query.getContainer();
      // A relationship layer counts the attachments of the table it relates to, not its own.
      if(dataTable instanceof RelationshipLayer) {
        dataTable = ((RelationshipLayer) dataTable).getRelatedTable();
      }
      // Only a RestTableLayer can report whether it has attachments; other containers leave the
      // result untouched.
      if( !( dataTable instanceof RestTableLayer ) ) {
        timedOperation.addMessage( "DataContainer is not a FeatureLayer or Table - attachments are not supported." );
        return;
      }

      final RestTableLayer table = (RestTableLayer) dataTable;
      if( !table.hasAttachments() ) {
        timedOperation.addMessage( "Layer or Table does not support attachments" );
        return;
      }

      timedOperation.addMessage( "Looking for table containing attachments..." );

      // The lookup is by name and only works for map services; for others it logs a warning and
      // comes back empty, ending here.
      final Optional<TableLayer> relatedTable = findAttachmentTable(dataStore, table );
      if( !relatedTable.isPresent() ) {
        timedOperation.addMessage( "No matching table found" );
        return ;
      }

      final TableLayer relatedLayer = relatedTable.get();
      timedOperation.addMessage( "Matching table found: " + relatedLayer.getName() );

      timedOperation.addMessage( "Looking for relate column..." );

      // The first column of the attachment table whose name starts with REL_ links attachments to
      // features.
      final Optional<ServiceField> columnOptional = findRelateColumn( relatedLayer );
      if( !columnOptional.isPresent() ) {
        timedOperation.addMessage( "No relate key column found" );
        return ;
      }

      final AbstractField relateColumn = columnOptional.get();

      // Example: a relate column REL_GLOBALID picks the first result column whose name it ends
      // with, such as GLOBALID; a column named OBJECTID does not match.
      final Optional<? extends DataColumn> _targetKeyColumn = findTargetKeyColumn( result, relateColumn );
      if( !_targetKeyColumn.isPresent() ) {
        timedOperation.addMessage( "No matching target key column found" );
        return ;
      }

      final DataColumn targetKeyColumn = _targetKeyColumn.get();

      // One string per result row, in row order; duplicate values are kept.
      final List<String> keyValues = collectKeyValues( result, targetKeyColumn );

      // create an array for use in the condition
      final String[] keyValueArray = keyValues.toArray( new String[keyValues.size()] );

      // The condition restricts the relate column to the collected key values, so the server
      // counts only attachments of rows in this result.
      final Condition relateCondition = new CompChoice(relateColumn, MatchOperator.CHOICE, false, keyValueArray );
      relateCondition.normalize();

      final EnumSet<Enum_Statistic_Function> statisticsToRequest = EnumSet.of( Enum_Statistic_Function.COUNT );

      timedOperation.addMessage( "Requesting statistical information from server: " + dataStore.getIdentifier() );
      Map<String, Double> result1 = new HashMap<>();
      // Only a map service runs the grouped statistics. Otherwise the map stays empty, and
      // applyCounts then gives every row a count of 0.
      if(ServiceTypePredicates.mapServicePredicate().test(dataStore) ) {
        final GroupedStatisticsOperation statsOperation = new GroupedStatisticsOperation( (MapServiceRest) dataStore,
            relateColumn, relatedLayer, relateCondition, statisticsToRequest );
        statsOperation.execute();
        // The keys of this map are looked up in applyCounts by the string form of each row's key
        // value, so both must use the same form.
        result1 = statsOperation.onSuccess();
      } else {
        Logs.GEOSERVER.warn( "attachment query not yet imlemented for feature service" );
      }

      timedOperation.addMessage(
          "Received Results, " + result1.size() +  " of the " +
          result.getFeatureCount() + " features have attachments." );

      result1.entrySet().stream().forEach( e -> {
        timedOperation.addMessage( "ID: " + e.getKey() + " count: " + e.getValue() );
      } );

      applyCounts( result, targetKeyColumn, result1 );
    }
  }

  /**
   * Sets a count on every typed row: the statistic for the row's key truncated to int, or 0 if the
   * key has no entry. Example: with {"17"=3.0}, the row with key 17 gets 3 and all others get 0.
   */
  private static void applyCounts( final ResultTable tableResult,
                                          final DataColumn targetKeyColumn,
                                          final Map<String, Double> resultOnSuccess ) {
    tableResult.forEachTypedRow( row ->{
      final Integer count = Optional.ofNullable(
            resultOnSuccess.get( String.valueOf(
                                        row.evaluate( targetKeyColumn ) ) ) )
          .map( Number::intValue )
          .orElseGet( () -> Integer.valueOf( 0 ) );

      row.setCount( count );
    } );
  }

  private static Optional<? extends DataColumn> findTargetKeyColumn(
      final ResultTable tableResult,
      final AbstractField relateColumn ) {
    return tableResult.getDataSet()
        .getColumns()
        .stream()
        .filter( column -> relateColumn.getName9()
            .endsWith( column.getName9() ) )
        .findFirst();
  }

  /**
   * String.valueOf turns a null key into the text null, the same form applyCounts uses for its
   * lookup.
   */
  private static List<String> collectKeyValues( final ResultTable tableResult,
                                                         final DataColumn targetKeyColumn ) {
    final List<String> keyValues = new ArrayList<>();
    tableResult.forEachRow( row -> {
      final Object value = row.evaluate( targetKeyColumn );
      keyValues.add( String.valueOf( value ) );
    } );
    return keyValues;
  }

  private static Optional<ServiceField> findRelateColumn( final TableLayer relatedLayer ) {
    final String relateColumnPrefix = "REL_";

    return relatedLayer.getColumns()
        .stream()
        .filter( column -> column.getName9()
            .startsWith( relateColumnPrefix ) )
        .findFirst();
  }

  /**
   * Because any prefix is accepted before the table name, a table Parcels matches both
   * Parcels__ATTACH and Old_Parcels__ATTACH.
   */
  private static Optional<TableLayer> findAttachmentTable(
                                                            final AgsRestDataStore<?> dataStore,
                                                            final DataTable dataTable ) {
    // the table name is matched literally, not as a regular expression
    final String namePattern =  "^.*" + Pattern.quote( dataTable.getName() ) + "__ATTACH" + "$";
    final Pattern matcher = Pattern.compile( namePattern );

    if(ServiceTypePredicates.mapServicePredicate().test(dataStore) ) {
      return ((MapServiceRest) dataStore).findTable( (
                                                                          TableLayer other ) -> matcher.matcher( other.getName() ).matches() );
    }
    Logs.GEOSERVER.warn( "attachment query not yet imlemented for feature service" );
    return Optional.empty();
  }
}
