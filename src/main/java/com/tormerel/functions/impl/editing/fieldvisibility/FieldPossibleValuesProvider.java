/*
 * Supplies the values a field may take for an edit action. It chooses between the field's
 * rule-based filtered list and a list built directly from the field.
 */
package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.Filter2;

public class FieldPossibleValuesProvider<T extends ServiceMarker> {

   private final EditField<T> field;
   private final Filter2 filter;
   private final TimedAction logger;

   /**
    * @param field
    *           edit field
    * @param filter
    *           optional filter for a subset of possible values
    * @param logger
    *           context logger
    */
   public FieldPossibleValuesProvider(final EditField<T> field
         , final Filter2 filter, final TimedAction logger) {
      this.field = field;
      this.filter = filter;
      this.logger = logger;
   }

   public ValueList getPossibleValues(EditAction action) {
      if (logger.isEnabled()) {
         logger.addMessage("Getting possible values for the field...");
      }
      // The hierarchy index decides which list is used. A negative or zero index, or a positive
      // one with a non-empty filter, uses the rule-filtered list. Only a positive index with a
      // null or empty filter falls through to ValueList.of(field); for example, index 2 with no
      // filter gives ValueList.of(field).
      if (isCountNegative() || (isCountZero() || hasCountAndFilter())) {
         return field.buildFilterWithRule(filter, action);
      }

      return ValueList.of(field);
   }

   private boolean isCountNegative() {
      return field.getHierarchyIndex() < 0;
   }

   private boolean isCountZero() {
      return field.getHierarchyIndex() == 0;
   }

   private boolean hasCountAndFilter() {
      return field.getHierarchyIndex() > 0 && hasActiveFilter(filter);
   }

   private static boolean hasActiveFilter(final Filter2 filter) {
      // A null filter counts the same as an empty one.
      return filter != null && !filter.isEmpty();
   }

}
