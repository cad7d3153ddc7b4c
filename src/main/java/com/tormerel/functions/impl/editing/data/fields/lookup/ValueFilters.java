/*
 * Fetches the values an edit field may take, narrowed by the caller's filter and, when the layer's
 * edit config asks for it, by the layer's own editing filter. Without a container the caller's
 * filter goes straight to getValues. With one, subtype domains and empty filters also go straight
 * through. Otherwise the container computes the possible values under the filter, and those become
 * a choice condition on the hierarchy converter's primary field for the final getValues call.
 */
package com.tormerel.functions.impl.editing.data.fields.lookup;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code ValueFilters} class handles filters for {@link ValueList 's}
 *
 */
class ValueFilters {

   private ValueFilters() {
      /* Static Class */
   }

   /**
    * Returns the values of the field, filtered with the filter of its container if it has one.
    *
    * @return The filtered {@link ValueList}, might be {@code null}
    */
   static ValueList filterFor(final Filter2 valueSpan, final ValueConverter hierarchy, final EditField<?> field) {
      final UserQuerySource container = field.getContainer();
      if (container != null) {
			// The container's filter can narrow the list only through filterWithBuilder.
			return filterWithBuilder(valueSpan, hierarchy, field, container);
      }

      return field.getValues(valueSpan, FilterPurpose.FILTERING_WHEN_EDITING);
   }

	protected static ValueList filterWithBuilder(final Filter2 valueSpan, final ValueConverter hierarchy,
			final EditField<?> field, final UserQuerySource container) {
		final Filter2 filterWithService = chooseFilter(container, valueSpan,
               container.getFilter(FilterPurpose.FILTERING_WHEN_EDITING));
		// Subtype domains and empty filters skip the possible-values step and are fetched
		// directly.
		if (hierarchy instanceof SubtypeDomain || filterWithService.isEmpty()) {
			return field.getValues(filterWithService, FilterPurpose.FILTERING_WHEN_EDITING);
		}
		ValueList result = null;
		if (!filterWithService.isEmpty()) {
		   // The container evaluates which field values satisfy the filter using the field's
		   // query.
		   result = container.getPossibleValues(field, field.getQuery(), filterWithService);
		}
		// A null or empty result is returned as is, so callers must handle null as well as an
		// empty list.
		if (result != null && !result.isEmpty()) {
		   return field.getValues(new ConditionFilter(choiceCondition(hierarchy.getPrimaryField(), field, result)),
		            FilterPurpose.FILTERING_WHEN_EDITING);
		}
		return result;
	}

   private static Filter2 chooseFilter(final UserQuerySource container, final Filter2 valueSpan,
         final Filter2 filterWithService) {
      // The layer's editing filter joins the caller's filter only when the edit config flag is
      // set; otherwise the caller's filter is used unchanged.
      if (container instanceof EditableLayer && ((EditableLayer<?>) container).getEditConfig().isUse_Um_Filter_On_Value_Lists()) {
         return combineFilters(valueSpan, filterWithService);
      }
      return valueSpan;
   }

   /**
    * Combines the conditions of two filters; if neither contributes a condition, the empty filter is returned.
    * 
    * @param filter1
    * @param filter2
    * @return merged valueSpan.
    */
   protected static Filter2 combineFilters(final Filter2 filter1, final Filter2 filter2) {
      final BooleanExpression mergeExpr = new BooleanExpression(BooleanCombiner.AND, false);
      if (hasFilter(filter1) && !hasNullCondition(filter1)) {
         mergeExpr.add(filter1.getCondition());
      }
      if (hasFilter(filter2) && !hasNullCondition(filter2)) {
         mergeExpr.add(filter2.getCondition());
      }
      if (!mergeExpr.isEmpty()) {
         return new ConditionFilter(mergeExpr);
      } else {
         return ConditionFilter.EMPTY;
      }
   }

   private static boolean hasFilter(final Filter2 filter) {
      return filter != null && !filter.isEmpty();
   }

   /**
    * Builds the same CHOICE as LookupValues.buildChoiceCondition: the list is reset, each entry's
    * non-null base-field value is collected, and a null list gives a null condition.
    */
   private static Condition choiceCondition(final DataColumn dataColumn, final EditField<?> baseField,
         final ValueList valueList) {
      if (valueList == null) {
         return null;
      }

      valueList.reset();
      final List<Object> values = new ArrayList<>(valueList.size());
      if (valueList.size() > 0) {
         do {
            final Object value = valueList.current().evaluate(baseField.getBaseField());
            if (value != null) {
               values.add(value);
            }
         } while (valueList.next());
      }
      return new CompChoice(dataColumn, MatchOperator.CHOICE,
            false,
            values.toArray(new Comparable[values.size()]));

   }

   /**
    * Same rule as in LookupValues: true only for an unnegated CompNull on some column, false for a
    * null or empty filter.
    */
   private static boolean hasNullCondition(final Filter2 filter) {
      if (filter == null || filter.isEmpty()) {
         return false;
      }
      for (final DataColumn columns : filter.getCondition().getColumns()) {
         final Condition conditionOnValue = filter.getCondition().withColumn(columns);
         if (conditionOnValue instanceof CompNull && !conditionOnValue.isNegated()) {
            return true;
            
         }
         }
     
      return false;
   }

}
