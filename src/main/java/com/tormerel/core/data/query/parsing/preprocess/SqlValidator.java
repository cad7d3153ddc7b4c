/*
 * Checks SQL text and throws an UncheckedException with
 * CLIENT_ERROR_CODE.SQL_MALFORMED_FORBIDDEN_WORDS when the text contains one of the listed tokens
 * or matches a DELETE FROM, CREATE TABLE, DROP TABLE or ALTER TABLE clause; otherwise validate
 * returns the same string. Matching runs on a copy upper-cased with an English locale, so case
 * does not matter, while the message quotes the text as given.
 */
package com.tormerel.core.data.query.parsing.preprocess;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SqlValidator {

    private static final List<String> FORBIDDEN_TOKENS = Arrays.asList("%0C", "%0D", "%0A", "/*");
    private static final List<Pattern> FORBIDDEN_PATTERNS = Arrays
            .asList(buildClausePattern("DELETE", "FROM"),
                    buildClausePattern("CREATE", "TABLE"),
                    buildClausePattern("DROP", "TABLE"),
                    buildClausePattern("ALTER", "TABLE"));

    private SqlValidator() {
    }

    public static String validate(String sql) {
        // Null, empty or whitespace-only text is returned without any check.
        if (StringUtils.isNotBlank(sql)) {
            checkForbidden(sql);
        }
        return sql;
    }

    private static void checkForbidden(String sql) {
        String normalizedSql = sql.toUpperCase(Locale.ENGLISH);
        // Tokens are tested before patterns, and only the first hit is reported.
        FORBIDDEN_TOKENS.stream().filter(normalizedSql::contains).findFirst()
                .ifPresent(word -> throwForbiddenWord(sql, word));
        FORBIDDEN_PATTERNS.stream().filter(pat -> pat.matcher(normalizedSql).matches()).findFirst()
                .ifPresent(pattern -> throwPatternMatch(sql, pattern));
    }

    private static Pattern buildClausePattern(String action, String target) {
        // The whole text must match: the first word either starts the text or follows whitespace,
        // whitespace separates the two words and must follow the second, e.g. "X DROP  TABLE T"
        // matches; DOTALL lets the rest run across line breaks.
        return Pattern.compile("^(.+\\s)?" + action + "(\\s)+" + target + "\\s.*", Pattern.DOTALL);
    }

    private static void throwForbiddenWord(String sql, String word) {
        throw new UncheckedException(
                String.format("Malformed SQL clause '%s'. It should not contain '%s'", sql, word),
                null, CLIENT_ERROR_CODE.SQL_MALFORMED_FORBIDDEN_WORDS, sql);
    }

    private static void throwPatternMatch(String sql, Pattern pattern) {
        throw new UncheckedException(String.format(
                "Malformed SQL clause '%s'. It should not match the regular expression '%s'", sql,
                pattern), null, CLIENT_ERROR_CODE.SQL_MALFORMED_FORBIDDEN_WORDS, sql);
    }
}
