/*
 * Turns a flat token list of a SQL where clause into a GroupFilter of parsed conditions for one
 * ColumnSet. scanTokens walks the tokens once and pushes them onto the stack; when a column, an
 * operator and a value meet, the column and operator entries are replaced by one condition token
 * built from the value. Parenthesised groups are read either as a value list for IN or by a fresh
 * parser sharing the table. The stack is then passed through FilterSimplifier before it is
 * wrapped. setTokens and setTable must precede build, and the stack is not cleared between builds,
 * so a second build on one instance appends to the first result.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Core logic for SQL where clause parsing.
 */
public class WhereClauseParser {

    private List<? extends Object> tokens;
    private ColumnSet table;
    /**
     * Working stack: raw column names, operators and values until an operator is resolved, then
     * condition tokens joined by logical operators.
     */
    private FilterList stack = new FilterList();

    /**
     * Set the list of tokens representing a SQL where clause.
     * Can be either String's or List's of String's.
     */
    public WhereClauseParser setTokens(List<? extends Object> tokens) {
        this.tokens = new ArrayList<>(tokens);
        return this;
    }

    public WhereClauseParser setTable(ColumnSet table) {
        this.table = table;
        return this;
    }


    public GroupFilter build() {
        this.scanTokens();
        this.simplify();
        return new GroupFilter(this.stack);
    }


    private void scanTokens() {
        // Each parse method returns the index of the last token it consumed, so the loop's
        // increment moves to the first unconsumed one; a group or a BETWEEN skips several tokens
        // this way.
        for (int i = 0; i < this.tokens.size(); i++) {
            i = this.parseToken(i);
        }
    }

    private int parseToken(int i) {
        if (isParen(this.tokenAt(i))) {
            return parseGroup(i);
        }

        return parseCondition(i);
    }

