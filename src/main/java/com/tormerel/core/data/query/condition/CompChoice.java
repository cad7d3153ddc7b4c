package com.tormerel.core.data.query.condition;

import java.util.List;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * A {@link Condition} that takes a list of values and tests to see (IN:) that
 * the given column is a member of that collection or (RANGE:) that the given
 * column falls between the two end points.
 */
public class CompChoice extends AbstractColumnCondition {
    /**
     * Larger IN lists are split by create() into OR-combined chunks of this size.
     */
    public static final int MAX_CHOICE_SIZE = 1000;

    /** List of column values to check against (elements may be ConditionValue s) */
    protected final List<Comparable> values;
    /** The type of condition this is. */
    protected final MatchOperator type;

    /**
     * Creates a {@link Condition} on a {@link DataColumn} using a list of values to
     * compare the column to.
     *
     * @param col
     *            the column being filtered
     * @param t
     *            The type of the condition to check for the list of values.
     * @param nflag
     *            A flag to negate the final results of the condition.
     * @param vals
     *            The choices, or the lower and upper end values of the range.
     */
    public CompChoice(DataColumn col, MatchOperator t, boolean nflag, Comparable<?>... vals) {
        super(col, nflag);

        // Guarantee the values are sorted if IN (vs RANGE)
        if (t == MatchOperator.CHOICE) {
            try {
                // Values that cannot be compared with each other stay in their given order. Only
                // the failure is logged, so removing duplicates then only catches adjacent
                // repeats.
                Arrays.sort(vals);
            } catch (ClassCastException | NullPointerException ex) {
                if (Logs.JDBC.isDebugEnabled()) {
                    Logs.JDBC.debug(ex);
                }
            }

            // Guarantee values are unique if IN (vs RANGE)
            values = new ArrayList<>();
            Object prev = null;
            for (Object value : vals) {
                // Nulls are dropped, and after sorting each run of equal values keeps only its
                // first element. For example, 3,1,3,null gives 1,3.
                if ((value != null) && !value.equals(prev)) {
                    values.add((Comparable) value);
                }
                prev = value;
            }
        } else {
            // A RANGE keeps its values in order: index 0 is the lower end and index 1 the upper
            // end.
            values = new ArrayList<>();
            for (Comparable<?> value : vals) {
                values.add(value);
            }
        }

        type = t;
        // The value check sees the raw arguments, including nulls and duplicates.
        checkValues((Object[]) vals);
    }

    /**
     * Creates an instance, splitting the choices into OR-combined conditions of at
     * most {@value #MAX_CHOICE_SIZE} values each.
     *
     * @param col
     *            the column being filtered
     * @param vals
     *            The choices.
     */
    public static Condition create(DataColumn col, Comparable<?>[] vals) {
        if (vals.length > MAX_CHOICE_SIZE) {
            BooleanExpression boole = new BooleanExpression(BooleanCombiner.OR, false);
            // For example, 2500 values give chunks of 1000, 1000 and 500.
            for (int index = 0; index < vals.length;) {
                int nextIndex = Math.min(index + MAX_CHOICE_SIZE, vals.length);
                Comparable<?>[] portion = Arrays.copyOfRange(vals, index, nextIndex);
                boole.add(new CompChoice(col, MatchOperator.CHOICE, false, portion));
                index = nextIndex;
            }
            return boole;
        } else {
            return new CompChoice(col, MatchOperator.CHOICE, false, vals);
        }
    }

    /**
     * @return the values being compared against
     */
    public List<Comparable> getChoices() {
        return values;
    }

    /**
     * {@inheritDoc}
     * An empty IN list is constant.
     */
    @Override
    public Boolean getConstantValue() {
        // An empty IN list matches nothing, so the constant is simply the negation flag.
        if (type == MatchOperator.CHOICE && values.isEmpty()) {
            // NOT IN () -> always true
            return (negated);
        }
        return (super.getConstantValue());
    }

