/*
 * Builds a client data object for a label, holding one "record" element for each non-searchable
 * column of a query result. Each record carries the column's identifier, its display name, an
 * optional field-name-in-label flag, and the value from the ValueSource formatted as text. Numbers
 * and dates are formatted according to the project's decimal precision settings. When those
 * settings defer to the Esri precision, a date can instead follow its host's date format. Void
 * values become either an empty string or the loaded null text, depending on nullAsEmpty.
 */
package com.tormerel.functions.impl.relates;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.data.field.a.UserField;
import com.tormerel.functions.data.field.fake.BetweenField;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ConfigResultField;
import com.tormerel.functions.impl.querying.result.DistanceResultField;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.gui.builders2.ClientFactory;
import com.tormerel.gui.result.meta.ResultValueFormatter;

import java.util.Date;

public class LabelDataBuilder {

  private final ValueSource values;
  private final AbstractQueryResult result;
  /**
   * When false, void values are written as ""; when true, the null text from ResultValueFormatter
   * is used.
   */
  private final boolean nullAsEmpty;

  public LabelDataBuilder(final ValueSource values, final AbstractQueryResult result,
      final boolean nullAsEmpty) {
    this.values = values;
    this.result = result;
    this.nullAsEmpty = nullAsEmpty;
  }

  public Data_Client buildData() {
    final Data_Client data = ClientFactory.createClient();
    final NumberFormatter numberFormatter = NumberFormatter.forUserLocale();
    // Here -1 means the precision is left to the source and not fixed by the project.
    final int precision = getPrecision();
    // Loaded lazily and at most once per call, then shared by the number and date branches.
    DecimalPrecision numberFormat = null;
    String nullText = null;
    if (!nullAsEmpty) {
      nullText = "";
    }

    for (final ConfigurableColumn column : result.getColumns()) {
      if (column.isSearchable()) {
        // Searchable columns produce no record.
        continue;
      }

      final AnyElement record = new AnyElement("record");
      record.setAttribute("jsxid", String.valueOf(column.getIdentifier()));
      // Every non-searchable column must be a UserField, or this cast throws.
      record.setAttribute("syn_field", ((UserField) column).getDisplayName4());
      if (column instanceof ConfigResultField) {
        record.setAttribute("syn_show_field_name_in_label",
            ((ConfigResultField) column).getConfig().isFieldnameinlabel() + "");
      }
      String txt = null;
      final Object value = values.evaluate(column);

      if (value != null) {
        if (EGenericType.NUMBER_FLOATING == column.getGenericType()) {

          // Distance and between-field values are always rounded, even when precision is -1. In
          // that case they fall back to the project's digit count below.
          if (precision != -1
              || column instanceof DistanceResultField
              || column.getSourceColumn() instanceof BetweenField) {
            int customPrec = precision;
            if (precision == -1) {
              if (numberFormat == null) {
                numberFormat = getNumberFormat();
              }
              customPrec = numberFormat.getNumberOfDecimalDigits();
            }
            // For example, a precision of 2 formats the value with 2 decimals.
            txt = numberFormatter.formatWithDecimals(String.valueOf(value), numberFormatter,
                customPrec);
          } else if (precision == -1) {
            txt = String.valueOf(value);
          }
        } else if (EGenericType.DATE == column.getGenericType()) {
          if (numberFormat == null) {
            numberFormat = getNumberFormat();
          }

          final String val = String.valueOf(value);
          // The value is first turned to a string and read with the user's parser, so it must be
          // in a format that parser accepts.
          final Date dt = DateUtil.getUserParser().parse(val);
          if (precision == -1 && numberFormat.isUsingEsriPrecision()
              && column.getSourceColumn() instanceof AbstractField) {
            // use the date format settings of the column's host, if it has any
            final AbstractField realField = (AbstractField) column.getSourceColumn();
            final RestHost restHost = HostUtils.getHostOfService(realField);
            // Host formats are used only when a date-time format is set. Otherwise, or when no
            // host is found, the user's formatter applies.
            if (restHost != null && restHost.getDateFormatSettings().getDateTimeFormat() != null) {
              // Host dates are formatted in the UTC zone.
              txt = DateFormatHelper.formatAdaptive(dt, DateFormatHelper.UTC_ZONE,
                  restHost.getDateFormatSettings().getTimeFormat(),
                  restHost.getDateFormatSettings().getDateFormat(),
                  restHost.getDateFormatSettings().getDateTimeFormat());
            } else {
              txt = DateUtil.getUserFormatter().format(dt);
            }
          } else {
            txt = DateUtil.getUserFormatter().format(dt);
          }
        } else {
          txt = String.valueOf(value);
        }
      }

      // Covers values that were null and values that gave void text, such as a floating-point
      // value with no branch match.
      if (Objects.isVoid(txt)) {
        if (nullText == null) {
          // Loaded at most once per call and then reused for later void values.
          nullText = ResultValueFormatter.loadNullText();
        }
        txt = nullText;
      }

      // The display pattern is appended after the text, even to the null text.
      record.setAttribute("syn_value", txt + column.getDisplayPattern());

      data.getAnies().add(record);
    }
    return data;
  }

  protected int getPrecision() {
    int precision = getNumberFormat().getNumberOfDecimalDigits();
    // An overridden precision takes effect only together with Esri precision. For example, with
    // the project set to 3 digits and both flags true, the result is -1, not 3.
    if (result.isPrecisionOverridden() && getNumberFormat().isUsingEsriPrecision()) {
      precision = -1;
    }
    return precision;
  }

  private static DecimalPrecision getNumberFormat() {
    // Read from the current session's group project on each call, with no caching.
    return GroupProjectSession.requireGroupProject().getProject().getNumberSettings()
        .getDecimalPrecision();
  }

}
