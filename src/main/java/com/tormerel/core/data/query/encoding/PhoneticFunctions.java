/*
 * Wraps an already escaped SQL value in a phonetic function call, soundex(...) or koelner(...);
 * LEVENSHTEIN returns the value unchanged, and any other algorithm throws.
 */
package com.tormerel.core.data.query.encoding;

import com.tormerel.core.data.query.condition.PhoneticAlgorithm;
import com.tormerel.core.util.UncheckedException;

public class PhoneticFunctions {

    private PhoneticFunctions() {

        // Empty constructor
    }

    public static CharSequence applyAlgorithm(PhoneticAlgorithm algorithm, CharSequence escapedValue) {

        switch (algorithm) {
            case SOUNDEX:
                return "soundex(" + escapedValue.toString() + ")";
            case KOELNER:
                return "koelner(" + escapedValue.toString() + ")";
            case LEVENSHTEIN:
                return escapedValue;
            default:
                throw UncheckedException.ni(algorithm.toString());
        }
    }
}
