/*
 * Turns a condition value into a validated SQL fragment for one column. It resolves placeholders,
 * checks the length against the column's maximum, doubles the dialect's quote, and lets the column
 * format the result before SqlValidator checks it. withColumn must be called before format, since
 * format always dereferences the column. The column field is mutable, so one formatter can serve
 * successive columns.
 */
package com.tormerel.core.data.query.condition.placeholder;

import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.TestValueType;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.parsing.preprocess.SqlValidator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * Formatting and validation of a condition value
 */
public class ValueFormatter implements PlaceholderResolver {

  private final SqlDialect dialect;
  private AbstractColumnCondition column;

  public ValueFormatter(SqlDialect gen) {
    dialect = gen;
  }

  /**
   * Returns this so that a call can be chained straight into format.
   */
  public ValueFormatter withColumn(AbstractColumnCondition column) {
    this.column = column;
    return this;
  }

  public String format(Object obj) {
    String filterValue = resolve(obj.toString());
    boolean exceedMaxLength = false;
    // A too-long value wrapped in braces is unwrapped and checked again, and the unwrapped text is
    // what gets formatted; formatting fails only if that text still exceeds the limit or there
    // were no braces.
    if (exceedsMaxLength(filterValue)) {
      // if it exceeds then the value may already be included in {}
      if (isQuoted(filterValue)) {
        filterValue = filterValue.substring(1, filterValue.length() - 1);
        exceedMaxLength = exceedsMaxLength(filterValue);
      } else {
        exceedMaxLength = true;
      }
    }
    if (exceedMaxLength) {
      throw new UncheckedException(
              String.format("The value of the column %s is too long: %s. Max allowed is %d.",
                      column.getColumn().toString(), filterValue, column.getColumn().getMaxLength()),
              null, CLIENT_ERROR_CODE.VALUE_TOO_LONG, column.getColumn().getName(), String.valueOf(column.getColumn().getMaxLength()));
    }

    // The quote string is used as a regular expression and each match is doubled, so with quote '
    // the value O'Brien becomes O''Brien; a null value escapes to an empty string.
    String escaped = filterValue != null ? filterValue.replaceAll(dialect.getQuote(), dialect.getQuote() + dialect.getQuote()) : "";
    StringBuffer value;
    value = new StringBuffer(dialect.quoteLiteral(filterValue)).append(escaped).append(dialect.getQuote());
    String sql = column.formatObject(value, dialect).toString();
    // Validation runs on the fully formatted fragment, so anything the column adds is checked as
    // well.
    SqlValidator.validate(sql);
    return sql;
  }

  private static boolean isQuoted(String value) {
    return value.startsWith("{") && value.endsWith("}");
  }

  protected boolean exceedsMaxLength(final String value) {
    // No limit applies to null or to values TestValueType recognises as known, and a maximum of
    // zero or less means unlimited. Otherwise the column's safeLength, not String.length, is
    // compared: with a maximum of 10, a safeLength of 12 gives true.
    if (value == null || TestValueType.isKnownValue(value)) {
      return false;
    }
    int maxLength = column.getColumn().getMaxLength();
    if (maxLength <= 0) {
      return false;
    }
    return column.safeLength(value) > maxLength;
  }

  @Override
  public String apply(Object object) {
    return format(object);
  }
}
