/*
 * Maps a value onto one of an edit field's possible values; the inputs are set through chained
 * setters and read by resolve. A null value or field gives null, and useRawValue returns the value
 * untouched. Otherwise the field builds its possible values under the filter, and with none the
 * value is only converted for the field. Strict mode tries the converter's codes first, then the
 * literal value, logging and returning null on no match. Lenient mode tries the literal value
 * first, then the codes. Any exception is logged and yields null.
 */
package com.tormerel.functions.impl.editing.data.fields.lookup;

import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.Filter2;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Level;

/**
 * Resolves an edit value against the possible values of an edit field.
 *
 */
public class ValueResolver {
   private EditField<?> field;
   private Object value;
   private Filter2 filter;
   private boolean useRawValue;
   private boolean strictMatch;


   public ValueResolver setField(EditField<?> field) {
      this.field = field;
      return this;
   }

   public ValueResolver setValueStrict(Object value) {
      this.value = value;
      // setValue never clears this flag, so once strict mode is set it stays on for this resolver.
      this.strictMatch = true;
      return this;
   }

   public ValueResolver setValue(Object value) {
      this.value = value;
      return this;
   }

   public ValueResolver setFilter(Filter2 filter) {
      this.filter = filter;
      return this;
   }

   public ValueResolver setUseRawValue(boolean useRawValue) {
      this.useRawValue = useRawValue;
      return this;
   }

   public Object resolve() {
      if (value == null || field == null) {
         return null;
      }
      return resolveValue();
   }

   private Object resolveValue() {
      try {
         if (useRawValue) {
            return value;
         }
         final ValueList possibleValues = field.buildFilterClause(Filter2.orEmpty(filter));
         if (!hasPossibleValues(possibleValues)) {
             // With no possible values nothing can be checked, so the value is only converted; a
             // conversion failure lands in the catch and gives null.
             return defaultValue();
         }
         return resolveByMode(possibleValues);
         
      } catch (final Exception exception) {
         logIgnored(value, exception);
         return null;
      }
   }

	private Object resolveByMode(ValueList possibleValues) {
		if (strictMatch) {
         return resolveStrict(possibleValues);
       }
       return resolveLenient(possibleValues);
	}

	private Object resolveStrict(final ValueList possibleValues) {
		Object resolveFromValueConverter = resolveFromPossibleValues(possibleValues);
		if (resolveFromValueConverter != null) {
         return resolveFromValueConverter;
       }
       // Matching is by string form: an Integer 5 matches a row whose first column evaluates to
       // "5".
       if (ValueListField.matches(String.valueOf(value), possibleValues)) {
          return value;
       }
       logIgnored(value, null);
       return null;
	}

	private Object resolveLenient(final ValueList possibleValues) {
		if (ValueListField.matches(String.valueOf(value), possibleValues)) {
         return value;
       }
		return resolveFromPossibleValues(possibleValues);
	}


   
   private Object resolveFromPossibleValues(final ValueList possibleValues) {
      ValueConverter valueConverter = field.getConverter();

      if (valueConverter != null) {
         return findInList(valueConverter, possibleValues);
      }
      return null;
   }

   private Object findInList(ValueConverter valueConverter, ValueList possibleValues) {
      // The first code that appears in the list wins, and the code string is returned instead of
      // the original value.
      final String[] resolveCodes = valueConverter.resolveCodes(value);
      if (ArrayUtils.isNotEmpty(resolveCodes)) {
         for (String code : resolveCodes) {
            if (ValueListField.matches(code, possibleValues)) {
               return code;
            }
         }
      }
      return null;
   }

	private static boolean hasPossibleValues(ValueList possibleValues) {
		return possibleValues != null && !possibleValues.isEmpty();
	}

	private Object defaultValue() {
		return EditValueConverter.convert(field, value);
	}

   private void logIgnored(Object widgetValue, Throwable cause) {
      if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
         // The cause is null when strict mode finds no match, so only the message is logged.
         ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "ignoring the edit value '" + widgetValue
               + "' because it is not consistent with the possible values of the field '" + field.getName()
               + "' on layer/table '" + field.getLayer().getName() + "'", cause);
      }
   }

}
