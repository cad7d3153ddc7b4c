package com.tormerel.functions.impl.querying.relation.join;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.List;

/**
 * A configured query that reads its primary column from the given column and always asks for exact
 * geometries.
 */
public class ExactGeometryQuery extends ConfiguredQuery {

  private final DataColumn column;

  /**
   * Creates an instance with given configs and identifiers.
   */
  public ExactGeometryQuery(DataColumn column, DataTable queryLayer,
      ConfigParameter queryConfig, QUERYRESULT_Config queryResult, List<String> identifiers) {
    super(queryLayer, queryConfig, queryResult, identifiers, false);
    this.column = column;
  }

  @Override
  protected DataColumn primaryColumn() {
    // The given column is used in place of the default primary column of the configured query.
    return column;
  }

  @Override
  public GeometryMode getGeometryMode() {
    return GeometryMode.EXACT_GEOMETRY;
  }

  /**
   * The queried layer; same as {@link #getContainer()}.
   */
  public DataTable getLayer() {
    return getContainer();
  }

  /**
   * The result columns of the query; same as {@link #getFieldSet()}.
   */
  public AbstractQueryResult getColumnSet() {
    return getFieldSet();
  }
}
