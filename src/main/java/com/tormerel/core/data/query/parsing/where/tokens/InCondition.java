/*
 * Holds one column, a list of string values and a negation flag, and turns them into either a
 * single-value comparison or a choice condition. combine merges two such conditions joined by
 * or/and into a new InCondition using set arithmetic on their value lists: same-signed sides are
 * merged, mixed signs are subtracted. toCondition turns parameter names into ConditionValue and
 * picks the condition class from the value count, the column type and whether parameters are
 * present. For single values it reads the column's type, so a column must be set first.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.connectivity.search.condition.ConditionBuilder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.CompParamChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.data.query.condition.value.ConditionValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;

public class InCondition implements ParsedCondition {

    // keep the list of values of this condition
    // e.g. COLOR IN (RED,GREEN,BLUE)
    // to be able to merge this structure with other In conditions
    // (e.g. (COLOR = RED) OR (COLOR IN (GREEN,YELLOW) )
    // -> in this example we'll have (COLOR IN (GREEN,RED,YELLOW))

    private DataColumn column;
    private List<String> values;
    private boolean positive = true;

    InCondition(List<String> subcondition) {
        // A null list becomes Collections.emptyList(), which is immutable; combine only copies
        // values out of it with addAll.
        this.values = subcondition != null ? new ArrayList<>(subcondition) : Collections.emptyList();
    }

    InCondition(String value) {
        this.values = new ArrayList<>();
        // The single value is trimmed and must not be null.
        this.values.add(value.trim());
    }

    DataColumn getColumn() {
        return this.column;
    }

    void setColumn(DataColumn column) {
        this.column = column;
    }

    void negate() {
        this.positive = !this.positive;
    }

    /**
     * @param other       the other incondition
     * @param isEqualAnd  true if "or", false if "and"
     */
    InCondition combine(InCondition other, boolean isEqualAnd) {

        // Each side's values go to positives or negatives by its own flag. Neither input is
        // modified, and every path returns a new InCondition carrying this condition's column.
        List<String> positives = new ArrayList<>();
        List<String> negatives = new ArrayList<>();

        if (this.positive) {
            positives.addAll(this.values);
        } else {
            negatives.addAll(this.values);
        }
        if (other.positive) {
            positives.addAll(other.values);
        } else {
            negatives.addAll(other.values);
        }

        if (positives.isEmpty() || negatives.isEmpty()) {
            // only positives or only negatives
            return mergeLists(isEqualAnd, positives, negatives);
        } else {
            return combineLists(isEqualAnd, positives, negatives);
        }
    }

    private InCondition combineLists(boolean isOr, List<String> positives,
            List<String> negatives) {
        if (isOr) {
            // Example: NOT IN (A,B) or IN (A) removes A from the negatives and gives NOT IN (B).
            return removeShared(positives, negatives);
        } else {
            // Example: IN (A,B) and NOT IN (B) removes B from the positives and gives IN (A).
            return removeFromOther(positives, negatives);
        }
    }

    private InCondition removeShared(List<String> positives, List<String> negatives) {
        for (int i = 0; i < positives.size(); i++) {
            // List.remove(Object) drops only the first equal entry, so a value repeated in
            // negatives keeps its other copies.
            negatives.remove(positives.get(i));
        }
        InCondition result = new InCondition(negatives);
        result.negate();
        result.setColumn(this.column);
        return result;
    }

    private InCondition removeFromOther(List<String> positives, List<String> negatives) {
        for (int i = 0; i < negatives.size(); i++) {
            positives.remove(negatives.get(i));
        }
        InCondition result = new InCondition(positives);
        result.setColumn(this.column);
        return result;
    }

    private InCondition mergeLists(boolean isOr, List<String> positives,
            List<String> negatives) {
        // When both lists are empty, the empty negatives list is used and the result ends up
        // negated.
        List<String> result = !positives.isEmpty() ? positives : negatives;
        // Sorting puts equal values next to each other, which both loops below depend on, since
        // each compares a value only with the one before it.
        Collections.sort(result);
        Iterator<String> it = result.iterator();
        // Positives joined by or, or negatives joined by and, need the union, so repeats are
        // dropped. Example: IN (B,A) or IN (A,C) sorts to [A,A,B,C] and keeps [A,B,C].
        if ((isOr && !positives.isEmpty())
                || (!isOr && positives.isEmpty())) {
            String old = null;
            while (it.hasNext()) {
                String val = it.next();
                if (val.equals(old)) {
                    it.remove();
                }
                old = val;
            }
        } else {
            // Otherwise the intersection is kept: a value survives only if it equals the one
            // before it. Example: IN (A,B) and IN (B,C) sorts to [A,B,B,C] and keeps [B]; a value
            // present three times would be kept twice.
            String old = null;
            while (it.hasNext()) {
                String val = it.next();
                if (!val.equals(old)) {
                    it.remove();
                }
                old = val;
            }
        }

        InCondition resultCondition = new InCondition(result);

        if (positives.isEmpty()) {
            resultCondition.negate();
        }
        resultCondition.setColumn(this.column);

        return resultCondition;
    }

    @Override
    public boolean hasWildcard() {
        // True when any value counts as a parameter name according to
        // ConditionValue.isParameterName.
        return this.values.stream().anyMatch(ConditionValue::isParameterName);
    }

    @Override
    public Condition toCondition() {
        List<Comparable<?>> convertedValues = new ArrayList<>();
        boolean containsParamValues = false;
        for (String value : this.values) {
            if (ConditionValue.isParameterName(value)) {
                convertedValues.add(ConditionValue.create(value));
                containsParamValues = true;
            } else {
                convertedValues.add(value);
            }
        }

        // Only a lone literal on a non-STRING column is split, using the raw text of
        // values.get(0); String.split treats the separator text as a regular expression. If the
        // text holds no separator, the list still has one entry and the single-value branch below
        // handles it.
        if (convertedValues.size() == 1 && !(convertedValues.get(0) instanceof ConditionValue)
                && this.column.getGenericType() != EGenericType.STRING) {
            // a single value needs to be split in case it contains multiple
            // values delimited by comma- do not apply this to strings!!
            String singleValue = this.values.get(0);
            convertedValues.clear();
            for (String value : singleValue.split(SqlKeyword.VALUE_SEPARATOR.toString())) {
                convertedValues.add(value.trim());
            }
        }

        // Any parameter value sends the whole list, literals included, to CompParamChoice;
        // otherwise one value gives an EQUAL_TO comparison (through ConditionBuilder for DATE
        // columns) and several give CompChoice. Each branch receives !positive as its boolean
        // argument.
        if (convertedValues.size() == 1 && !containsParamValues) {
            if (this.column.getGenericType() == EGenericType.DATE) {
                return ConditionBuilder.buildDateCondition(this.column,
                        Collections.singletonList((String) convertedValues.get(0)), !this.positive,
                        ComparisonOperator.EQUAL_TO);
            } else {
                // Simple match
                return new CompOneParam(this.column, ComparisonOperator.EQUAL_TO, !this.positive,
                        (Comparable<?>) convertedValues.get(0));
            }
        } else if (containsParamValues) {
            // Complex match that contains param condition i.e. name IN ('a', 'b' and :name)
            return new CompParamChoice(this.column, MatchOperator.CHOICE, !this.positive,
                    convertedValues.toArray(new Comparable[0]));
        } else {
            // Complex match
            return new CompChoice(this.column, MatchOperator.CHOICE, !this.positive,
                    convertedValues.toArray(new Comparable[0]));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.positive) {
            sb.append("NOT ");
        }
        sb.append(this.column);
        // One value prints as the column, the EQUAL_TO operator text and the value; zero or
        // several values print as an IN list, so an empty list gives " IN ()".
        if (this.values.size() == 1) {
            sb.append(QueryOperator.EQUAL_TO.toString());
            sb.append(this.values.get(0));
        } else {
            sb.append(" IN ");

            StringJoiner joiner = new StringJoiner(",", "(", ")");
            for (CharSequence value : this.values) {
                joiner.add(value);
            }
            sb.append(joiner.toString());
        }
        return sb.toString();
    }

	/** Same as {@link #combine(InCondition, boolean)}; isOr is true for "or", false for "and". */
	public InCondition merge(InCondition other, boolean isOr) {
		return combine(other, isOr);
	}
}
