/*
 * Computes the values an edit field may offer. The field, an optional filter and the edit action
 * are set through chained setters and then read with distinctValues. The caller's filter is copied
 * first. If the field carries its own list values, they are either returned as they stand (no
 * converter) or turned into a choice condition on the converter's primary field. Fields without a
 * converter go to PossibleValues; others go to LookupValues or ValueFilters, depending on the
 * converter's lookup type. An exception gives an empty list and a logged error, and an empty query
 * result can also set a user message.
 */
package com.tormerel.functions.impl.editing.data.fields.lookup;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainLookupType;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.lookup.LookupSource;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Determines the distinct values of an edit field as a {@link ValueList}.
 * 
 */
public class DistinctValues {
   private EditField<?> field;
   private Filter2 filter;
   private EditAction action;

   //
   //
   // Setters
   //
   //

   public DistinctValues setField(final EditField<?> field) {
      this.field = field;
      return this;
   }

   public DistinctValues setFilter(final Filter2 filter) {
      this.filter = filter;
      return this;
   }

   public DistinctValues setAction(final EditAction action) {
      this.action = action;
      return this;
   }

   //
   //
   // distinctValues
   //
   //

   /**
    * @return the distinct values, never {@code null}
    */
   public ValueList distinctValues() {

      // Without a field nothing can be queried; returning an empty list keeps the never-null
      // promise.
      if (this.field == null) {
         return ValueList.empty();
      }
      final ValueConverter source = this.field.getConverter();

      // Later steps build on a copy of the condition, so the filter given to setFilter is left as
      // it was. A null or empty filter becomes ConditionFilter.EMPTY, so the code below can call
      // isEmpty on it without a null check.
      Filter2 fieldFilter = copyFilter(this.filter);
      if (hasEditValues()) {
         if (isNoSource(source)) {
            // Configured list values with no converter are the complete answer, so no query runs.
            return this.field.getListValues();
         } else {
            fieldFilter = applyChoiceFilter(source, fieldFilter);
         }
      }

      try {
         // Reaching this branch without a converter means the field had no list values, because
         // that case returned above.
         if (isNoSource(source)) {
            return PossibleValues.lookupValues(fieldFilter, this.field, this.field.getContainer());
         } else {
            return queryDistinct(fieldFilter);
         }
      } catch (final Exception e) {
         // The exception is only created to be logged, never thrown, so the caller still receives
         // an empty list.
         new UncheckedException("can not display distinct values for edit field (" + this.field.getName()
               + ") due to an error getting those values", e, CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES,
               this.field.getContext()).log();

         return ValueList.empty();
      }
   }

   private static Filter2 copyFilter(final Filter2 filter) {
      if (filter == null || filter.isEmpty()) {
         return ConditionFilter.EMPTY;
      }
      return new ConditionFilter(filter.getCondition().copy());
   }

   private boolean hasEditValues() {
      return this.field.getListValues() != null && !this.field.getListValues().isEmpty();
   }

   private static boolean isNoSource(final ValueConverter source) {
      return source == null;
   }

   /**
    * Restricts the filter to the values of the field's value list on the primary column of the source.
    * 
    * @param source
    *           to query the primary field
    * @param fieldFilter
    *           the filter to restrict
    * @return a new {@link Filter2} with the choice condition.
    */
   private Filter2 applyChoiceFilter(final ValueConverter source, final Filter2 fieldFilter) {
      // The cursor is rewound so the loop starts at the first entry. hasEditValues has already
      // ensured the list is not empty, so current() is valid on the first pass.
      this.field.getListValues().reset();

      final List<Object> values = new ArrayList<>();
      do {
         values.add(this.field.getListValues().current().evaluate(this.field));
      } while (this.field.getListValues().next());
      // This will have at least one element
      final CompChoice valueToChoiceCondition = new CompChoice(source.getPrimaryField(), MatchOperator.CHOICE,
            false,
            values.toArray(new Comparable[values.size()]));

      // With no caller filter the choice condition stands alone. Otherwise both are ANDed and
      // grouped: a caller filter A = 1 with list values x and y gives A = 1 AND a choice of x, y
      // on the primary field.
      if (fieldFilter.isEmpty()) {
         return new ConditionFilter(valueToChoiceCondition);
      }

      final BooleanExpression newFilterExpr = new BooleanExpression(BooleanCombiner.AND, false);
      newFilterExpr.add(fieldFilter.getCondition());
      newFilterExpr.add(valueToChoiceCondition);
      newFilterExpr.group();
      return new ConditionFilter(newFilterExpr);
   }

   private ValueList queryDistinct(final Filter2 fieldFilter) {
      final ValueList values = queryBySource(fieldFilter, this.field.getConverter());
      if (isEmpty(values)) {
       return reportNoLookup(fieldFilter);
      }
      // The field is cast to DataColumn; unwrapColumn replaces a lookup-backed column with its
      // underlying column, and the result is sorted by the field query's primary sort.
      return ValueList.fromValueList(unwrapColumn((DataColumn) this.field), values,
            this.field.getQuery().getPrimarySort());
   }

   private static boolean isEmpty(ValueList values) {
      return values == null || values.isEmpty();
   }

   private ValueList reportNoLookup(final Filter2 fieldFilter) {
      // The user message appears only when the filter asks for more than null checks: B is null
      // gives no message, while B is null AND C = 2 does.
      if (requiresLookup(fieldFilter)) {
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_LOOKUP, field.getName());
      }
      return ValueList.empty();
   }

   private static boolean requiresLookup(final Filter2 fieldFilter) {
      if (fieldFilter == null) {
         return false;
      }
      if (fieldFilter.getCondition() instanceof BooleanExpression) {
         return hasNonNullCondition((BooleanExpression) fieldFilter.getCondition());
      }
      return !(fieldFilter.getCondition() instanceof CompNull);
   }

   private static boolean hasNonNullCondition(final BooleanExpression expr) {
      // Only direct sub-conditions are inspected; nested expressions count as non-null conditions
      // because they are not CompNull.
      return expr.getConditions().stream().anyMatch(c -> !(c instanceof CompNull));
   }

   private ValueList queryBySource(final Filter2 valueSpan, final ValueConverter source) {
      // A converter of lookup type WO_LOOKUP goes to LookupValues.lookup, and every other lookup
      // type goes to ValueFilters.filterFor.
      return isWithoutLookup(source) ? LookupValues.lookup(valueSpan, source, this.action, this.field)
            : ValueFilters.filterFor(valueSpan, source, this.field);
   }

   private static boolean isWithoutLookup(final ValueConverter source) {
      return DomainLookupType.WO_LOOKUP == source.getLookupType();
   }

   /**
    * Package-private so LookupValues can use it for its fallback list.
    */
   static DataColumn unwrapColumn(DataColumn dataColumn) {
      final ValueConverter ec = ValueConverter.converterOf(dataColumn);
      return ec instanceof LookupSource ? ((LookupSource) ec).getColumn()
            : dataColumn;
   }

   @Override
   public String toString() {
      final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
      builder.append("field", this.field);
      builder.append("filter", this.filter);
      builder.append("action", this.action);
      return builder.toString();
   }
}
