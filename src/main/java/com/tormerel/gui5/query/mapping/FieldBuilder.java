/*
 * Turns one collected search field into a Type_Gui5_Field bean for the query-builder form,
 * together with the logical operator and negation flag that join it to its neighbour. The fluent
 * setters only store builder state. build then reads that state once and copies into a new bean
 * the identifier, label, display and value types, value source, operator, concatenator and child
 * dependencies.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Operator;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.gui.InputType;
import com.tormerel.gui5.catalog.SearchOperator;
import com.tormerel.gui5.condition.ComparisonCondition;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;

import java.util.Iterator;

class FieldBuilder {
    private SearchField searchField;
    private LogicalOperator concatenator;
    private Boolean negateConcatenator;

    FieldBuilder() {
    }

    FieldBuilder setSearchField(SearchField searchField) {
        this.searchField = searchField;
        return this;
    }

    FieldBuilder setConcatenator(LogicalOperator concatenator) {
        this.concatenator = concatenator;
        return this;
    }

    FieldBuilder setNegateConcatenator(Boolean value) {
        this.negateConcatenator = value;
        return this;
    }

    /**
     * Without a search field an empty bean is returned, and the concatenator and negation settings
     * are ignored.
     */
    public Type_Gui5_Field build() {
        if (this.searchField == null) {
            return new Type_Gui5_Field();
        } else {
            final Type_Gui5_Field result = new Type_Gui5_Field();
            result.setId_Field(searchField.getIdentifier());
            applyAlias(searchField, result);
            // An enabled field is reported as mandatory, and a disabled one leaves the flag unset
            // rather than false.
            if (searchField.isEnabled()) {
                result.setIs_Mandatory(true);
            }

            // Type_Configured records the display type before reset and Type records it after, so
            // these three lines must stay in this order for the bean to carry both values.
            result.setType_Configured(searchField.getDisplayType().getComponentName());
            searchField.reset();
            result.setType(searchField.getDisplayType().getComponentName());
            final EGenericType genericType = searchField.getType();
            result.setType_Value(genericType.name());

            String expressionValue = genericType.getValidationExpression();
            result.setExpression_Value(expressionValue);

            applyValueSource(searchField, searchField.getDisplayType(), genericType, result);
            applyOperator(searchField, result);
            applyConcatenator(concatenator, result);
            applyNegateConcatenator(negateConcatenator, result);
            applyDependencies(searchField, result);

            return result;
        }
    }

    private static void applyAlias(SearchField searchField, Type_Gui5_Field result) {
        QueryLabel queryLabel = new QueryLabel(searchField);
        result.setAlias(queryLabel.toString());
    }

    /**
     * Display type is checked before value type. List and big-list fields get their selectable
     * values, and advanced lists get lookup properties. Other date fields get date defaults, and
     * everything else gets search defaults. A date field shown as a list is therefore treated as a
     * list.
     */
    private static void applyValueSource(SearchField searchField, InputType displayType, EGenericType genericType, Type_Gui5_Field result) {
        if (displayType == InputType.LIST || displayType == InputType.LIST_BIG) {
            SearchFieldFactory.populateFieldValues(searchField, result);
        } else if (displayType == InputType.LIST_ADVANCED) {
            SearchFieldFactory.applyLookupProps(searchField, result);
        } else if (searchField.getType() == EGenericType.DATE) {
            SearchFieldFactory.applyDateDefaults(searchField, result);
        } else {
            SearchFieldFactory.applySearchDefaults(searchField, genericType, result);
        }

    }

    /**
     * Each child condition adds its field's search-field id, as a string, to the dependent fields.
     * No children means no dependents are added.
     */
    private static void applyDependencies(SearchField searchField, Type_Gui5_Field result) {
        if (!searchField.getChildren().isEmpty()) {
            Iterator<ComparisonCondition> childConditions = searchField.getChildren().iterator();

            while (childConditions.hasNext()) {
                ComparisonCondition childCondition = childConditions.next();
                String childId = String.valueOf(childCondition.getField().getConfig().getId_Searchfield());
                result.getDependent_Fields().add(childId);
            }
        }

        // A column index below zero means no hierarchy level is set, so index 0 is still stored as
        // level 0.
        int columnIndex = searchField.getColumnIndex();
        if (columnIndex >= 0) {
            result.setHierarchy_Level(columnIndex);
        }
    }

    private static void applyConcatenator(LogicalOperator concatenator, Type_Gui5_Field result) {
        if (concatenator == null) {
            return;
        }
        String concatenatorString = concatenator.getValue();
        result.setConcatenator(concatenatorString);
    }

    /**
     * The Boolean is passed through as is, so a null negation flag stays null on the bean.
     */
    private static void applyNegateConcatenator(Boolean concatenator, Type_Gui5_Field result) {
        result.setIs_Negate_Concatenator(concatenator);
    }

    /**
     * For a hidden field, which QueryLabel marks as negated, greater-than is sent as
     * smaller-or-equal and smaller-than as greater-or-equal, inverting the comparison without the
     * negate flag. Any other hidden operator keeps its value and sets negate instead. For example,
     * a hidden SYN___GREATER field is sent as SYN___SMALLER___EQ with negate left unset.
     */
    private static void applyOperator(SearchField condition, Type_Gui5_Field result) {
        Type_Gui5_Storedquery_Operator operator = new Type_Gui5_Storedquery_Operator();

        SearchOperator exactValue = null;
        if (condition.isHidden()) {
            exactValue = condition.getComparison();
            if (exactValue == SearchOperator.SYN___GREATER) {
                exactValue = SearchOperator.SYN___SMALLER___EQ;
            } else if (exactValue == SearchOperator.SYN___SMALLER) {
                exactValue = SearchOperator.SYN___GREATER___EQ;
            } else {
                operator.setIs_Negate(true);
            }
        } else {
            exactValue = condition.getComparison();
        }

        // The comparison must be non-null, because its label becomes the operator type.
        operator.setType(exactValue.getLabel());
        result.setOperator(operator);
    }
}
