/*
 * Turns raw result values into display strings for a result column. A formatter carries a decimal
 * mode and a date-only flag. The mode is the project's number of decimal digits, or -1 when a
 * spatial container uses Esri precision; the flag comes from the project's date formats. format
 * sends void values to a localized null text, floating-point numbers to decimal formatting, and
 * dates, including GPS timestamps stored as floats, to QueryDateFormatter; all other types pass
 * through unchanged.
 */
package com.tormerel.gui.result.meta;

import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.project.instance.settings.DateFormats;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.data.field.fake.BetweenField;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.editing.gps.GpsAttributeType;
import com.tormerel.functions.impl.querying.result.DistanceResultField;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.gui.builders2.QueryDateFormatter;

public class ResultValueFormatter {

  private static final String NULL_VALUE_KEY = "RESULT.NULLVALUE";
  /**
   * Decimal digits to apply, or -1 for Esri precision.
   */
  private final int mode;
  private final boolean formatEnabled;
  /**
   * Loaded on the first void value and reused by this instance afterwards.
   */
  private String nullText;

  public ResultValueFormatter(int mode) {
    this.mode = mode;
    // Read from the project's audit-field time setting and passed to QueryDateFormatter as the
    // date-only flag.
    this.formatEnabled = DateFormats.isHideTimeOnAuditFields(GroupProjectSession.requireGroupProject().getProject());
  }

  public static ResultValueFormatter createFor(DataTable table) {
    DecimalPrecision precision = GroupProjectSession.requireGroupProject().getProject().getPrecisionSettings().getDecimalPrecision();
    int mode = precision.getNumberOfDecimalDigits();
    // Esri precision switches the mode only for spatial containers; a non-spatial table keeps the
    // project's digit count even when Esri precision is configured.
    if (table.isSpatialContainer() && precision.isUsingEsriPrecision()) {
      mode = -1;
    }
    return new ResultValueFormatter(mode);
  }

  /**
   * Formats value using mode
   */
  public String format(String value, ConfigurableColumn<RESULTFIELD_Config> column, NumberFormatter formatter, DecimalPrecision precision) {
    if (isNull(value)) {
      return getNullText();
    }

    String formattedValue;
    EGenericType fieldType = column.getGenericType();

    if (fieldType == EGenericType.NUMBER_FLOATING) {
      // A float column displayed under the GPS timestamp attribute name holds a time, so it is
      // formatted as a date.
      if (GpsAttributeType.GPS_TIMESTAMP.name().equals(column.getDisplayName())) {
        formattedValue = formatDate(value, column, precision);
      } else {
        formattedValue = formatWithMode(value, column, formatter, precision);
      }
    } else if (fieldType == EGenericType.DATE) {
      formattedValue = formatDate(value, column, precision);
    } else {
      formattedValue = value;
    }

    return formattedValue;
  }

  public static boolean isNull(String value) {
    return com.tormerel.comm.util.Objects.isVoid(value);
  }

  private String getNullText() {
    if (this.nullText == null) {
      this.nullText = ResultValueFormatter.loadNullText();
    }
    return this.nullText;
  }

  /**
   * Formats the value with the decimal mode of this formatter
   */
  private String formatWithMode(String value, ConfigurableColumn<RESULTFIELD_Config> column, NumberFormatter formatter, DecimalPrecision precision) {
    return formatValue(value, column, formatter, this.mode, precision);
  }
    
  /**
   * Formats value based on the given decimal mode, -1 stands for esri precision
   */
  public static String formatValue(String value, ConfigurableColumn<?> column, NumberFormatter formatter, int defaultMode, DecimalPrecision precision) {
    // In Esri mode, distance fields and between-field columns go on to the decimal path below.
    // Other columns are reformatted by the formatter unless Esri precision applies to their source
    // column, in which case the value is returned as is.
    if (defaultMode == -1 && !(column instanceof DistanceResultField) && !(column.getSourceColumn() instanceof BetweenField)) {
      // reformat unless esri precision applies to the source column
      if (defaultMode == -1 && !precision.isEsriPrecisionApplicable(column.getSourceColumn())) {
        return formatter.reformat(value);
      }
      return value;
    }
    int mode = defaultMode;
    // Reached with -1 only for distance and between-field columns, which then use the project's
    // decimal digits; e.g. mode 3 formats with three decimals.
    if (defaultMode == -1) {
      mode = precision.getNumberOfDecimalDigits();
    }
    return formatter.formatWithDecimals(value, formatter, mode);
  }

  private String formatDate(String value, ConfigurableColumn<RESULTFIELD_Config> column, DecimalPrecision precision) {
    return new QueryDateFormatter()
        .setDateString(value)
        .setColumn(column)
        .setFieldType(precision)
        .setDateOnly(this.formatEnabled)
        .format();
  }

  public static String loadNullText() {
    // Translates the RESULT.NULLVALUE key into the current user's language, found through the
    // injector's LanguageResolver.
    return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), NULL_VALUE_KEY, true);
  }

  /**
   * The formatter for the values of a recordset, as {@link #createFor(DataTable)} does for a table:
   * the project's decimal digits, or the Esri precision for spatial recordsets when configured.
   */
  public static ResultValueFormatter createFor(AbstractRecordset<?, ?> recordset) {
    DecimalPrecision precision = GroupProjectSession.requireGroupProject().getProject().getPrecisionSettings().getDecimalPrecision();
    int mode = precision.getNumberOfDecimalDigits();
    if (recordset.isSpatialContainer() && precision.isUsingEsriPrecision()) {
      mode = -1;
    }
    return new ResultValueFormatter(mode);
  }
}
