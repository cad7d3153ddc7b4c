/*
 * Turns a textual where clause into a Condition in three stages: SqlSanitizer cleans the text,
 * TokenSplitter cuts it into tokens, and TokenParser builds the condition from those tokens and
 * the column set. A blank clause skips every stage and yields an always-true condition. Any
 * failure is rethrown as an UncheckedException whose message quotes the sanitized clause. A debug
 * entry with each stage's output is logged whether parsing succeeds or throws.
 */
package com.tormerel.core.data.query.parsing.where;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.parsing.preprocess.SqlSanitizer;
import com.tormerel.core.data.query.parsing.where.tokens.TokenKeywords;
import com.tormerel.core.data.query.sql.parsing.where.tokens.TokenParser;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class WhereClauseParser {

    private WhereClauseParser() {}

    /**
     * Parses a string where clause (which is a subset of the SQL specification), and returns a
     * parsed condition.
     *
     * @param originalClause    the where clause
     * @param columnSet         the column set
     * @return a parsed condition
     *
     */
    public static Condition parse(final String originalClause, ColumnSet columnSet) {
        if (StringUtils.isBlank(originalClause)) {
            return CompConstant.alwaysTrue();
        }
        return parseWithLogging(originalClause, columnSet);
    }

    private static Condition parseWithLogging(final String originalClause,
            ColumnSet columnSet) {
        // These locals start as null and are filled stage by stage, so the finally block can log
        // how far parsing got; after a failure the later stages are still null.
        String preprocessedClause = null;
        List<String> tokens = null;
        Condition parsedCondition = null;
        try {
            preprocessedClause = preprocessClause(originalClause);
            tokens = tokenizeClause(preprocessedClause);
            parsedCondition = buildCondition(tokens, columnSet);
            return parsedCondition;
        } catch (UncheckedException e) {
            // UncheckedException is caught first so it keeps its own type and is only wrapped with
            // a message. Every other exception becomes a new UncheckedException with SQL_MALFORMED
            // and the supported keyword list. If sanitizing itself threw, preprocessedClause is
            // still null and the message shows "null".
            throw wrapParseError(preprocessedClause, e);
        } catch (Exception e) {
            throw wrapParseFailure(preprocessedClause, e);
        } finally {
            logParse(originalClause, preprocessedClause, tokens, parsedCondition);
        }
    }

    private static Condition buildCondition(List<String> tokens, ColumnSet columnSet) {

        Condition parsedCondition = new TokenParser()
                .tokens(tokens)
                .columnSet(columnSet)
                .parse()
                .toCondition();

        // called for their side effects on the condition only
        parsedCondition.toString();
        // The value returned by normalize() is discarded, so the object handed back is the one
        // TokenParser produced.
        parsedCondition.normalize();

        return parsedCondition;
    }

    private static String preprocessClause(String originalClause) {
        return SqlSanitizer.sanitize(originalClause);
    }

    /**
     * Receives the sanitized clause from parseWithLogging, not the raw input, despite the
     * parameter name.
     */
    private static List<String> tokenizeClause(String originalClause) {
        return TokenSplitter.split(originalClause);
    }

    private static UncheckedException wrapParseError(String preprocessedClause,
            UncheckedException e) {

        return ThrowableUtil.wrap(String.format("Failed to parse the SQL where clause '%s'", preprocessedClause),
                e);
    }

    private static UncheckedException wrapParseFailure(String preprocessedClause, Exception e) {

        return new UncheckedException(
                String.format("Failed to parse the SQL where clause '%s'. %s", preprocessedClause,
                        describeKeywords()),
                e, LOG_ERROR_CODE.SQL_MALFORMED);
    }

    private static String describeKeywords() {
        // Renders TokenKeywords.tokens under a "Supported SQL" heading; the resulting text ends
        // the message built in wrapParseFailure.
        return new LogBuffer("Supported SQL")
                .append("keywords", TokenKeywords.tokens)
                .toString();
    }

    private static void logParse(String originalClause, String preprocessedClause,
            List<String> tokens, Condition parsedCondition) {

        // The guard avoids building the LogBuffer when debug logging is off. Because this runs
        // from finally, parsedCondition is null here whenever parsing threw.
        if (Logs.JDBC.isDebugEnabled()) {
            Logs.JDBC.debug(new LogBuffer("Parsing SQL where clause")
                    .append("original", originalClause)
                    .append("preprocessed", preprocessedClause)
                    .append("tokens", tokens)
                    .append("result", parsedCondition)
                    .toString());
        }
    }
}