    private int parseGroup(int i) {
        int index = i;
        int level = 1;
        List<Object> items = new ArrayList<>();
        // Scans forward for the matching closing parenthesis, counting nested opens. The closing
        // one is collected too and dropped after the loop. With no matching close, tokenAt runs
        // past the end and throws IndexOutOfBoundsException.
        while (level > 0) {
            index++;
            Object token = this.tokenAt(index);
            if (SqlKeyword.PARENTHESES_START.matchesText(token)) {
                level++;
            } else if (SqlKeyword.PARENTHESES_END.matchesText(token)) {
                level--;
            }
            items.add(token);
        }

        items.remove(items.size() - 1);  // remove the final paren token

        // write in values
        if (items.size() > 1) {

            // Tries to read the group as a separator-delimited value list. parseSQl stays true
            // only if every token fits; otherwise the group is parsed as a nested clause.
            // valueOpen is true after a value that did not end in a separator, so the next token
            // must be a separator or start with one.
            List<String> values = null;
            boolean parseSQl = true;
            boolean valueOpen = false;

            for (Object obj : items) {

                // create a list temporarily
                List<String> temp = null;

                if (obj instanceof List) {
                    temp = (List) obj;
                } else if (obj instanceof String) {
                    temp = new ArrayList<>();
                    temp.add(obj.toString());
                }

                // Any token that is neither a String nor a List ends the value-list attempt.
                if (temp == null) {
                    parseSQl = false;
                    break;
                }

                for (String value : temp) {

                    value = value.trim();

                    if (Objects.isVoid(value)) {
                        continue;
                    }

                    // check for separator
                    if (SqlKeyword.VALUE_SEPARATOR.matchesText(value)) {
                        valueOpen = false;
                        continue;
                    }

                    // check for separator start
                    boolean startsWithValueSep = value.startsWith(SqlKeyword.VALUE_SEPARATOR.toString());

                    // A value is accepted when no value is open, when it begins with a separator,
                    // or when it is NULL or NOT, and a leading or trailing separator is cut off.
                    // Example: a, separator, b gives [a, b], while a followed by = fails because =
                    // arrives while a is still open.
                    if (!valueOpen || startsWithValueSep ||
                            SqlKeyword.NULL.matchesText(value) ||
                            SqlKeyword.NOT.matchesText(value)
                    ) {
                        // check if the value is ended with seperator
                        valueOpen = !value.endsWith(SqlKeyword.VALUE_SEPARATOR.toString());

                        int startIndex = startsWithValueSep ? 1 : 0;
                        int endIndex = valueOpen ? value.length() : value.length() - 1;

                        if (values == null) {
                            values = new ArrayList<>();
                        }

                        values.add(value.substring(startIndex, endIndex));
                    } else {
                        parseSQl = false;
                        break;
                    }
                }
            }

            // On success the whole group collapses to one item, the list of values.
            if (parseSQl) {
                items.clear();
                items.add(values);
            }
        }

        if (items.size() == 1) {
            Object val = items.get(0);

            // A single-item group holding ALLOW_ALL or ALLOW_NOTHING becomes an AllowCondition,
            // with the same flags as in pushOperand.
            if ("ALLOW_ALL".equalsIgnoreCase(String.valueOf(val))) {
                stack.add(new AllowCondition(false));
            } else if ("ALLOW_NOTHING".equalsIgnoreCase(String.valueOf(val))) {
                stack.add(new AllowCondition(true));
            } else if (stack.isEmpty()) {
                stack.add(new ValueToken(0));
            } else {
                // check if it's an 'in' simplification
                InCondition tempToken = null;

                // Either a collapsed value list or a lone value becomes an InCondition. The top of
                // the stack is then taken as the operator and dropped without being checked.
                if (val instanceof List) {
                    tempToken = new InCondition((List<String>) val);
                } else {
                    tempToken = new InCondition(val.toString());
                }

                // remove the operator
                stack.removeAt(stack.size() - 1);

                // if one item in the stack is 'not'
                // then convert the token to 'not in' token
                if (stack.size() > 1 && StringUtils.equalsAnyIgnoreCase(
                        SqlKeyword.NOT.toString(),
                        String.valueOf(stack.getAt(stack.size() - 2)))) {

                    // After the operator is popped, a NOT just below the top negates the token and
                    // is removed; the top is then read as the column name.
                    tempToken.negate();
                    stack.removeAt(stack.size() - 2);
                }

                // get the filter column
                Token tempFilter = stack.removeAt(stack.size() - 1);

                tempToken.setColumn(resolveColumn(table, tempFilter));

                stack.add(tempToken);
            }

        } else {
            // Any other group, including an empty one, is parsed by a fresh parser over the same
            // table, with its own stack and simplification.
            GroupFilter wrapper = new WhereClauseParser()
                    .setTokens(items)
                    .setTable(table)
                    .build();

            for (int j = 0; j < wrapper.getItems().size() - 1; j++) {
                Token item0 = wrapper.getItems().getAt(j);
                Token item1 = wrapper.getItems().getAt(j + 1);

                // A NOT directly before an InCondition in the sub-result is folded in by negating
                // the InCondition and removing the NOT.
                if (StringUtils.equalsAnyIgnoreCase(
                        SqlKeyword.NOT.toString(),
                        String.valueOf(item0)) && item1 instanceof InCondition) {
                    ((InCondition) item1).negate();
                    wrapper.getItems().removeAt(j);
                }
            }

            // special case of single condition within the group
            if (wrapper.getItems().size() == 1 && wrapper.getItems().getAt(0) instanceof InCondition) {
                // A sub-result that is one InCondition is pushed as is rather than wrapped in a
                // GroupFilter.
                stack.add(wrapper.getItems().getAt(0));

            } else if (!stack.isEmpty() && StringUtils.equalsAnyIgnoreCase(
                    SqlKeyword.IN.toString(),
                    String.valueOf(stack.getAt(stack.size() - 1)))) {
                // After IN, the text of each sub-result token becomes one value of a new
                // InCondition. The IN and then the column are popped, and a NOT left on top
                // negates the token; here the column is popped before the NOT check, the reverse
                // of the single-item branch.
                List<String> values = new ArrayList<>();

                for (Object obj : wrapper.getItems()) {
                    values.add(obj.toString());
                }

                // build the internal 'in' token
                InCondition token = new InCondition(values);

                // remove the operator
                stack.removeAt(stack.size() - 1);

                // get the filter column
                Token tempFilter = stack.removeAt(stack.size() - 1);
                token.setColumn(resolveColumn(table, tempFilter));

                // if one item in the stack is 'not'
                // then convert the token to 'not in' token
                if (!stack.isEmpty() && StringUtils.equalsAnyIgnoreCase(
                        SqlKeyword.NOT.toString(),
                        String.valueOf(stack.getAt(stack.size() - 1)))) {

                    stack.removeAt(stack.size() - 1);
                    token.negate();
                }

                stack.add(token);
            } else {
                // Any other group stays on the stack as a nested GroupFilter.
                stack.add(wrapper);
            }
        }

        // Points at the matching closing parenthesis, which scanTokens then steps past.
        return index;
    }

