/*
 * Lets a row object offer ready-made value pairs per column, and find reads the generic part from
 * such a row.
 */
package com.tormerel.functions.data.raw;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataRow;
import com.tormerel.core.data.ValueConverter;

import java.util.Objects;
import java.util.Optional;

public interface ValueSource {
   Optional<RawValuePair> lookup(DataColumn column);

   static Optional<GenericRawValue> find(DataRow row, DataColumn column) {
      Objects.requireNonNull(row, "Row must not be null");
      Objects.requireNonNull(column, "Column must not be null");

      // A registered converter for the column takes precedence, so find returns empty even if the
      // row could supply a value.
      if (ValueConverter.hasConverter(column)) {
         return Optional.empty();
      } else {
         return Optional.ofNullable(row).filter((source) -> {
            return source instanceof ValueSource;
         }).map((source) -> {
            return (ValueSource)source;
         }).flatMap((source) -> {
            return source.lookup(column);
         }).map(RawValuePair::getGenericValue);
      }
   }
}
