/*
 * Renders a column's name for use in SQL, wrapping it in the dialect's identifier quote only when
 * that dialect needs it. quoted() picks the rule by dialect: PostgreSQL leaves blank and
 * all-lowercase names bare, MySQL leaves names matching IDENTIFIER_PATTERN bare, and any other
 * dialect gets the name unchanged. All remaining names go through wrap().
 */
package com.tormerel.core.data.query.encoding;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.sql.SqlDialect;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class IdentifierQuoter {

    /**
     * Matches a letter or underscore followed by letters, digits or underscores, so "2nd col"
     * fails and gets quoted.
     */
    private static final Pattern IDENTIFIER_PATTERN =
            Pattern.compile("^[a-zA-Z_][a-zA-Z0-9_]*$");

    private final DataColumn value;
    private final SqlDialect dialect;

    public IdentifierQuoter(DataColumn value, SqlDialect dialect) {
        this.value = value;
        this.dialect = dialect;
    }

    public String quoted() {

        if (this.dialect == SqlDialect.POSTGRESQL) {
            return postgresQuoted();
        }
        if (this.dialect == SqlDialect.MYSQL) {
            return mysqlQuoted();
        }

        return value.getName9();
    }

    private String postgresQuoted() {

        if (StringUtils.isBlank(this.value.getName9())) {
            return this.value.getName9();
        }
        // all lower case columns are not quoted
        if (StringUtils.isAllLowerCase(this.value.getName9())) {
            return this.value.getName9();
        }

        // everything else is quoted
        return wrap(SqlDialect.POSTGRESQL.getIdentifierQuote());
    }

    private String mysqlQuoted() {

        // matches a simple column name, e.g.: color_param_3
        if (IDENTIFIER_PATTERN.matcher(this.value.getName9()).matches()) {
            return this.value.getName9();
        }

        // other column names, e.g.: color param-3
        return wrap(SqlDialect.MYSQL.getIdentifierQuote());
    }

    private String wrap(String escapeChar) {
        return escapeChar + this.value.getName9() + escapeChar;
    }
}
