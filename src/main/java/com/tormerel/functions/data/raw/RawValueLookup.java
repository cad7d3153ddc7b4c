package com.tormerel.functions.data.raw;

import com.tormerel.core.data.DataColumn;

import java.util.Optional;

/**
 * Finds the raw value of a column in a row, if the row holds raw values.
 */
public final class RawValueLookup {

   private RawValueLookup() {
   }

   /**
    * @return the generic raw value of the column; empty if the row holds no raw values or none for the
    *         column
    */
   public static Optional<GenericRawValue> find(final Object record, final DataColumn column) {
      if (!(record instanceof RawValueSource)) {
         return Optional.empty();
      }
      return ((RawValueSource) record).lookup(column)
            .map(RawValuePair::getGenericValue);
   }
}
