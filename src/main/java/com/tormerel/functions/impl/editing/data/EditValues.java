package com.tormerel.functions.impl.editing.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditValues {

  private EditValues() {
    // utility class
  }

  /**
   * Resolve a date value from a date or calendar, or parse a date string with the
   * user format or, failing that, the internal format.
   *
   * @param field Field at hand, required for the exception
   * @param value raw value
   * @return Date object
   */
  public static Date toDate(final LayerField<?> field, final Object value) {
    if (value instanceof Date) {
      return (Date) value;
    }
    if (value instanceof GregorianCalendar) {
      return Date.from(((GregorianCalendar) value).toInstant());
    }

    // Anything other than Date or GregorianCalendar is parsed from its string form, so null
    // becomes the text "null" and ends in InvalidValueException.
    final String inputValue = String.valueOf(value);
    try {
      return DateUtil.getUserFormatter().parse(inputValue);
    } catch (final Exception pue) {
      if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
        Logs.FUNCTIONS_EDITING.debug(
            "The date '" + value + "' does not comply with the GUI format. It may not come from the client. Trying to parse it with the internal format.",
            pue);
      }
      try {
        // Fallback for values not typed by the user, such as dates already in the internal format.
        return DateUtil.getDefaultFormatter().parse(inputValue);
      } catch (final Exception e) {
        ErrorUtil.handleThrowable(e);
        throw new InvalidValueException(field, value);
      }
    }
  }

  /**
   * Parses an integer value.
   *
   * @param field Field at hand, required for debugging/exception
   * @param value raw value
   * @return a valid integer value
   */
  public static Integer toInteger(final LayerField<?> field, final Object value) {
    try {
      final Double number = DecimalParser.parseDecimal(String.valueOf(value));
      // A fractional part rejects the value; "3.0" passes as 3, while "3.5" leaves remainder 0.5
      // and fails. Negative values are checked by absolute remainder.
      if (Double.compare(Math.abs(number % 1), 0.0) != 0) {
        throw new NumberFormatException("The value '" + value + "' is not an integer");
      }
      // The range check runs before the narrowing to int, so an over-long value is reported
      // instead of being truncated.
      checkNumber(field, number);
      if (number > Integer.MAX_VALUE || number < Integer.MIN_VALUE) {
        throw new NumberFormatException("The value '" + value + "' is out of the integer range");
      }
      return number.intValue();
    } catch (final Exception e) {
      if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
        Logs.FUNCTIONS_EDITING.debug(e);
      }
      // Every parse or range failure, including a null value read as the string "null", surfaces
      // as InvalidValueException for this field.
      throw new InvalidValueException(field, value);
    }
  }

  /**
   * Parses an double value.
   *
   * @param field Field at hand, required for debugging/exception
   * @param value raw value
   * @return a valid double value
   */
  public static Double toDouble(final LayerField<?> field, final Object value) {
    try {
      final double number = DecimalParser.parseDecimal(String.valueOf(value));
      checkNumber(field, number);
      return number;
    } catch (final Exception e) {
      if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
        Logs.FUNCTIONS_EDITING.debug(e);
      }
      throw new InvalidValueException(field, value);
    }
  }

  /**
   * Maps a boolean value to an integer definition.
   *
   * @param value boolean value from e.g. user input
   * @return database presentation of boolean
   */
  public static Integer booleanToInteger(final Boolean value) {
    // Null counts as false, so the database always receives 0 or 1.
    return value == null || !value.booleanValue() ? Integer.valueOf(0) : Integer.valueOf(1);
  }

  /**
   * Only checks when both range bounds are configured; without them any number, even NaN, passes.
   */
  protected static void checkNumber(final LayerField<?> field, final double number) {
    if (field.getRangeMin() == null || field.getRangeMax() == null) {
      return;
    }

    if (Double.isNaN(number)) {
      throw new NumberFormatException("Value is not a number");
    }

    // Sign is ignored, so -12.5 and 12.5 count the same digits.
    final Double absoluteNumber = Math.abs(number);
    final BigDecimal bigDec = BigDecimal.valueOf(absoluteNumber);
    // Trailing zeros are stripped so 1.500 has scale 1, not 3.
    final BigDecimal canonicNumber = bigDec.stripTrailingZeros();

    final int rangeMin = field.getRangeMin().intValue();
    final int rangeMax = field.getRangeMax().intValue();

    // Sum of both bounds is the total digit budget; e.g. min 5, max 2 allows 7 digits.
    final int precision = rangeMin + rangeMax;

    if (precision > 0) {
      checkPrecision(field, canonicNumber, precision, rangeMin, rangeMax);
    } else if (rangeMax > 0 && field.getGenericType() == EGenericType.NUMBER_FLOATING) {
      // RangeMax refers to be scale here
      if (canonicNumber.scale() > rangeMax) {
        throw new NumberFormatException("Value scale too large");
      }

    }

  }

  private static void checkPrecision(final LayerField<?> field, final BigDecimal number, final int precision, final int rangeMin,
      final int rangeMax) {
    if (field.getGenericType() == EGenericType.NUMBER_FLOATING && rangeMax > 0) {
      // Integer digits after rounding half up, e.g. 123.45 gives 123, length 3; 99.5 rounds to
      // 100, length 3.
      final int effectivePrecision = number.setScale(0, RoundingMode.HALF_UP).toPlainString().length();
      final int effectiveScale = number.scale();
      if (effectivePrecision > rangeMin) {
        throw new NumberFormatException(String.format("Value too long (is: %d, expected max: %d).", effectivePrecision, rangeMin));
      }
      if (effectiveScale > rangeMax) {
        throw new NumberFormatException(String.format("Value scale too large (is: %d, expected max: %d).", effectiveScale, rangeMax));
      }
    } else if (number.precision() - Math.min(number.scale(), 0) > precision) {
      throw new NumberFormatException(String.format("Value too long (is: %d, expected max: %d)", number.precision() - Math.min(number.scale(), 0), precision));
    }
  }

}
