package com.tormerel.core.data.query.parsing.where;

import com.tormerel.core.data.query.parsing.where.tokens.TokenKeywords;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits a preprocessed clause into a list of tokens.
 */
class TokenSplitter {

    private static final String QUOTE = "'";
    private static final String ESCAPE = "\\";
    private static final Pattern SEPARATOR_PATTERN = Pattern.compile("\\s?[, ]\\s?");

    private TokenSplitter() {}

    /**
     * Splits parts of a sql where clause into a list of strings, by splitting on keywords,
     * logical operators, comparison signs and brackets, without breaking quoted literal values.
     */
    static List<String> split(String preprocessedClause) {
        if (preprocessedClause.indexOf(QUOTE) == 0) {
            throw new UncheckedException("the where clause can't begin with " + QUOTE, null,
                    LOG_ERROR_CODE.SQL_MALFORMED);
        }

        // Break up the string into a list that contains string literal values as
        // array elements of their own. This guarantees that spaces in literals won't be matched
        // later. A quote preceded by the escape character is joined back into its part.
        List<String> escapedQuoteStringList = new ArrayList<>();
        String previousString = null;
        for (String currentString : splitKeeping(preprocessedClause, QUOTE)) {
            // A quote preceded by a backslash does not end a literal. The backslash is dropped and
            // the two parts are joined back together with the quote.
            if (previousString != null && previousString.endsWith(ESCAPE)) {
                escapedQuoteStringList.remove(escapedQuoteStringList.size() - 1);
                previousString = previousString.substring(0, previousString.length() - 1) + QUOTE
                        + currentString;
            } else {
                previousString = currentString;
            }
            escapedQuoteStringList.add(previousString);
        }

        // Should not be an even number of splits here, as this would
        // indicate a missing quote string terminator.
        if (escapedQuoteStringList.size() % 2 != 1) {
            throw new UncheckedException("Unbalanced '  in the where clause", null,
                    LOG_ERROR_CODE.SQL_MALFORMED);
        }

        List<String> tokeniseUsingKeywords = new ArrayList<>();

        for (int i = 0; i < escapedQuoteStringList.size(); i++) {
            String currentString = escapedQuoteStringList.get(i);
            if (i % 2 == 0) {
                // Only even indices are outside quotes and get split further. Odd entries are
                // literal contents and are added unchanged as a single token.
                tokeniseUsingKeywords.addAll(splitSegment(currentString, 0));
            } else {
                // Add to the token list.
                tokeniseUsingKeywords.add(currentString);
            }
        }
        return tokeniseUsingKeywords;
    }

    /**
     * Recursively splits the segment around the keyword patterns, starting with the pattern at
     * the given position.
     *
     * @param segmentString the segment to split
     * @param position the position of the keyword pattern to split around
     */
    private static List<String> splitSegment(String segmentString, int position) {
        List<String> returnValue = new ArrayList<>();
        segmentString = segmentString.trim();

        if ("".equals(segmentString)) {
            return returnValue;
        }
        // no keyword patterns left: split on separators
        else if (position == TokenKeywords.patterns.size()) {
            // Break up the simple condition
            return splitOnSeparators(segmentString);
        } else {
            // split around keyword in string.
            return splitByKeyword(position, segmentString);
        }
    }

    private static List<String> splitOnSeparators(String segmentString) {
        List<String> oneMoreTime = new ArrayList<>();

        // The split is on a comma or a space, with one optional whitespace character on each side.
        // For example a , b gives the tokens a and b.
        String[] spaceSplit = SEPARATOR_PATTERN.split(segmentString);

        if (spaceSplit.length == 1) {
            oneMoreTime.add(segmentString);
        } else {
            for (String gradeSplit : spaceSplit) {
                oneMoreTime.add(gradeSplit);
            }
        }
        return oneMoreTime;
    }

    private static List<String> splitByKeyword(int position, String segmentString) {
        List<String> keepResults = splitKeeping(segmentString, TokenKeywords.patterns.get(position));

        List<String> results = new ArrayList<>();
        for (int i = 0; i < keepResults.size(); i++) {
            String segment = keepResults.get(i);
            List<String> segmentResults = splitSegment(segment, position + 1);
            if (segmentResults != null) {
                results.addAll(segmentResults);
            }

            // The split parts lie between the keyword occurrences,
            // so the keyword is added back between them.
            if (i < keepResults.size() - 1) {
                // One keyword token goes between each pair of parts, so n parts give n - 1 keyword
                // tokens.
                results.add(TokenKeywords.tokens.get(position).toString());
            }
        }
        return results;
    }

    /**
     * Splits like String.split, but keeps trailing empty parts. A sentinel " _" is appended before
     * the split and only the trailing "_" is removed afterwards, so the last part keeps an extra
     * space. For example "a'" gives "a" and " ".
     */
    private static List<String> splitKeeping(String string, String regex) {
        String startString = string;

        startString += " _";

        List<String> resultsConstruct = new ArrayList<>();
        resultsConstruct.addAll(Arrays.asList(startString.split(regex)));
        String tail = resultsConstruct.remove(resultsConstruct.size() - 1);
        resultsConstruct.add(tail.substring(0, tail.length() - 1));
        return resultsConstruct;
    }

}