    /**
     * {@inheritDoc}
     *
     * Generates a SQL-formatted IN list or range using the value objects
     *
     */
    @Override
    public String toString(SqlDialect dialect) {
        // negate if appropriate
        String base = super.toString(dialect);

        if (MatchOperator.RANGE == type) {
            return (formatRange(dialect, base));
        } else {
            List<String> strings = new ArrayList<>();
            for (Comparable value : values) {
                String text = formatAny(value, dialect);
                // Values that format to null are left out of the IN list; if none remain, a
                // constant condition for the column is rendered instead.
                if (text != null) {
                    strings.add(text);
                }
            }

            if (!strings.isEmpty()) {
                StringJoiner builder = new StringJoiner(",", "IN (", ")");
                for (String text : strings) {
                    builder.add(text);
                }
                return (base + builder.toString());
            } else {
                return CompConstant.fromColumn(getColumn()).toString(dialect);
            }
        }
    }

    /**
     * Formats a RANGE operation; shapefile and the ArcMap SQL Server/Oracle
     * dialects get a pair of comparisons instead of BETWEEN.
     */
    private String formatRange(SqlDialect dialect, String base) {
        // For these dialects the negation goes to the AND pair itself, so the base "NOT " prefix
        // is not used.
        if ((dialect == SqlDialect.SHAPEFILE) || (dialect == SqlDialect.ARCMAP_SQLSERVER)
                || (dialect == SqlDialect.ARCMAP_ORACLE)) {
            // Rewrite BETWEEN using >= and <=
            BooleanExpression pair = new BooleanExpression(BooleanCombiner.AND, negated);
            pair.add(new CompOneParam(column, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, false, values.get(0)));
            pair.add(new CompOneParam(column, ComparisonOperator.LESS_THAN_OR_EQUAL_TO, false, values.get(1)));

            return (pair.toString(dialect));
        } else {
            return (base.concat("BETWEEN ").concat(formatAny(values.get(0), dialect)).concat(" AND ")
                    .concat(formatAny(values.get(1), dialect)));
        }
    }

    /**
     * @return whether this condition is of the given type.
     */
    public boolean isType(MatchOperator of) {
        return (type == of);
    }

    /**
     * {@inheritDoc}
     *
     * Delegates to constant, null and single-value conditions; returns null for
     * any other condition.
     */
    @Override
    AbstractColumnCondition copyWith(AbstractColumnCondition rhs, BooleanCombiner combiner) {
        if ((rhs instanceof CompConstant) || (rhs instanceof CompNull) || (rhs instanceof CompOneParam)) {
            return (rhs.copyWith(this, combiner));
        } else {
            return (null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = (this == obj);

        // Beyond the SQL text, the exact class, the type and the value list must also match.
        if (!equal && super.equals(obj) && (getClass() == obj.getClass())) {
            CompChoice rhs = ((CompChoice) obj);

            equal = type.equals(rhs.type);
            if (equal) {
                equal = values.equals(rhs.values);
            }
        }

        return (equal);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Must agree with equals, which compares type and values.
        final int prime = 31;
        int result = 1;
        result = prime * result + type.hashCode();
        result = prime * result + values.hashCode();
        return result;
    }

    /** {@inheritDoc} */
    @Override
    boolean matchValue(Object value) {
        if (value == null) {
            return (false);
        }

        return (type.matches((Comparable) value, values));
    }

    /**
     * duplicator
     */
    public CompChoice duplicateChoice() {
        // The constructor sorts and deduplicates the values again; for already-prepared values
        // this changes nothing.
        return new CompChoice(column, type, negated, values.toArray(new Comparable[values.size()]));
    }

    @Override
    public String toString() {
        return (toString(SqlDialect.SQL92));
    }

    @Override
    public Condition copy() {
        return duplicateChoice();
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicateChoice();
    }

	/** The values of the choice (for a RANGE, the lower and the upper bound). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Comparable<?>> getValues() {
		return (List) values;
	}

	/** Same as {@link #getChoices()}. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public java.util.List<Comparable<?>> minLongValue() {
		return (List) getChoices();
	}

	/** Same as {@link #isType(MatchOperator)} for the match operator of the same name. */
	public boolean isType(com.tormerel.core.data.query.condition.operator.ChoiceType of) {
		return type != null && of != null && type.name().equals(of.name());
	}
}
