package com.tormerel.core.data.query.parsing;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A very small SQL parser to handle simple SQL SELECT statements. Handles SELECT, FROM and WHERE
 * clauses, and adds support for those queries to have ORDERED BY clauses after the WHERE. Does not
 * support UNIONS, GROUP BYS, ORDER BYS and sub-selects.
 *
 * Standard select queries: SELECT (cols) FROM (tables) [WHERE (clause)]
 *
 * Ordered select queries: SELECT (cols) FROM (tables) [WHERE (clause)] ORDERED BY (col)
 * (ASC|DESC) SELECT (cols) FROM (tables) [WHERE (clause)] ORDERED BY (col), (col) (ASC|DESC)
 *
 * <pre>
 * {@code
 *
 *  SelectStatement statement = new SelectStatement("SELECT * FROM foo
 *                                                   WHERE a = 'b'
 *                                                   ORDERED BY quality DESC");
 *
 *  System.out.println(statement.getColumns());
 *  > ["*"]
 *
 *  System.out.println(statement.getTables());
 *  > ["FOO"]
 *
 *  System.out.println(statement.getWhereClause());
 *  > "A = 'B'"
 *
 *  System.out.println(statement.getOrderBy());
 *  > ["QUALITY"]
 *
 *  System.out.println(statement.isAscending());
 *  > false
 *
 * }
 * </pre>
 */
public class SelectStatement {

    private static final String FROM_KEYWORD = "FROM";
    private static final String WHERE_KEYWORD = "WHERE";
    private static final String ASC_KEYWORD = "ASC";
    private static final String DESC_KEYWORD = "DESC";
    private static final String ORDER_BY_KEYWORD = "ORDERED BY";

    private static final String WHITESPACE = "[\\s]+";
    private static final String OPTIONAL_WHITESPACE = "[\\s]*";
    private static final String IDENTIFIER = "[^\\s^,]+";
    private static final String LIST_ITEM = "(" + IDENTIFIER + ")(?:" + OPTIONAL_WHITESPACE + ","
            + OPTIONAL_WHITESPACE + "(" + IDENTIFIER + "))?";
    private static final Pattern SELECT_PATTERN = Pattern.compile(
            "SELECT" + WHITESPACE + LIST_ITEM + WHITESPACE + "(" + FROM_KEYWORD + ")" + WHITESPACE
                    + LIST_ITEM + "(?:" + WHITESPACE + "(" + WHERE_KEYWORD + ")" + WHITESPACE
                    + "(.+))?");
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile("(.+)" + WHITESPACE
            + ORDER_BY_KEYWORD + WHITESPACE + LIST_ITEM + "(?:" + WHITESPACE + "(" + ASC_KEYWORD
            + "|" + DESC_KEYWORD + "))");

    private final ArrayList<String> orderBy;
    private final boolean ascending;
    private final ArrayList<String> columns;
    private final ArrayList<String> tables;
    private final String whereClause;

    /**
     * The whole input is upper-cased with the English locale first, so every keyword, identifier
     * and literal in the results comes back upper case, including string literals in the WHERE
     * clause.
     */
    public SelectStatement(final String inputSQL) {

        final String sql = inputSQL.toUpperCase(Locale.ENGLISH).trim();

        final String remainingSQL;
        boolean isAscOrder = true;
        Matcher matcher;

        this.orderBy = new ArrayList<>();

        // Parse optional ordered by clause - strips it then
        // continues to parse the SQL without the ordering
        if (sql.contains(ORDER_BY_KEYWORD)) {
            matcher = ORDER_BY_PATTERN.matcher(sql);
            if (matcher.find()) {
                // Group 1 is everything before ORDERED BY. The SELECT pattern below then parses
                // that text.
                remainingSQL = matcher.group(1);

                // Handle first and optional second ordered by column
                int i;
                // The groups are 2 and 3 for up to two order columns, and 4 for ASC or DESC. The
                // loop stops before the last group, leaving i at 4.
                for (i = 2; i < matcher.groupCount(); i++) {
                    if (null != matcher.group(i)) {
                        this.orderBy.add(matcher.group(i));
                    }
                }

                // Handle ascending or descending order
                final String order = matcher.group(i);
                if (DESC_KEYWORD.equals(order)) {
                    isAscOrder = false;
                } else if (!ASC_KEYWORD.equals(order)) {
                    this.orderBy.add(order);
                }

            } else {
                throw malformedError(inputSQL);
            }
        } else {
            remainingSQL = sql;
        }

        this.ascending = isAscOrder;

        // Parse actual SELECT statement into parts
        matcher = SELECT_PATTERN.matcher(remainingSQL);
        if (matcher.find()) {
            this.columns = new ArrayList<>();

            int i;
            // SELECT groups: 1 and 2 are columns, 3 is FROM, 4 and 5 are tables, 6 is WHERE and 7
            // is the clause. Unmatched optional groups are null and are skipped.
            for (i = 1; i <= matcher.groupCount(); i++) {
                final String column = matcher.group(i);

                if (FROM_KEYWORD.equals(column)) {
                    break;
                } else if (null != column) {
                    this.columns.add(column);
                }
            }
            if (this.columns.isEmpty()) {
                throw malformedError(inputSQL);
            }

            this.tables = new ArrayList<>();

            // Skip the FROM keyword
            i++;

            for (; i <= matcher.groupCount(); i++) {
                final String table = matcher.group(i);

                if (WHERE_KEYWORD.equals(table)) {
                    break;
                } else if (null != table) {
                    this.tables.add(table);
                }
            }
            if (this.tables.isEmpty()) {
                throw malformedError(inputSQL);
            }

            // If there is a remaining matcher group, it is the where clause
            i++;
            if (i == matcher.groupCount()) {
                this.whereClause = matcher.group(i);
            } else {
                this.whereClause = null;
            }

        } else {
            throw malformedError(inputSQL);
        }
    }

    private static UncheckedException malformedError(final String inputSQL) {
        return new UncheckedException("Invalid SQL statement '" + inputSQL + "'", null,
                LOG_ERROR_CODE.SQL_MALFORMED);
    }

    public List<String> getOrderBy() {
        return this.orderBy;
    }

    /**
     * The return type is the boxed Boolean, but the value is never null because it comes from a
     * primitive field.
     */
    public Boolean isAscending() {
        return this.ascending;
    }

    public List<String> getColumns() {
        return this.columns;
    }

    public List<String> getTables() {
        return this.tables;
    }

    public String getWhereClause() {
        return this.whereClause;
    }
}
