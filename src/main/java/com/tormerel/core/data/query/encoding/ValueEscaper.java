/*
 * Returns a query value either untouched or passed through the dialect's wrapWithFunction.
 * escapeValue runs a chain of short-circuiting checks and wraps the value only when none of them
 * holds, so only values for STRING-typed columns under a non-null dialect can be wrapped.
 */
package com.tormerel.core.data.query.encoding;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.functions.geoserver.ColumnTypeProvider;
import com.tormerel.functions.geoserver.EConcreteType;

/**
 * Decides whether a value is wrapped with the dialect's function before it is used in a query.
 */
public final class ValueEscaper {

    private ValueEscaper() {}

    public static CharSequence escapeValue(AbstractColumnCondition condition, SqlDialect dialect,
            CharSequence escapedValue, boolean isEscapeUppercase) {

        // The null check comes first because the last line calls a method on dialect. The REST
        // checks skip wrapping only for GUID columns, or, when isEscapeUppercase is set, for
        // columns whose field type reports isNotUpperCase.
        if (dialect == null || isNotStringType(condition) || isMultiValued(condition)
                || isGuidForRest(condition, dialect)
                || isNonUpperCaseForRest(condition, dialect, isEscapeUppercase)) {
            return escapedValue;
        }

        return dialect.wrapWithFunction(escapedValue);
    }

    private static boolean isNotStringType(AbstractColumnCondition condition) {
        return condition.getColumn().getGenericType() != EGenericType.STRING;
    }

    private static boolean isMultiValued(AbstractColumnCondition condition) {
        // True when condition.isValid() returns true or the column is indexed; either one leaves
        // the value unwrapped.
        return condition.isValid() || condition.getColumn().isIndexed();
    }

    private static boolean isGuidForRest(AbstractColumnCondition condition, SqlDialect dialect) {
        return condition.getColumn() instanceof ColumnTypeProvider
                && ((ColumnTypeProvider) condition.getColumn()).getFieldType() == EConcreteType.GUID
                && dialect == SqlDialect.REST;
    }

    private static boolean isNonUpperCaseForRest(AbstractColumnCondition condition,
            SqlDialect dialect, boolean isEscapeUppercase) {
        // Without the flag, or when the column is not a ColumnTypeProvider, there is no field type
        // to inspect, so this check never excludes the value.
        if (isEscapeUppercase && condition.getColumn() instanceof ColumnTypeProvider) {
            return (((ColumnTypeProvider) condition.getColumn()).getFieldType().isNotUpperCase())
                    && dialect == SqlDialect.REST;
        }
        return false;
    }
}
