/*
 * Holds two parallel lists for TokenSplitter: patterns, the regexes a clause is split on, and
 * tokens, the token put back at each split. The entry at an index in one list belongs with the
 * same index in the other, so the two must change together. Splitting follows list order, and the
 * parentheses are escaped because they are regex metacharacters.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TokenKeywords {

    private TokenKeywords() {}

    private static String keywordPattern(Token keyword) {
        // Requires a single space on each side and ignores case, so "in" inside a name such as
        // "PRINT" is not split, but " in " is.
        return "(?i)(?:[ ])" + keyword.toString() + "(?:[ ])";
    }

    /**
     * splitting order: ( ) BETWEEN IN LIKE IS AND OR NOT, then the comparison operators
     */
    public static final List<String> patterns = Collections.unmodifiableList(Arrays.asList(
            "\\" + SqlKeyword.PARENTHESES_START, "\\" + SqlKeyword.PARENTHESES_END,
            keywordPattern(SqlKeyword.BETWEEN), keywordPattern(SqlKeyword.IN),
            keywordPattern(SqlKeyword.LIKE), keywordPattern(SqlKeyword.IS),
            keywordPattern(LogicalOperator.AND), keywordPattern(LogicalOperator.OR),
            keywordPattern(SqlKeyword.NOT), QueryOperator.LESS_THAN_OR_EQUAL_TO.toString(),
            QueryOperator.GREATER_THAN_OR_EQUAL_TO.toString(),
            QueryOperator.NOT_EQUAL_TO.toString(), QueryOperator.NOT_EQUAL_TO_2.toString(),
            QueryOperator.LESS_THAN.toString(), QueryOperator.GREATER_THAN.toString(),
            QueryOperator.EQUAL_TO.toString()));
    /**
     * Must keep the same length and order as patterns, because the splitter looks up both lists by
     * the same position.
     */
    public static final List<Token> tokens = Collections.unmodifiableList(Arrays.asList(
            SqlKeyword.PARENTHESES_START, SqlKeyword.PARENTHESES_END, SqlKeyword.BETWEEN,
            SqlKeyword.IN, SqlKeyword.LIKE, SqlKeyword.IS, LogicalOperator.AND, LogicalOperator.OR,
            SqlKeyword.NOT, QueryOperator.LESS_THAN_OR_EQUAL_TO,
            QueryOperator.GREATER_THAN_OR_EQUAL_TO, QueryOperator.NOT_EQUAL_TO,
            QueryOperator.NOT_EQUAL_TO_2, QueryOperator.LESS_THAN,
            QueryOperator.GREATER_THAN, QueryOperator.EQUAL_TO));
}