    private int parseCondition(int i) {
        // While the stack has at most one entry there is no column and operator pair yet, so the
        // token is pushed raw.
        if (isSingleOperand()) {
            return pushValue(i);
        }

        return parseOperator(i);
    }

    private int pushValue(int i) {
        pushOperand(i);
        return i;
    }

    private int parseOperator(int i) {
        int index = i;
        Token operator;
        int filterIndex = stack.size() - 1;
        // The top of the stack is read as the operator, the entry below it as the column, and the
        // current token as the value. Example: for a = 5, a and = are pushed raw, then 5 builds an
        // InCondition on column a that replaces both. A top that is no known operator, such as
        // AND, makes the token a new operand.
        operator = stack.getAt(filterIndex);

        if (matchesOperator(QueryOperator.EQUAL_TO, operator)) {
            return parseEquals(index, filterIndex);
        }

        if (matchesOperator(QueryOperator.GREATER_THAN, operator)) {
            return parseGreaterThan(index, filterIndex);
        }

        if (matchesOperator(QueryOperator.LESS_THAN, operator)) {
            return this.parseLessThan(index, filterIndex);
        }

        if (matchesOperator(QueryOperator.GREATER_THAN_OR_EQUAL_TO, operator)) {
            return this.parseGreaterOrEqual(index, filterIndex);
        }

        if (matchesOperator(QueryOperator.LESS_THAN_OR_EQUAL_TO, operator)) {
            return this.parseLessOrEqual(index, filterIndex);
        }

        if (isNotEqual(operator)) {
            return parseNotEquals(index, filterIndex);
        }

        if (matchesToken(SqlKeyword.LIKE, operator)) {
            return this.parseLike(index, filterIndex);
        }

        if (matchesToken(SqlKeyword.BETWEEN, operator)) {
            return this.parseBetween(index, filterIndex);
        }

        if (matchesToken(SqlKeyword.IS, operator)) {
            return this.parseIs(index, filterIndex);
        }

        // fall back
        return this.pushOperand(index);
    }

    private int parseBetween(int i, int filterIndex) {

        int index = i;

        BetweenToken betweenToken;

        try {
            // Consumes three tokens, the lower bound, AND and the upper bound, and returns the
            // index of the upper bound. Too few tokens raise IndexOutOfBoundsException, which goes
            // to ErrorUtil.handleThrowable and is then reported as the malformed BETWEEN error.
            String fromValue = String.valueOf(this.tokenAt(index));
            index++;
            String andOperator = String.valueOf(this.tokenAt(index));

            if (!LogicalOperator.AND.matches(andOperator)) {
                throwMalformedBetween();
            }
            index++;
            String toValue = String.valueOf(this.tokenAt(index));

            betweenToken = new BetweenToken(fromValue, toValue);

            betweenToken.setColumn(this.operandAt(filterIndex - 1));

            this.pushCondition(filterIndex, betweenToken);

        } catch (IndexOutOfBoundsException e) {
            ErrorUtil.handleThrowable(e);
            throwMalformedBetween();
        }

        return index;
    }

