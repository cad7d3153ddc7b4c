/*
 * Builds a query on a join's target layer from a set of source rows. The constructor creates the
 * relate, gathers the distinct source-column values of every row into a choice condition on the
 * related column, then sets up the results and the query. The query's feature limit depends on how
 * many rows were passed in.
 */
package com.tormerel.functions.impl.querying.relation.join;

import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.relation.RelationQuery;

import java.util.HashSet;

import org.apache.commons.lang3.ArrayUtils;

/**
 * A {@link RelationQuery} using a {@link JOIN_Config}.
 *
 */
public class JoinQuery extends RelationQuery {

  /**
   * Row-count factor for the feature limit. For example, 50 rows and a configured limit of 80 give
   * max(100, 80) = 100.
   */
  private static final Integer MULTIPLIER = 2;

  private final Condition condition;
  private final int recordCount;

  /**
   * Creates an instance using {@link ConfigurableColumn configured value} for a given column of a
   * {@link RowIterator value selection} with a specific {@link ResultDisplayTarget target}.
   */
  public JoinQuery(JOIN_Config join, ConfigurableColumn<RESULTFIELD_Config> column, RowIterator rowIterator,
      ResultDisplayTarget auDestination) {
    super(auDestination);
    setRelate(RelateImpl.create(join));
    // can be null
    condition = buildCondition(rowIterator, column);
    // This must be set before initQuery, because initQuery reads getMaxFeatures and that uses
    // recordCount.
    recordCount = rowIterator.size();
    initRelateResults();
    initQuery(getResults());
  }

  private Condition buildCondition(final RowIterator rowIterator, ConfigurableColumn<RESULTFIELD_Config> sourceColumn) {
    // Rewinds the iterator so every row is read, even if the caller has already advanced it.
    rowIterator.reset();
    if (rowIterator.isEmpty()) {
      // no values, no condition
      return null;
    }
    // A set, so that a value shared by several rows appears only once in the condition.
    final HashSet<Object> values = new HashSet<>();
    do {
      final Object fieldValue = rowIterator.current().evaluate(sourceColumn);
      final ValueConverter converter = ValueConverter.converterOf(sourceColumn);
      // A lookup field may hold several codes in one value; each split code becomes its own choice
      // value.
      if (converter instanceof LookupSource) {
        final String[] split = converter.splitCodes((String) fieldValue);
        if (ArrayUtils.isNotEmpty(split)) {
          for (String value : split) {
            values.add(value);
          }
        }
      } else if (fieldValue != null) {
        values.add(fieldValue);
      }
    } while (rowIterator.moveNext());
    return CompChoice.create(getRelateColumn(), values.toArray(new Comparable[values.size()]));
  }

  @Override
  protected int getMaxFeatures() {
    return Math.max(recordCount * MULTIPLIER, super.getMaxFeatures());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Condition getCondition() {
    return condition;
  }

  /**
   * The result field configuration of the join target; same as {@link #getResultField()}.
   */
  public RESULTFIELD_Config getResultFieldConfig() {
    return getResultField();
  }
}
