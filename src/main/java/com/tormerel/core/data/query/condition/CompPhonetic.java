package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.ValueSource;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.StringEncoder;
import org.apache.commons.codec.language.ColognePhonetic;
import org.apache.commons.codec.language.Soundex;

/**
 * {@linkplain CompOneParam} condition implementing phonetic pattern-matching.
 */
public class CompPhonetic extends CompOneParam {
    /** Algorithm used to encode/compare with the parameter value */
    private final PhoneticAlgorithm algorithm;
    /** Phonetic encoder */
    private final StringEncoder encoder;
    /** Comparison value for the parameter */
    private final String encoded;
    /** Replacements applied to the compared values before encoding */
    private final Map<String, String> replacements;

    /**
     * Constructor
     *
     * @param col
     *            the column being filtered
     * @param ro
     *            the value to compare with
     * @param subs
     *            replacements applied to compared values before encoding
     * @param a
     *            the phonetic algorithm
     */
    public CompPhonetic(DataColumn col, Comparable<?> ro, Map<String, String> subs, PhoneticAlgorithm a) {
        super(col, ComparisonOperator.EQUAL_TO, false, ro);

        algorithm = a;
        // The replacement map is copied, so later changes to the caller's map have no effect.
        replacements = new HashMap<>(subs);
        String encoding = String.valueOf(ro).toLowerCase(Locale.ENGLISH);
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            encoding = encoding.replace(entry.getKey(), entry.getValue());
        }

        normalize();

        switch (algorithm) {
        case SOUNDEX: {
            encoder = new Soundex();
            // Only Soundex gets Unicode replacement of the search value; the Cologne encoder
            // receives it without that replacement.
            encoding = TextUtil.replaceUnicodeCharacters(encoding, 'a');
            break;
        }
        case KOELNER: {
            encoder = new ColognePhonetic();
            break;
        }
        default: {
            throw UncheckedException.ni(algorithm.toString());
        }
        }

        try {
            encoded = encoder.encode(String.valueOf(encoding));
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("Cannot encode '" + encoding + "' using the " + algorithm + " algorithm", ex);
        }
    }

    @Override
    public CharSequence escapeSequence(CharSequence literal, SqlDialect dialect) {
        switch (algorithm) {
        case SOUNDEX: {
            return ("soundex(" + literal.toString() + ")");
        }
        case KOELNER: {
            return ("koelner(" + literal.toString() + ")");
        }
        default: {
            throw UncheckedException.ni(algorithm.toString());
        }
        }
    }

    @Override
    boolean matchValue(Object value) {
        // When either side is null, the match holds only if both are null.
        if ((getResolvedValue() == null) || (value == null)) {
            // all nulls are equal
            return ((getResolvedValue() == null) && (value == null));
        }

        try {
            // normalize the value
            String scrub = String.valueOf(value).toLowerCase(Locale.ENGLISH);
            // Values are lower-cased and substituted before encoding. The search value gets the
            // same substitutions.
            if (!Objects.isVoid(replacements)) {
                for (Map.Entry<String, String> entry : replacements.entrySet()) {
                    if (scrub.contains(entry.getKey())) {
                        scrub = scrub.replace(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (algorithm == PhoneticAlgorithm.SOUNDEX) {
                scrub = TextUtil.replaceUnicodeCharacters(scrub, 'a');
            }
            String encoded2 = encoder.encode(scrub);

            // This is a containment test on the codes, not equality, so a value whose code
            // includes the search code also matches.
            return (encoded2.contains(encoded));
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("Cannot encode '" + value + "' using the " + algorithm + " algorithm", ex);
        }
    }
}