    private void throwMalformedBetween() {
        throw new UncheckedException(
                String.format(
                        "Malformed 'BETWEEN' SQL where clause. Valid syntax: BETWEEN 10 AND 30. %s", this.tokens.toString()
                ), null, LOG_ERROR_CODE.SQL_MALFORMED
        );
    }

    private int parseEquals(int i, int filterIndex) {
        // Equality is an InCondition with a single value; parseNotEquals builds the same and
        // negates it.
        InCondition token = new InCondition(String.valueOf(this.tokenAt(i)));
        token.setColumn(this.operandAt(filterIndex - 1));

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int parseNotEquals(int i, int filterIndex) {
        InCondition token = new InCondition(String.valueOf(this.tokenAt(i)));
        token.setColumn(this.operandAt(filterIndex - 1));
        token.negate();

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int parseLike(int i, int filterIndex) {
        // The column is set right away, before TextFilter builds and caches its condition.
        TextFilter token = new TextFilter(String.valueOf(this.tokenAt(i)));
        token.setColumn(this.operandAt(filterIndex - 1));

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int parseGreaterThan(int i, int filterIndex) {
        // Ordering comparisons keep the raw value text; only the operator differs between the four
        // methods.
        EqualityToken token = new EqualityToken(
                this.operandAt(filterIndex - 1),
                ComparisonOperator.GREATER_THAN,
                String.valueOf(this.tokenAt(i)));

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int parseLessThan(int i, int filterIndex) {
        EqualityToken token = new EqualityToken(
                this.operandAt(filterIndex - 1),
                ComparisonOperator.LESS_THAN,
                String.valueOf(this.tokenAt(i)));

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int parseGreaterOrEqual(int i, int filterIndex) {
        EqualityToken token = new EqualityToken(
                this.operandAt(filterIndex - 1),
                ComparisonOperator.GREATER_THAN_OR_EQUAL_TO,
                String.valueOf(this.tokenAt(i)));

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int parseLessOrEqual(int i, int filterIndex) {
        EqualityToken token = new EqualityToken(
                this.operandAt(filterIndex - 1),
                ComparisonOperator.LESS_THAN_OR_EQUAL_TO,
                String.valueOf(this.tokenAt(i)));

        this.pushCondition(filterIndex, token);

        return i;
    }

    private int pushOperand(int i) {

        Object item = this.tokenAt(i);

        // Logical operators become LogicalOperator values. ALLOW_ALL and ALLOW_NOTHING, in any
        // case, become AllowCondition with false and true. Any other token is kept as a ValueToken
        // of its trimmed text.
        if (this.isLogical(item)) {
            stack.add(LogicalOperator.parseOperator(item));
        } else if ("ALLOW_ALL".equalsIgnoreCase(String.valueOf(item))) {
            stack.add(new AllowCondition(false));
        } else if ("ALLOW_NOTHING".equalsIgnoreCase(String.valueOf(item))) {
            stack.add(new AllowCondition(true));
        } else {
            stack.add(new ValueToken(this.tokenAt(i)));
        }

        return i;
    }

    private int parseIs(int i, int filterIndex) {

        NullToken token = new NullToken();
        token.setColumn(this.operandAt(filterIndex - 1));

        // parseIsNot may consume one extra token, so its returned index, not i, is handed back.
        int index = this.parseIsNot(i, token);

        this.pushCondition(filterIndex, token);

        return index;
    }

    private int parseIsNot(int i, NullToken token) {

        int index = i;

        // IS NOT must be followed by NULL, checked against the end of the token list, and toggles
        // the token; plain IS must be followed directly by NULL. Example: a IS NOT NULL returns
        // the index of NULL.
        if (matchesToken(SqlKeyword.NOT, this.tokenAt(index))) {
            index++;

            if (index == this.tokens.size() || !SqlKeyword.NULL.matchesText(this.tokenAt(index))) {
                this.throwMalformedIs();
            }

            token.toggle();
        } else if (!SqlKeyword.NULL.matchesText(this.tokenAt(index))) {
            this.throwMalformedIs();
        }

        return index;
    }

    private void throwMalformedIs() {
        throw new UncheckedException(
                String.format(
                        "Malformed 'IS (NOT)' SQL where clause. Supported: IS NULL or IS NOT NULL. %s", this.tokens.toString()
                ), null, LOG_ERROR_CODE.SQL_MALFORMED
        );
    }

    private void pushCondition(int filterIndex, ParsedCondition token) {
        // The operator is removed before the column, because removing filterIndex - 1 first would
        // shift the operator down into that slot. Since filterIndex is the top, appending puts the
        // condition where the pair stood.
        stack.removeAt(filterIndex);
        stack.removeAt(filterIndex - 1);
        stack.add(token);
    }

    private boolean isSingleOperand() {
        return stack.size() <= 1;
    }

    private static boolean isParen(Object obj) {
        return SqlKeyword.PARENTHESES_START.matchesText(obj);
    }

    private Object tokenAt(int i) {
        return this.tokens.get(i);
    }

    private static boolean isNotEqual(Object item) {
        return matchesOperator(QueryOperator.NOT_EQUAL_TO, item) || matchesOperator(QueryOperator.NOT_EQUAL_TO_2, item);
    }

    private static boolean matchesToken(SqlKeyword operator, Object o) {
        return operator.matchesText(o);
    }

    private static boolean matchesOperator(QueryOperator notEqualTo, Object obj) {
        return notEqualTo.matches(obj);
    }

    private static boolean isLogical(Object obj) {
        return Stream.of(LogicalOperator.values())
                .anyMatch(logicalOperator -> logicalOperator.matches(obj));
    }


    private DataColumn operandAt(int i) {
        return resolveColumn(table, this.stack.getAt(i));
    }

    private static DataColumn resolveColumn(ColumnSet table, Token operand) {

        // Columns must come from ValueToken operands; a condition or group in that slot is
        // reported as a malformed column name.
        if (!(operand instanceof ValueToken)) {
            throw malformedColumn(operand);
        }

        DataColumn seekedColumn = table.getColumn(operand.toString());

        if (seekedColumn != null) {
            return seekedColumn;
        }

        return findColumn(table, operand.toString());
    }

    private static DataColumn findColumn(ColumnSet table, String columnName) {
        List<DataColumn> arr = new ArrayList<>();

        for (DataColumn col : table.getColumns()) {
            if (col.getName().equalsIgnoreCase(columnName)) {
                arr.add(col);
            }
        }

        // Without an exact match, a case-insensitive scan must find exactly one column. None or
        // several raise MISSING_FIELD, and with several the candidates are listed.
        if (arr.size() == 1) {
            return arr.get(0);
        }

        String message = String.format("column '%s' not uniquely resolvable on '%s'", columnName, table.toString());

        if (arr.size() > 1) {
            message += ". Possible column names (case sensitive): " + arr.toString();
        }

        throw new UncheckedException(message, null, CLIENT_ERROR_CODE.MISSING_FIELD);
    }

    private static UncheckedException malformedColumn(Token operand) {

        return new UncheckedException(
                String.format("Malformed column name. String literal expected %s", operand),
                null,
                LOG_ERROR_CODE.SQL_MALFORMED
        );
    }


    private void simplify() {
        // Replaces the stack with the simplified copy returned by FilterSimplifier.
        stack = FilterSimplifier.simplify(this.stack);
    }
}
