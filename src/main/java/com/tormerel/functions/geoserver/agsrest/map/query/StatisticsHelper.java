package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.QueryableService;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.CountQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.MinValueQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.SortOrder;
import com.tormerel.functions.geoserver.agsrest.map.statistics.DistinctStatisticsOperation;
import com.tormerel.functions.impl.SourceConditionQuery;
import com.tormerel.functions.impl.fts.admin.FtsStatusFields;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Static helper functions to determine statistics about a query
 */
public class StatisticsHelper {


  private StatisticsHelper()
  {
  }

  /**
   * Counts the values of the field, or of the primary column when field is null; unique-id fields
   * use a count query, other fields count the fetched values.
   */
  public static long countValues(QueryableService g, QueryContainer query, DataColumn field)
  {
    AbstractField field2 = resolveField(field, query, "Count cannot be calculated.");
    // Unique-id fields are counted with a count query on the source condition instead of fetching
    // every value.
    if (FtsStatusFields.getUniqueIdTypes().contains(field2.getFieldType()))
    {
      SourceConditionQuery q = new SourceConditionQuery(query, null, Arrays.asList(field2));
      CountQuery cq = new CountQuery((AgsRestDataStore<?>) g, q, null, null, false);
      cq.execute();
      return cq.getCount();
    }

    return g.fetchValues(field2, ResultDescription.create(), null).count();
  }

  /**
   * Counts the features of the query's source that have a value in the field (the primary column
   * when field is null) with a count query.
   */
  public static long countFeatures(AgsRestDataStore<?> g, QueryContainer query, DataColumn field)
  {
    AbstractField field2 = resolveField(field, query, "Count cannot be calculated.");
    SourceConditionQuery q = new SourceConditionQuery(query, null, Arrays.asList(field2));
    CountQuery cq = new CountQuery(g, q, null, null, false);
    cq.execute();
    return cq.getCount();
  }

  /**
   * Returns COUNT, MIN and MAX for the column; uses a statistics request only when the resource
   * reports support as Boolean.TRUE, so null support means the fallback.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static Map<Enum_Statistic_Function, Object> calculateStatistics(AgsRestDataStore g, QueryContainer query, DataColumn column2)
  {
    AbstractField column = resolveField(column2, query, "Statistics cannot be calculated.");

    if (Boolean.TRUE.equals(query.getResource().isSupportingStatistics()))
    {
      try {
        Enum_Statistic_Function[] stats = new Enum_Statistic_Function[] { Enum_Statistic_Function.COUNT, Enum_Statistic_Function.MIN, Enum_Statistic_Function.MAX };

        DistinctStatisticsOperation operation = new DistinctStatisticsOperation(g, column, null, stats);
        operation.execute();
        Map<Enum_Statistic_Function, Object> results2 = operation.getResults();

        // Convert NULL to 0 to add results to the enum map
        Map<Enum_Statistic_Function, Object> results3 = new EnumMap<>(Enum_Statistic_Function.class);
        // EnumMap rejects null keys, not values; missing values become the integer 0 here, so MIN
        // or MAX of an empty result reads as 0 rather than absent.
        for (Entry<Enum_Statistic_Function, Object> entry : results2.entrySet())
        {
          results3.put(entry.getKey(), entryValue(entry));
        }
        return results3;
      }
      catch (UncheckedException e) {
        // Only a missing field or unsupported statistics drop to the fallback; every other code is
        // rethrown unchanged.
        if (e.getCode() == LOG_ERROR_CODE.FIELD_DOES_NOT_EXIST || e.getCode() == LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS)
        {
          return fallbackStatistics(g, query, column);
        }

        throw e;
      }
    }

    return fallbackStatistics(g, query, column);
  }

  /**
   * Fallback used when statistics requests cannot be used: MIN and MAX are read with sorted single-value
   * queries and COUNT with a count query.
   *
   * @return A {@link Map Map<Enum_Statistic_Function, Object>} with values for {@link Enum_Statistic_Function#MIN},
   *         {@link Enum_Statistic_Function#MAX}, and {@link Enum_Statistic_Function#COUNT}. MIN or MAX is missing
   *         if its value could not be read.
   */
  protected static Map<Enum_Statistic_Function, Object> fallbackStatistics(AgsRestDataStore<?> g, QueryContainer query, DataColumn column2)
  {
    // Resolved again because the fallback is also callable directly with a generic column.
    AbstractField field = resolveField(column2, query, "Statistics (using fallback strategy) cannot be calculated.");

    Map<Enum_Statistic_Function, Object> result = new EnumMap<>(Enum_Statistic_Function.class);

    // MIN
    putStatistic(g, result, field, SortOrder.ASC, Enum_Statistic_Function.MIN);
    // MAX
    putStatistic(g, result, field, SortOrder.DESC, Enum_Statistic_Function.MAX);

    // COUNT
    SourceConditionQuery q = new SourceConditionQuery(query, null, Arrays.asList(field));
    CountQuery ocountq = new CountQuery(g, q, null, null, false);
    ocountq.execute();
    // Stored as long so COUNT has the same boxed type whether it came from the statistics path or
    // here.
    result.put(Enum_Statistic_Function.COUNT, ocountq.getCount());

    return result;
  }

  /**
   * Assumes the query's resource is a RestTableLayer; another resource type fails the cast.
   */
  public static Date latestDate(QueryContainer query, DataColumn column2)
  {
    AbstractField field = resolveField(column2, query, "Latest date value cannot be calculated.");
    return maxDate((RestTableLayer) query.getResource(), field);
  }

