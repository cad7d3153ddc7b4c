/*
 * Builds conditions that test one column, and turns their values into SQL literals for a given
 * dialect. Evaluation reads the column's value from a ValueSource and goes through matches2, which
 * handles lists and ConditionValue parameters before handing single values to the subclass's
 * matchValue. Formatting starts at formatAny: parameters go to formatParameter, the "syn_mandant"
 * value goes to formatValue, and anything else goes to a formatter chosen by the column's generic
 * type. A null dialect falls back to SQL92. A boolean valid flag, set through setNegated,
 * normalize and checkValues, travels alongside the superclass's negated flag.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ComparableList;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.placeholder.DefaultPlaceholderResolver;
import com.tormerel.core.data.query.condition.placeholder.ValueFormatter;
import com.tormerel.core.data.query.condition.value.ConditionValue;
import com.tormerel.core.data.query.condition.value.ValueKind;
import com.tormerel.core.data.query.encoding.IdentifierQuoter;
import com.tormerel.core.data.query.encoding.ValueEscaper;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.a.UserField;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public abstract class AbstractColumnCondition extends Comparison {

  protected DataColumn column;
  private boolean valid;

  /**
   * The negated argument goes to the superclass. The call to setNegated below only resets the
   * valid flag to false.
   */
  public AbstractColumnCondition(DataColumn column, boolean negated) {
    super(negated);
    this.column = column;

    setNegated(false);
  }

  @Override
  public final boolean evaluate(ValueSource values) {
    Object value = values.evaluate(column);
    return matches2(value);
  }

  /**
   * For STRING columns only, sets the valid flag to false if any value has letter case and to true
   * otherwise. For example, ("123", "4-5") gives true and ("abc") gives false. Null or empty
   * arrays and non-string columns leave the flag unchanged.
   */
  protected void checkValues(Object... values) {
    if (values == null || values.length == 0) {
      return;
    }

    if (column.getGenericType() != EGenericType.STRING) {
      return;
    }

    for (Object value : values) {
      if (hasLetterCase(String.valueOf(value))) {
        setNegated(false);
        return;
      }
    }
    setNegated(true);
  }

  private static boolean hasLetterCase(String s) {
    // True when lower and upper case differ, so "aB1" gives true while "12-3" gives false, because
    // digits and punctuation have no case.
    return !(s.toLowerCase(Locale.ENGLISH).equals(s.toUpperCase(Locale.ENGLISH)));
  }

  @Override
  public void normalize() {
    setNegated(true);
  }

  @Override
  public void setNegated(boolean valid) {
    this.valid = valid;
  }

  public boolean isValid() {
    return valid;
  }

  /** Same as {@link #matches2(Object)}. */
  public final boolean matches(Object value) {
    return matches2(value);
  }

  /**
   * A ComparableList matches if any item matches, and an empty list gives false. Each item goes
   * back through this method, so negation applies per item rather than to the list as a whole. A
   * ConditionValue is tested on its first value only, and the result is XORed with negated.
   */
  public final boolean matches2(Object value) {
    if (value instanceof ComparableList) {
      for (Comparable listItem : (ComparableList<?>)value) {
        if (matches2(listItem)) {
          return true;
        }
      }
      return false;
    } else if (isParameter(value)) {
      return negated != matchValue(((ConditionValue)value).getFirstValue());
    }

    else if (!negated) {
      return matchValue(value);
    }
    return !matchValue(value);
  }

  abstract boolean matchValue(Object value);

  @Override
  public List<DataColumn> getColumns() {
    List<DataColumn> list = new ArrayList<DataColumn>();
    if (column != null) {
      list.add(column);
    }
    return list;
  }

  @Override
  public Condition withColumn(DataColumn column) {
    // A match is decided by getName9, ignoring case, not by equals. This differs from usesColumn
    // below.
    if (this.column == null || column == null) {
      return null;
    }

    if (column.getName9().equalsIgnoreCase(this.column.getName9())) {
      return this;
    }
    return null;
  }

  @Override
  public boolean usesColumn(DataColumn column) {
    return (this.column != null) && (this.column.equals(column));
  }

  public DataColumn getColumn() {
    return column;
  }

  public void setColumn(DataColumn column) {
    this.column = column;
  }

  @Override
  public String toString(SqlDialect dialect) {
    String joinOperator = "";
    if (dialect != null) {
      joinOperator = dialect.getJoinOperator();
    }
    return new StringBuffer(super.toString(dialect))
    .append(columnSql(dialect))
    .append(joinOperator)
    .toString();
  }

  private CharSequence columnSql(SqlDialect dialect) {
    return quoteSequence(new IdentifierQuoter(getColumn(), dialect).quoted(), dialect);
  }

  @Override
  public String toString() {
    assert false : "call toString(ESqlSyntax) instead";
    return "";
  }

  abstract AbstractColumnCondition copyWith(AbstractColumnCondition condition, BooleanCombiner comb);

  /**
   * Non-explicit values are written as their parameter name. Explicit values that carry values
   * become a comma-separated list. Any other kind gives null.
   */
  final String formatParameter(ConditionValue<?> p, SqlDialect dialect) {
    ValueKind valueKind = p.getValueType();
    if (!valueKind.isExplicit()) {
      return formatString(p, dialect);
    }
    if (valueKind.hasValues()) {
      return formatList(p, dialect);
    }

    return null;
  }

  final String formatValue(Object value, SqlDialect syntax) {
    switch (column.getGenericType()) {
      case STRING: {
        return new ValueFormatter(syntax).withColumn(this).format(value);
      }
      case NUMBER_FIXED:
      case NUMBER_FLOATING: {
        return new DefaultPlaceholderResolver().resolve(value);
      }
      default:
        return String.valueOf(value);
    }
  }

  protected String formatString(ConditionValue<?> p, SqlDialect syntax) {
    // For STRING and DATE columns, the name is opened with quoteLiteral, has each quote doubled,
    // and is closed with the quote. With "'" as the quote, O'Neil becomes O''Neil. replaceAll
    // treats getQuote as a regular expression.
    String strValue = p.getParameterName();
    if (column.getGenericType() == EGenericType.STRING || column.getGenericType() == EGenericType.DATE) {
      return wrapSequence(
              new StringBuffer(syntax.quoteLiteral(strValue))
              .append(strValue.replaceAll(syntax.getQuote(), syntax.getQuote() + syntax.getQuote()))
              .append(syntax.getQuote()), syntax).toString();
    }
    else return strValue;
  }

  protected String formatList(ConditionValue<?> p, SqlDialect syntax) {
    StringJoiner sj = new StringJoiner(",");

    // Each element is formatted on its own through formatAny, so list items follow the same type
    // rules as single values.
    for (Comparable value : p.getValues()) {
      sj.add(formatAny(value, syntax));
    }
    return sj.toString();
  }

  public void logValue(String rightValue) {
    // The value is formatted with SQL92 before the trace check, so a malformed number throws here
    // even when tracing is off.
    String result = formatAny(rightValue, (SqlDialect) null);
    if (Logs.JDBC.isTraceEnabled()) {
      Logs.JDBC.trace(String.format("Value '%s' valid for the field '%s'", result, getColumn().toString()));
    }
  }

  /**
   * NumberFormatException from any branch, including toPlainNumber's Double parsing, is rethrown
   * as UncheckedException with INVALID_NUMBER and the column's getName9.
   */
  final String formatAny(Object value, SqlDialect sq) {
    try {
      SqlDialect syntax = (sq == null) ? SqlDialect.SQL92 : sq;

      if (isParameter(value)) {
        return formatParameter((ConditionValue<?>)value, syntax);
      } else if (isMandantValue(value)) {
        return formatValue(value, syntax);
      }
      return formatObject(value, syntax);
    } catch (NumberFormatException e) {
      throw new UncheckedException(String.format("The value of the column %s is malformed: %s", new Object[] { 
          this.column.toString(), value.toString() }), e, 
          CLIENT_ERROR_CODE.INVALID_NUMBER, this.column.getName9());
    }
  }

  private static boolean isParameter(Object value) {
    return value instanceof ConditionValue;
  }

  private static boolean isMandantValue(Object value) {
    return StringUtils.equals(String.valueOf(value), "syn_mandant");
  }

  /** Finishes an already quoted literal (the value formatter's), as {@link #escapeSequence(CharSequence, SqlDialect)} does. */
  public String formatObject(CharSequence value, SqlDialect syntax) {
    return escapeSequence(value, syntax).toString();
  }

  private String formatObject(Object value, SqlDialect syntax) {
    // For a UserField, the type comes from its wrapped column. A null type falls back to
    // plain-number formatting.
    EGenericType type = column.getGenericType();
    if (column instanceof UserField) {
      type = ((UserField)column).getColumn().getGenericType();
    }

    if(type == null){
      return toPlainNumber(value);
    }

    return formatTyped(value, syntax, type);
  }

  private String formatTyped(Object value, SqlDialect syntax, EGenericType type) {
    // NUMBER_FLOATING and any other unlisted type fall into the default branch and are formatted
    // as plain doubles.
    switch (type) {
      case STRING: {
        return new ValueFormatter(syntax).withColumn(this).format(value);
      }
      case NUMBER_FIXED: {
        return formatNumber(value);
      }
      case DATE: {
        return formatDate(value, syntax);
      }
      default:
        return toPlainNumber(value);
    }
  }

  protected String formatDate(Object value, SqlDialect syntax) {
    Objects.requireNonNull(value, "Value was null");
    Objects.requireNonNull(syntax, "Syntax was null");

    if (value instanceof String) {

      // A string already shaped like CONVERT(type, 'digits and separators' [, style]) is passed
      // through unquoted. Other strings are quoted with doubled quotes and then escaped.
      if(((String)value).matches("CONVERT\\(\\s*\\w+\\s*,\\s*'[\\d .:/-]*'\\s*(,\\s*\\d+\\s*)?\\)")){
        return (String)value;
      }else{
        return escapeSequence(
                new StringBuffer(syntax.quoteLiteral((String) value))
                .append(((String) value).replaceAll(syntax.getQuote(), syntax.getQuote() + syntax.getQuote()))
                .append(syntax.getQuote()), syntax).toString();
      }

    } else if ((value instanceof Date) && (syntax.getTimestampPattern() != null)) {
      return syntax.formatLiteral(DateFormatHelper.createDateFormat(syntax.getTimestampPattern()).format((Date)value));
    }else if ((value instanceof java.sql.Date)) {
      return syntax.formatLiteral(DateFormatHelper.createDateFormat("yyyy-MM-dd").format((Date)value));
    }
    return syntax.formatLiteral(value.toString());
  }

  private String formatNumber(Object value) {
    // A blank string becomes Long.MIN_VALUE with a warning, not an error. Text that
    // parseLeadingLong cannot turn into a Long throws.
    if (isBlank(value)) {
      return minLongValue();
    }

    Long num = NumberFormatter.parseLeadingLong(value.toString());
    if (num != null) {
      return num.toString();
    }

    throw new UncheckedException(String.format("The value of the column %s is malformed: %s", new Object[] { this.column.toString(), value.toString() }), 
                                 null, CLIENT_ERROR_CODE.INVALID_NUMBER, this.column.getName9());
  }

  private String minLongValue() {
    if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
      Logs.CLIENT
      .warn(String.format("The value of the numeric column %s is missing. Using the min long value %d", new Object[] { this.column.toString(),  Long.valueOf(Long.MIN_VALUE) }));
    }

    // The literal equals Long.MIN_VALUE, the number the warning reports.
    return String.valueOf(-9223372036854775808L);
  }

  private static boolean isBlank(Object value) {
    return (value instanceof String) && (StringUtils.isBlank((String)value));
  }

  private static final Pattern exponentPattern = Pattern.compile(".*[eE].*");

  private static String toPlainNumber(Object value) {
    // Every number is parsed as a double, so "5" becomes "5.0". Double.toString uses exponent form
    // for large or tiny values: "12345678" gives "1.2345678E7", which BigDecimal turns back into
    // "12345678".
    String result = Double.valueOf(value.toString().trim()).toString();
    if (exponentPattern.matcher(result).matches()) {
      result = new BigDecimal(result).toPlainString();
    }
    return result;
  }

  @Override
  public boolean isNullable() {
    return false;
  }

  public boolean isDateColumn() {
    return (column != null) && (column.getGenericType() == EGenericType.DATE);
  }

  public CharSequence quoteSequence(CharSequence string, SqlDialect syntax) {
    // The only difference from escapeSequence is the final flag, true here. wrapSequence passes
    // false, just as escapeSequence does.
    return ValueEscaper.escapeValue(this, syntax, string, true);
  }

  public CharSequence escapeSequence(CharSequence string, SqlDialect syntax) {
    return ValueEscaper.escapeValue(this, syntax, string, false);
  }

  public CharSequence wrapSequence(CharSequence string, SqlDialect syntax) {
    return ValueEscaper.escapeValue(this, syntax, string, false);
  }

  @Override
  public int hashCode() {
    int prime = 31;
    int result = 1;
    result = 31 * result + (this.column == null ? 0 : this.column.hashCode());
    return result;
  }

  public int safeLength(String value) {
    // A null string counts as length 0 instead of throwing.
    if (value == null) {
      return 0;
    }
    return value.length();
  }
}
