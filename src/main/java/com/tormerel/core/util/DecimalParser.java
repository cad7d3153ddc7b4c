/*
 * Parses free-form decimal text into a double, tolerating separators and sign placement that
 * Double alone rejects. parseNullableDouble turns blank text into null and any text containing an
 * infinity token into an infinity, and passes everything else to parseDecimal. parseDecimal first
 * runs validateDecimalSigns, then strips SPACE_PATTERN and QUOTE_PATTERN matches, moves a trailing
 * minus to the front, drops a leading plus, and reconciles comma and dot separators before calling
 * Double. Any failure inside the cleaning step is passed to ErrorUtil.handleThrowable and rethrown
 * as NotSupportedException2.
 */
package com.tormerel.core.util;

import java.util.Locale;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

public class DecimalParser {

    private static final String INFINITY_TOKEN = "INF";
    private static final String NEGATIVE_INFINITY_TOKEN = "-" + INFINITY_TOKEN;

    private DecimalParser() {
    }

    
    public static Double parseNullableDouble(final String value) {
        if (StringUtils.isBlank(value))
            return null;

        final String upper = value.toUpperCase(Locale.ENGLISH);
        // The negative token is tested first because any text containing "-INF" also contains
        // "INF"; both tests match anywhere in the text, not only the whole value.
        if (upper.contains(NEGATIVE_INFINITY_TOKEN))
            return Double.NEGATIVE_INFINITY;

        if (upper.contains(INFINITY_TOKEN))
            return Double.POSITIVE_INFINITY;

        return parseDecimal(value);
    }

    public static double parseDecimal(final String number) {
        final String n;

        // Validation runs outside the try, so its NotSupportedException2 reaches the caller
        // directly without going through ErrorUtil.handleThrowable.
        validateDecimalSigns(number);

        try {

            n = DecimalSeparator.SPACE_PATTERN.matcher(number).replaceAll("");
            String cleaned = DecimalSeparator.QUOTE_PATTERN.matcher(n).replaceAll("");
            // A trailing sign is moved to the front, so "12-" becomes "-12", which Double accepts.
            if (cleaned.endsWith("-")) {
                cleaned = "-" + cleaned.substring(0, cleaned.length() - 1);
            }

            if (cleaned.startsWith("+")) {
                cleaned = cleaned.substring(1, cleaned.length());
            }

            final boolean comma = cleaned.contains(DecimalSeparator.COMMA.toString());
            final boolean dot = cleaned.contains(DecimalSeparator.DOT.toString());

            // When both separators appear, the one that comes last is the decimal separator:
            // "1.234,56" has its comma after its dot, so dots are removed to give "1234,56";
            // "1,234.56" has commas removed to give "1234.56".
            if (comma && dot) {
                if (cleaned.indexOf(DecimalSeparator.COMMA.toString()) < cleaned.indexOf(DecimalSeparator.DOT
                        .toString())) {
                    /* dot is decimal separator */
                    cleaned = cleaned.replaceAll(DecimalSeparator.COMMA.getRegex(), "");

                } else {
                    /* comma is decimal separator */
                    cleaned = cleaned.replaceAll(DecimalSeparator.DOT.getRegex(), "");

                }
            }
            /* do we need to replace comma? */
            if (comma) {
                // After the step above any remaining comma is the decimal mark, so "1234,56"
                // becomes "1234.56"; with commas already removed this replace does nothing.
                cleaned = cleaned.replace(DecimalSeparator.COMMA.getChar(), DecimalSeparator.DOT.getChar());
            }

            // check if there are multiple dots separator
            if (StringUtils.countMatches(cleaned, DecimalSeparator.DOT.toString()) > 1) {
                // Several dots can only be grouping marks, so all are removed: "1.234.567" becomes
                // "1234567".
                cleaned = cleaned.replaceAll(DecimalSeparator.DOT.getRegex(), "");
            }

            // Leftover characters make Double throw NumberFormatException, which the catch below
            // turns into NotSupportedException2 naming the input.
            return new Double(cleaned).doubleValue();

        } catch (final Exception e) {
            ErrorUtil.handleThrowable(e);
            throw new NotSupportedException2("Unable to convert '" + number + "' into a decimal value.");
        }
    }

    /**
     * validate the presence of the sign in the decimal value
     */
    private static void validateDecimalSigns(final String number) {

        // Null and empty input are both rejected here, before any matching.
        if (StringUtils.isEmpty(number))
            throw new NotSupportedException2("Unable to convert an empty string into a decimal value.");

        final Matcher m = DecimalSeparator.SIGN_PATTERN.matcher(number);

        // Counts every match of SIGN_PATTERN; three or more always fail, and exactly two pass only
        // when the text contains an "e" in either case.
        int numberOfSigns = 0;
        while (m.find()) {
            numberOfSigns++;
        }

        // Allow 2 signs only as exponent separator
        if (numberOfSigns > 2 || numberOfSigns == 2 && !number.toLowerCase(Locale.ENGLISH).contains("e"))
            throw new NotSupportedException2("Unable to convert '" + number
                    + "' into a decimal value, there are too many minus and plus signs present.");
    }

}
