/*
 * Builds a single URL parameter, named by the keyset configuration, whose value joins the values
 * of all configured keys. The constructor turns each simple key into a KeyMapping entry. Both
 * build methods walk those entries in order, resolve each entry's column from the result
 * definition and pass the value to appendValue, which joins kept values with the keyset's own
 * delimiter. For a set of records, the per-record strings are further joined by the caller's
 * delimiter, and the base class's coordinate and pseudo field parameters follow the key parameter.
 */
package com.tormerel.functions.impl.externalapp4;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.KEYSET_CONCATENATED_Config;
import com.tormerel.core.config.project.Key;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.externalapp2.KeyMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

class ConcatenatedKeyset extends KeysetParameterBuilder<KeyMapping> {

  private final KEYSET_CONCATENATED_Config keysetConfig;

  public ConcatenatedKeyset(final KEYSET_CONCATENATED_Config keysetConfig) {
    this.keysetConfig = keysetConfig;
    for (final Key it: this.keysetConfig.getKEY_SIMPLES()) {
      addEntry(new KeyMapping(it));
    }
  }

  @Override
  List<NvParameter> buildParameters(AbstractResultColumn<?> columnCodes, ValueSource valueBag, String delimiter, boolean insertDelimiterAtEnd) {
    // With no value source the parameter is still sent, with an empty value, in an immutable
    // one-element list.
    if (valueBag == null) {
      return Collections.singletonList(new NvParameter(keysetConfig.getParametername(), ""));
    } else {
      final List<NvParameter> list = new ArrayList<>();
      final StringBuilder builder = new StringBuilder();
      {
        final Object someObject = null;
        DataColumn column = null;
        int nonBlankInsertedCount = 0;
        for (final KeyMapping it: getEntries()) {
          column = columnCodes.getColumn(it.getResultField().getSelfield());
          // The running count is threaded through each call so the keyset delimiter goes between
          // kept values but never before the first one.
          nonBlankInsertedCount =
            appendValue(builder, column, valueBag.evaluate(column), it, nonBlankInsertedCount);
        }
      }
      String concatenatedString = builder.toString();
      // A blank result adds no parameter, so the list may come back empty; the caller's delimiter
      // is appended only when there is a value to end.
      if (StringUtils.isNotBlank(concatenatedString)) {
        if (insertDelimiterAtEnd) {
          concatenatedString += delimiter;
        }
        list.add(new NvParameter(keysetConfig.getParametername(), concatenatedString));
      }
      return list;
    }
  }

  @Override
  public List<NvParameter> buildParametersForSet(AbstractResultColumn<?> columnCodes, Set<? extends AbstractRecordItem<?>> records, String delimiter, boolean insertDelimiterAtEnd, boolean isCoordinatesWanted) {
    // CollectionUtils.isEmpty also covers a null set; an empty-valued parameter is returned, and
    // no coordinate or pseudo field parameters are added in this case.
    if (CollectionUtils.isEmpty(records)) {
      return Collections.singletonList(new NvParameter(keysetConfig.getParametername(), ""));
    } else {
      final List<NvParameter> list = new ArrayList<>();
      final StringBuilder builder = new StringBuilder();
      {
        final Object someObject = null;
        DataColumn column = null;
        int nonBlankInsertedCount = 0;
        int index = 0;
        for (final AbstractRecordItem<?> cli: records) {
          // Records are separated by the caller's delimiter and values within a record by the
          // keyset delimiter; e.g. records (A, B) and (C, D) with keyset delimiter "-" and caller
          // delimiter ";" give "A-B;C-D" (decoration leaving values unchanged), or "A-B;C-D;" with
          // insertDelimiterAtEnd.
          if (index > 0) {
            builder.append(delimiter);
          }
          // Reset per record so a record's first kept value gets no leading keyset delimiter.
          nonBlankInsertedCount = 0;
          for (final KeyMapping it: getEntries()) {
            column = columnCodes.getColumn(it.getResultField().getSelfield());
            nonBlankInsertedCount =
              appendValue(builder, column, cli.findMeasureColumns(column), it, nonBlankInsertedCount);
          }
          index++;
        }
      }
      String concatenatedString = builder.toString();
      if (StringUtils.isNotBlank(concatenatedString)) {
        if (insertDelimiterAtEnd) {
          concatenatedString += delimiter;
        }
        list.add(new NvParameter(keysetConfig.getParametername(), concatenatedString));
      }
      list.addAll(buildCoordinateParameters(records, delimiter, isCoordinatesWanted));
      list.addAll(buildFakeFieldParameters(columnCodes, records, delimiter, isCoordinatesWanted));
      return list;
    }
  }

  @Override
  public boolean isShowFieldNames() {
    return keysetConfig.isShow_Fieldnames();
  }

  private int appendValue(final StringBuilder dest, final DataColumn column, Object data, final KeyMapping config, final int nonBlankInsertedCount) {
    // String.valueOf turns a null value into the text "null"; floating values are normalized
    // before the void check sees them.
    String value = String.valueOf(data);
    int result = nonBlankInsertedCount;
    if (column.getGenericType() == EGenericType.NUMBER_FLOATING) {
      // normalize the textual form of floating point numbers
      value = NumberFormatter.normalizeNumber(value);
    }
    if (!Objects.isVoid(value)) {
      if (nonBlankInsertedCount > 0) {
        dest.append(keysetConfig.getDelimiter());
      }
      dest.append(config.decorate(value));
      ++ result;
    }
    return result;
  }

}
