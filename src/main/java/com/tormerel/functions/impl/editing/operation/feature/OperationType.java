/*
 * Kinds of edit operation. The queryable flag is true for every GET_ kind except GET_VALUES, and
 * it decides whether FeatureEditOperation fills its results from the cursor.
 */
package com.tormerel.functions.impl.editing.operation.feature;

public enum OperationType
{
  GET_FIELDS(true),
  GET_FEATURE_NONE(true),
  GET_FEATURE_SINGLE(true),
  GET_FEATURE_MULTIPLE_AT_ONCE(true),
  GET_FEATURE_MULTIPLE(true),
  GET_TEMPLATE_FEATURES(true),
  GET_TEMPLATE_FEATURE(true),
  GET_VALUES(false),
  SUCCESS(false);

  public boolean isQueryable()
  {
    return queryable;
  }

  private final boolean queryable;

  OperationType(boolean queryable)
  {
    this.queryable = queryable;
  }
}
