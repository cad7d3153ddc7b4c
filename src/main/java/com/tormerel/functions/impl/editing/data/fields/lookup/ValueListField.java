/*
 * Holds the values offered for an edit field, either split from a pipe-separated configuration
 * string or built from another ValueList with one value marked as selected. When the configured
 * value is not found in the list, a date value or a constant is created for it and put first.
 * Matching compares the string form of each row's first column, with a numeric second pass for
 * floating-point columns. getSelectedValue and sortAndDedupe report the selected value as a
 * string.
 */
package com.tormerel.functions.impl.editing.data.fields.lookup;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.ConstantValue;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DateValueList;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.jdbc.JdbcType;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * A list of values for an edit field (taken from a configuration setting).
 */
public class ValueListField extends ValueList {

   /*
    *  Split list by '|'
    */
   private static final Pattern SEPARATOR_PATTERN =
         Pattern.compile("\\|");

   //
   // Fields
   //

   private ValueSource value;


   //
   // Constructors
   //

   public ValueListField(final EditField<?> field, final String configuredValue) {
      // The pattern escapes the pipe because it is regex alternation; "A|B|C" yields the three
      // values A, B and C.
      super(field, SEPARATOR_PATTERN.split(configuredValue), null);
   }

   public ValueListField(final String configuredValue, final ValueList list, final String initialValue) {
      super(list);
      this.value = findMatch(configuredValue, list);
      if (this.value == null) {
         // initialValue is dereferenced only when no match is found, so it must be non-null in
         // that case. A date list gets a parsed date value unless the configured value equals the
         // initial value.
         if (list instanceof DateValueList && !initialValue.equals(configuredValue)) {
            this.value = ((DateValueList) list).createDateValue(configuredValue);
         } else {
            this.value = new ConstantValue(configuredValue);
         }
         // Prepending keeps an unmatched configured value first in the list, where it stays
         // selectable.
         this.prepend(this.value);
      }
   }


   //
   // Methods
   //

   @Deprecated
   protected ConstantValue createConstantValue(final String value) {
      // Assumes the data set's first column is an EditField; a failed conversion is logged and
      // yields null instead of a value.
      final EditField<?> field = (EditField<?>) getDataSet().getColumns().get(0);
      try {
         final Object converted = EditValueConverter.convert(field, value);
         return new ConstantValue(converted);
      } catch (final Exception exception) {
         if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "ignoring a configured listbox value (" + value
                  + ") because the value is not compatible with the type (" + field.getFieldType()
                  + ") of the given edit field (" + field.getName() + ")", exception);
         }
         return null;
      }
   }

   /**
    * @return the matched or prepended value as string, if there is one.
    */
   public Optional<String> getSelectedValue() {
      // String.valueOf turns a null evaluation into the text "null" rather than an empty Optional.
      return this.value == null ? Optional.empty()
            : Optional.of(String.valueOf(this.value.evaluate((DataColumn) this.getDataSet().getColumns().get(0))));
   }


   //
   // Static Methods
   //

   public static boolean matches(final String configuredValue, final RowIterator list) {
      return findMatch(configuredValue, list) != null;
   }

   private static ValueSource findMatch(final String configuredValue, final RowIterator list) {
      // A null configured value or an empty list never matches.
      if (configuredValue != null && !list.isEmpty()) {
         final DataColumn column = (DataColumn) list.getDataSet().getColumns().get(0);
         try {
            list.reset();
            do {
               final ValueSource current = list.current();
               final String fieldValue = String.valueOf(current.evaluate(column));
               if (configuredValue.equals(fieldValue)) {
                  return current;
               }

            } while (list.next());
            // Try to find a matching replacement by converting the configured value into float / number / etc.
            if (column.getGenericType() == EGenericType.NUMBER_FLOATING && !LocalizedMessages.getInstance()
                  .translateCore(
                        InjectorHolder.getInjector()
                            .getInstance(LanguageResolver.class)
                            .getUserLanguage(),
                        "EDIT.MULTIEDIT.NON_MATCHING_VALUES").equals(configuredValue)) {
               return findNumericMatch(configuredValue, list, column);
            }
         } finally {
            // Rewinding in finally leaves the list at its start for callers, whether a match
            // returned early or an exception was thrown.
            list.reset();
         }
         return null;
      }
      return null;
   }

   private static ValueSource findNumericMatch(final String configuredValue, final RowIterator list, DataColumn column) {
      if (StringUtils.isBlank(configuredValue)) {
         return null;
      }

      // When normalizing the parsed number reproduces the input text, rows are compared against
      // the typed converted value. Otherwise the text scan repeats with the normalized string.
      final String alternateValue = JdbcType.normalizeValue(
            BigDecimal.valueOf(DecimalParser.parseDecimal(configuredValue))).toString();
      if (configuredValue.equals(alternateValue)) {
         final Object convertedValue = EditValueConverter.convert((LayerField) column, configuredValue);
         // Rewound for the typed scan; the finally block in findMatch rewinds again afterwards.
         list.reset();
         do {
            final ValueSource current = list.current();
            if (convertedValue.equals(current.evaluate(column))) {
               return current;
            }
         } while (list.next());
         return null;
      }
      return findMatch(alternateValue, list);
   }

   @Override
   @Deprecated
   protected ValueSource createValue(final String value) {
      // May return null when the configured text cannot be converted to the field's type.
      return createConstantValue(value);
   }

   /**
    * Sorts the values and removes duplicates and nulls, then returns the selected value as string, if there is one.
    */
   public Optional<String> sortAndDedupe() {
      normalize();
      return getSelectedValue();
   }
}
