/*
 * A LIKE condition whose pattern parts may include ConditionValue parameters that are bound after
 * the pattern is built. bindParameter sets the text on each part whose key matches, and
 * getParameters gathers the keys of all parameter parts. When SQL is generated, parameter parts go
 * through formatParameter, with the string form rendering the parameter name and the list form the
 * bound values joined by commas.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.value.ConditionValue;
import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.HashSet;
import java.util.Set;
import java.util.StringJoiner;

/**
 * Extends {@link CompRegExp} adding support for binding parameter given a {@link ValueKey}.
 */
public class CompParamRegExp extends CompRegExp implements ParameterizedCondition {
    public CompParamRegExp(DataColumn col, boolean negate) {
        super(col, negate);
    }

    public CompParamRegExp duplicateParamRegExp() {
        CompParamRegExp condCopy = new CompParamRegExp(column, negated);
        // Parts are added directly, skipping isParameter and its value check, and the matcher
        // stays null so the copy builds its own on first use.
        for (Object part : parts) {
            condCopy.parts.add(part);
        }
        return condCopy;
    }

    @Override
    public void bindParameter(ValueKey<?> key, String value) {
        for (Object part : parts) {
            if (part instanceof ConditionValue<?>) {
                if (((ConditionValue<?>) part).matchesKey(key)) {
                    ((ConditionValue) part).setValue((Comparable) value);
                }
            }
        }
    }

    @Override
    public Set<ValueKey<?>> getParameters() {
        Set<ValueKey<?>> allKeys = new HashSet<>();
        for (Object part : parts) {
            if (part instanceof ConditionValue<?>) {
                allKeys.add(((ConditionValue<?>) part).getKey());
            }
        }

        return allKeys;
    }

    @Override
    protected String formatObject(Object part, SqlDialect dialect) {
        if (part instanceof ConditionValue<?>) {
            return formatParameter((ConditionValue<?>) part, dialect);
        }

        // Wildcard parts never reach here because appendPart sends them to appendColumn, so any
        // other part is cast to String.
        return (String) part;
    }

    @Override
    protected String formatString(ConditionValue<?> cv, SqlDialect dialect) {
        return cv.getParameterName();
    }

    @Override
    protected String formatList(ConditionValue<?> cv, SqlDialect dialect) {
        StringJoiner result = new StringJoiner(",");
        for (Comparable<?> value : cv.getValues()) {
            // String.valueOf turns a null element into the text null; values 1 and 2 give "1,2".
            result.add(String.valueOf(value));
        }

        return result.toString();
    }

    /**
     * Only CompRegExp.toString(SqlDialect) sets rendering, and only around columnSql, so literals
     * pass through unescaped just while the pattern is built.
     */
    @Override
    public CharSequence escapeSequence(CharSequence literal, SqlDialect dialect) {
        // while rendering the pattern, the literal stays unchanged
        return (rendering ? literal : super.escapeSequence(literal, dialect));
    }

    /** {@inheritDoc} */
    @Override
    public CompRegExp duplicate() {
        return duplicateParamRegExp();
    }

    /** {@inheritDoc} */
    @Override
    public Condition copy() {
        return duplicateParamRegExp();
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicateParamRegExp();
    }
}
