/*
 * Turns each configured key into its own URL parameter rather than one joined value. The
 * constructor wraps every key configuration in a KeyParameter. For each entry, both build methods
 * resolve the column from the result definition, name the parameter by resolveFieldName and take
 * its value from the decorated value of the record or value source. For a set of records, one
 * key's values across all records are joined by the caller's delimiter.
 */
package com.tormerel.functions.impl.externalapp4;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.KEYSET_SEPARATED_Config;
import com.tormerel.core.config.project.KEY_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class SeparatedKeyset extends KeysetParameterBuilder<KeyParameter> {

  private final KEYSET_SEPARATED_Config keysetConfig;

  public SeparatedKeyset(final KEYSET_SEPARATED_Config config) {
    this.keysetConfig = config;
    for (final KEY_Config keyConfig: keysetConfig.getKEIES()) {
      addEntry(new KeyParameter(keyConfig));
    }
  }

  @Override
  public boolean isShowFieldNames() {
    return keysetConfig.isShow_Fieldnames();
  }

  @Override
  List<NvParameter> buildParameters(final AbstractResultColumn<?> columnCodes, final ValueSource valueBag, final String delimiter, final boolean insertDelimiterAtEnd) {
    final List<NvParameter> list = new ArrayList<>();
    for (final KeyParameter it: getEntries()) {
      final DataColumn column = columnCodes.getColumn(it.getResultField().getSelfield());
      final String key = resolveFieldName(it, column);
      // Without a value source every key still gets a parameter, with an empty value.
      if (valueBag != null) {
        final StringBuilder sb = new StringBuilder();
        String value = String.valueOf(valueBag.evaluate(column));
        // StringUtils.isWhitespace is true for empty and whitespace-only text, so such values are
        // decorated and kept even where Objects.isVoid would reject them.
        if (StringUtils.isWhitespace(value) || !Objects.isVoid(value)) {
          sb.append(it.decorate(value));
        }
        // A key whose decorated value comes out empty gets no parameter.
        if (sb.length() > 0) {
          if (insertDelimiterAtEnd) {
            sb.append(delimiter);
          }
          list.add(new NvParameter(key, sb.toString()));
        }
      } else {
        list.add(new NvParameter(key, ""));
      }
    }
    return list;
  }

  @Override
  public List<NvParameter> buildParametersForSet(final AbstractResultColumn<?> columnCodes, final Set<? extends AbstractRecordItem<?>> records, final String delimiter, final boolean insertDelimiterAtEnd, final boolean isCoordinatesWanted) {
    final List<NvParameter> list = new ArrayList<>();
    for (final KeyParameter it: getEntries()) {
      final DataColumn column = columnCodes.getColumn(it.getResultField().getSelfield());
      final String key = resolveFieldName(it, column);
      if (CollectionUtils.isNotEmpty(records)) {
        final StringBuilder sb = new StringBuilder();
        int index = 0;
        for (final AbstractRecordItem<?> record: records) {
          // The delimiter is written before every record after the first even when that record's
          // value is skipped; e.g. values A, B, C with ";" give "A;B;C", or "A;B;C;" with
          // insertDelimiterAtEnd, decoration leaving values unchanged. Order follows the set's
          // iteration order.
          if (index > 0) {
            sb.append(delimiter);
          }
          String value = String.valueOf(record.findMeasureColumns(column));
          if (StringUtils.isWhitespace(value) || !Objects.isVoid(value)) {
            sb.append(it.decorate(value));
          }
          ++ index;
        }
        if (sb.length() > 0) {
          if (insertDelimiterAtEnd) {
            sb.append(delimiter);
          }
          list.add(new NvParameter(key, sb.toString()));
        }
      } else {
        // With no records (null or empty), each key gets an empty-valued parameter, and the
        // coordinate and pseudo field builders below are still called.
        list.add(new NvParameter(key, ""));
      }
    }
    // After the per-key loop, so the coordinate and pseudo field parameters are added once
    // whatever the number of keys.
    list.addAll(buildCoordinateParameters(records, delimiter, isCoordinatesWanted));
    list.addAll(buildFakeFieldParameters(columnCodes, records, delimiter, isCoordinatesWanted));
    return list;
  }

  private static String resolveFieldName(final KeyParameter key, final DataColumn column) {
    // The key's configured parameter name is used unless blank; otherwise the column's name is
    // used.
    return StringUtils.isNotBlank(key.getParameterName()) ? key.getParameterName() : column.getColumnName();
  }
}