  /**
   * A null field means the primary column; any resolved column is cast to AbstractField, so the
   * data source must hold only that type.
   */
  private static AbstractField resolveField(DataColumn field, UserQuerySource query, String message)
  {
    // If we do not have a specific field set, use the primary field
    if (field == null)
    {
      // No null check: if the data source has no primary column, null is returned.
      return (AbstractField) query.getDataSource().getPrimaryColumn();
    }

    if (field instanceof AbstractField)
    {
      return (AbstractField) field;
    }

    // The field is only available as a 'generic' field, so the specific column with the
    // same name is looked up on the data source.
    DataColumn column = query.getDataSource().getColumn(field.getName9());
    if (column != null)
    {
      return (AbstractField) column;
    }

    // No matching column exists on the resource
    throw ThrowableUtil.wrapWithCode(String.format("The field '%s' cannot be found on the resource '%s'. %s", field.getIdentifier(),
        query.getIdentifier(), message), null, LOG_ERROR_CODE.FIELD_DOES_NOT_EXIST);
  }

  /**
   * Gets the value for the results in {@link DistinctStatisticsOperation}. If the value is NULL, a zero is returned
   *
   * @param entry
   *          The entry
   * @return The value
   */
  private static Object entryValue(Entry<Enum_Statistic_Function, Object> entry)
  {
    if (entry.getValue() == null)
    {
      return 0;
    }
    return entry.getValue();
  }

  /**
   * Reads one extreme through a single sorted value query: ASC yields the minimum, DESC the
   * maximum.
   */
  private static void putStatistic(AgsRestDataStore<?> g, Map<Enum_Statistic_Function, Object> statistics, AbstractField field, SortOrder order,
      Enum_Statistic_Function function)
  {
    String result;
    MinValueQuery ominq = new MinValueQuery(g, field, null, order);
    ominq.execute();
    result = ominq.getMinValue();

    // A null value leaves the function out of the map and is logged only at DEBUG, so callers must
    // treat MIN or MAX as optional.
    if (result == null)
    {
      String e = String.format("The %s value '%s' of the layer '%s' could not be parsed.", function, ominq.getMinValue(), field.getLayer().getName());
      ThrowableUtil.logAt(Logs.GEOSERVER, e, null, ELogLevel.DEBUG);
    }
    else
    {
      statistics.put(function, result);
    }
  }

  /**
   * Fetches the maximal date of the given field in the given table layer, using the date format of the field.
   *
   * @param tableLayer
   *          The table layer
   * @param field
   *          The field
   * @return The maximal date, or null if it cannot be determined
   * @throws UncheckedException
   *           If the field is missing or its type is not supported for time fields
   */
  public static Date maxDate(RestTableLayer tableLayer, AbstractField field)
  {
    return extremeDate(tableLayer, field, field.getDateFormat(), Enum_Statistic_Function.MAX);
  }


  /**
   * Returns null for no data, all-null values or any conversion failure; only a null field or a
   * field type outside the change-date types throws.
   */
  public static Date extremeDate(RestTableLayer tableLayer, AbstractField field, SimpleDateFormat dateFormat,
                                 Enum_Statistic_Function function)
  {
    if (field == null || !FtsStatusFields.getChangeDateTypes().contains(field.getFieldType()))
    {
      String definitionName = field == null ? "<unknown>" : field.getIdentifier();
      String fieldTypeName = field == null ? "<unknown>" : field.getFieldType().toString();
      throw UncheckedException.ns("unexpected type for time field: field '" + definitionName + "', type '" + fieldTypeName + "'");
    }

    // Placeholder so the warning below can show whether a value was ever read before the failure.
    Object result = "<not initialized>";
    try {
      // Use a statistics request if supported, otherwise a sorted query returning a single value
      if (Boolean.TRUE.equals(tableLayer.isSupportingStatistics()))
      {
        DistinctStatisticsOperation operation = new DistinctStatisticsOperation(tableLayer.getQueryableService(), field, (Condition)null, function);
        operation.execute();
        Map<Enum_Statistic_Function, Object> results = operation.getResults();
        result = results.get(function);
      }
      else
      {
        // Any function other than MIN is treated as a maximum and sorted descending.
        SortOrder order = function == Enum_Statistic_Function.MIN ? SortOrder.ASC : SortOrder.DESC;
        MinValueQuery omaxq = new MinValueQuery(tableLayer.getQueryableService(), field, null, order);
        omaxq.execute();
        result = omaxq.getMinValue();
      }

      // If no data exists or all values of the field are NULL, return NULL
      if (Objects.isVoid(result))
      {
        return null;
      }

      switch (field.getGenericType())
      {
      case DATE:
        return (Date) result;

      // Text and numeric values are parsed with the given format via their string form, e.g.
      // 20240131 with pattern yyyyMMdd.
      case STRING:
      case NUMBER_FIXED:
        return dateFormat.parse(String.valueOf(result));
      case NUMBER_FLOATING:
        return dateFormat.parse(new BigDecimal(String.valueOf(result)).toPlainString());

      default:
        // Thrown inside the try, so it is caught below and turned into a warning and a null
        // result.
        throw UncheckedException.ns("unexpected type for time field: field '" + field.getFieldName() + "', type '" + field.getGenericType() + "'");

      }
    }
    catch (Exception e)
    {
      // Catches every exception, including a failing cast for DATE fields, so callers only ever
      // see null.
      ThrowableUtil.logWarn(Logs.UTIL, "Unable to determine the MIN and MAX value of the time aware layer '" + tableLayer.getName() + "'. " +
          "The value '" + result + "' could not be converted to a date using the pattern '" + dateFormat.toPattern() + "'.", e);
      return null;
    }
  }


}
