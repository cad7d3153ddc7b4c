/*
 * Works out the values an edit field offers in a lookup, narrowed by the values of related fields
 * in a hierarchy. The entry point, lookup, takes one of two routes. When the field's converter is
 * read-only and consistency is enforced, it asks PossibleValues for the allowed entries and turns
 * them into a choice condition on the converter's primary field. Otherwise it maps each filtered
 * column of the layer onto an equality or null test on that column's converter key. The built
 * condition, or the caller's filter when none is built, goes to the field's getValues.
 */
package com.tormerel.functions.impl.editing.data.fields.lookup;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.column.CodedValueDomain;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;

/**
 * The {@code LookupValues} class handles {@link ValueList 's} that include lookups
 *
 */
class LookupValues {

    private LookupValues() {
        /* Static Class */
    }

    /**
     * @return the {@link ValueList} of the field, filtered by a hierarchy condition if one applies.
     */
    static ValueList lookup(final Filter2 filter, final ValueConverter source, final EditAction action,
            final EditField<?> field) {
        final UserQuerySource container = field.getContainer();
        // True unless the container is an editable layer with an edit config whose flag is off.
        final boolean ignoreCheck = ignoresConsistencyOnCreate(container);
        Condition hiearchyFilterCond = null;
        // Read-only converters take the lookup route for every action except CREATE, and for
        // CREATE as well when the layer does not ignore consistency on create.
        if (source.isReadOnly() && (!EditAction.CREATE.equals(action) || !ignoreCheck)) {
            // An unnegated IS NULL on any filtered column returns the field's own list, with no
            // narrowing at all.
            if (hasNullCondition(filter)) {
                return ValueList.of(field);
            }
            // If PossibleValues yields null, no condition is built and the plain filter is used
            // below.
            hiearchyFilterCond = buildChoiceCondition(source.getPrimaryField(), field,
                    PossibleValues.lookupValues(filter, field, container));
        } else if (!filter.isEmpty() && needsFilter(source, ignoreCheck, action)) {
            // Without a container there is no layer to map columns onto, so the plain filter is
            // used.
            if (container != null) {
                hiearchyFilterCond = buildConsistencyFilter(filter, container);
            }
        }
        try {
            if (hiearchyFilterCond != null) {
                return field.getValues(new ConditionFilter(hiearchyFilterCond), FilterPurpose.FILTERING_WHEN_EDITING);
            } else {
                return field.getValues(filter, FilterPurpose.FILTERING_WHEN_EDITING);
            }
        } catch (final Exception e) {
            if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
                Logs.FUNCTIONS_EDITING.warn("The lookup Values for the field: " + field.getFieldName()
                + " could not be fetched. appliedFilter: " + (hiearchyFilterCond != null ? hiearchyFilterCond : filter), e);
            }
            return ValueList.of(DistinctValues.unwrapColumn((DataColumn) field));
        }
    }

    /**
     * Collects the non-null base-field values of every entry into a non-negated CHOICE on
     * dataColumn; entries evaluating to "A", null and "B" give CHOICE("A","B"), and an empty list
     * gives a choice with no values.
     */
    protected static Condition buildChoiceCondition(final DataColumn dataColumn, final EditField<?> baseField,
            final ValueList valueList) {
        if (valueList == null) {
            return null;
        }

        // The reset starts the walk at the first entry wherever the cursor was left; the size
        // check guards the do-while, which reads current() before the first next().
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
     * Filtering applies to editable converters, and to read-only ones only when creating on a
     * layer that ignores the consistency check.
     */
    protected static boolean needsFilter(final ValueConverter source, final boolean ignoreCheck, final EditAction action) {
        return !source.isReadOnly() || (EditAction.CREATE.equals(action) && ignoreCheck);
    }

    /**
     * ANDs one hierarchy test per filtered column; columns without a matching layer field add
     * nothing, so the result may be an empty expression.
     */
    protected static Condition buildConsistencyFilter(final Filter2 filter, final UserQuerySource container) {
        final BooleanExpression hiearchyFilterCond = new BooleanExpression(BooleanCombiner.AND, false);
        for (final DataColumn column : filter.getCondition().getColumns()) {
            final EditField<?> customField = ((EditableLayer<?>) container).getField(column.getName());
            if (customField == null) {
                continue;
            }
           addHierarchyCondition(filter, customField, hiearchyFilterCond);
           
        }
        return hiearchyFilterCond;
    }

    private static void addHierarchyCondition(final Filter2 filter, final EditField<?> customField,
            final BooleanExpression hiearchyFilterCond) {
        
        final ValueConverter source = customField
                .getConverter();
        // Converters that are missing or coded-value domains cannot serve as a hierarchy lookup
        // here, so configuration error is raised instead.
        if (source != null && !(source instanceof CodedValueDomain)) {
            Comparable<?> value = null;
            // Only a single-parameter comparison yields a value; any other condition shape, or a
            // null value, ends in the IS NULL branch.
            final Condition condition = filter.getCondition().withColumn(customField.getBaseField());
            if (condition instanceof CompOneParam) {
                value = ((CompOneParam) condition).getValue();
            }
            final DataColumn primaryField = source.getPrimaryField();
            // For a filter "REGION = 5" on a field whose converter key is ID, this adds "ID = 5".
            if (value != null) {
                @SuppressWarnings({
                        "rawtypes", "unchecked"
                })
                final CompOneParam entry = new CompOneParam(primaryField, ComparisonOperator.EQUAL_TO, false,
                        (Comparable) value);
                hiearchyFilterCond.add(entry);
            } else {
                hiearchyFilterCond.add(CompNull.of(primaryField));
            }
        } else {
            throw new UncheckedException("Configuration Problem: The field: '" + customField.getFieldName()
                    + "' is configured in a hierarchy with lookups which have 'check_consistency=false'."
                    + System.lineSeparator()
                    + " This means WebOffice will try to find the hierarchical relationships for the values in the database tables."
                    + System.lineSeparator()
                    + " If you want to define the hierarchy in the FeatureClass instead of the tables please change the 'check_consistency' to 'true'.",
                    null, null);
        }
    }

    /**
     * True when any column's condition in the filter is an unnegated CompNull; a null or empty
     * filter gives false.
     */
    protected static boolean hasNullCondition(final Filter2 filter) {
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

    /**
     * Defaults to true when the container is not an editable layer or has no edit config.
     */
    protected static boolean ignoresConsistencyOnCreate(final UserQuerySource container) {
        if (container instanceof EditableLayer && ((EditableLayer<?>) container).getEditConfig() != null) {
            return ((EditableLayer<?>) container).getEditConfig()
                    .isIgnore_Check_Consistency_For_Create();
        }
        return true;
    }

}
