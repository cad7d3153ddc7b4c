/*
 * Converts values into Long, Double or String generic wrappers, chosen by the target's generic
 * type. convertRaw takes a RawValue read from a feature along with its field; convertObject takes
 * any object along with a DataColumn. Only NUMBER_FIXED, NUMBER_FLOATING and STRING are handled,
 * and any other generic type throws. A null input gives a wrapper holding null, not a missing
 * wrapper.
 */
package com.tormerel.functions.data.raw;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;

import java.util.Optional;

public class GenericValueConverter {
   public static GenericRawValue convertRaw(RawValue rawValue, AbstractField field) {
      EGenericType genericType = field.getGenericType();
      switch (genericType) {
         case NUMBER_FIXED:
            return toFixed(rawValue);

         case NUMBER_FLOATING:
            return toFloating(rawValue);

         case STRING:
            return toStringValue(rawValue);

         default:
            throw ThrowableUtil.create("Unsupported generic type: " + genericType);
      }
   }

   public static GenericRawValue convertObject(DataColumn column, Object value) {
      EGenericType genericType = column.getGenericType();
      switch (genericType) {
         case NUMBER_FIXED:
            return objectToFixed(value);

         case NUMBER_FLOATING:
            return objectToFloating(value);

         case STRING:
            return objectToString(value);

         default:
            throw ThrowableUtil.create("Unsupported generic type: " + genericType);
      }
   }

   private static GenericRawValue toFixed(RawValue rawValue) {
      Optional<Long> value = Optional.empty();
      // Only IntegerValue is read; any other raw kind, including a DoubleValue, gives a
      // LongGenericValue holding null.
      if (rawValue instanceof IntegerValue) {
         value = toLongOptional(((IntegerValue)rawValue).getIntegerValue());
      }
      return new LongGenericValue(value.orElseGet(() -> {
         return null;
      }));
   }

   private static GenericRawValue toFloating(RawValue rawValue) {
      Optional<Double> value = Optional.empty();
      if (rawValue instanceof DoubleValue) {
         value = Optional.ofNullable(((DoubleValue)rawValue).getDoubleValue());
      } else if (rawValue instanceof IntegerValue) {
         // Integers are widened, so 7 becomes 7.0; a StringValue or any other kind gives null.
         value = toDoubleOptional(((IntegerValue)rawValue).getIntegerValue());
      }

      return new DoubleGenericValue(value.orElseGet(() -> {
         return null;
      }));
   }

   protected static StringGenericValue toStringValue(RawValue rawValue) {
      // Goes through getValue, so any raw kind becomes text; for example, Integer 42 becomes "42".
      return objectToString(rawValue.getValue());
   }

   private static GenericRawValue objectToFixed(Object value) {
      if (value == null) {
         return new LongGenericValue(null);
      } else if (!(value instanceof Long) && !(value instanceof Integer)) {
         if (value instanceof String) {
            // longValue truncates toward zero, so a parsed 12.9 becomes 12 and -12.9 becomes -12.
            return new LongGenericValue(Double.valueOf(DecimalParser.parseDecimal((String)value)).longValue());
         } else {
            throw ThrowableUtil.create("Unable to convert to IGenericRawValue. Unsupported concrete type: " + value.getClass() + ", value=" + value);
         }
      } else {
         return new LongGenericValue(((Number)value).longValue());
      }
   }

   private static GenericRawValue objectToFloating(Object value) {
      if (value == null) {
         return new DoubleGenericValue(null);
      } else if (value instanceof Number) {
         // Any Number subclass is accepted here, unlike the fixed-number branch.
         return new DoubleGenericValue(((Number)value).doubleValue());
      } else if (value instanceof String) {
         return new DoubleGenericValue(DecimalParser.parseDecimal((String)value));
      } else {
         throw ThrowableUtil.create("Unable to convert to IGenericRawValue. Unsupported concrete type: " + value.getClass() + ", value=" + value);
      }
   }

   private static StringGenericValue objectToString(Object value) {
      // Optional keeps a null value as null, whereas String.valueOf on a null object would give
      // the text "null".
      String rawData = Optional.ofNullable(value).map(String::valueOf).orElseGet(() -> {
         return null;
      });

      return new StringGenericValue(rawData);
   }

   private static Optional<Long> toLongOptional(Number n) {
      // Empty for a null number; the callers turn that into a wrapper holding null.
      return Optional.ofNullable(n).map(Number::longValue).map(Long::valueOf);
   }

   private static Optional<Double> toDoubleOptional(Number n) {
      return Optional.ofNullable(n).map(Number::doubleValue).map(Double::valueOf);
   }
}
