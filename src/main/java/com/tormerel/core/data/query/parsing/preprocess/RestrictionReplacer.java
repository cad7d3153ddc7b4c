/*
 * Turns each RESTRICTION(x) into syn_restriction_ followed by the trimmed x, so RESTRICTION( a )
 * becomes syn_restriction_a. The argument ends at the first closing parenthesis.
 */
package com.tormerel.core.data.query.parsing.preprocess;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class RestrictionReplacer {
    private static final Pattern RESTRICTION_PATTERN = Pattern.compile("RESTRICTION\\((.*?)\\)");

    private RestrictionReplacer() {
    }

    public static String replaceRestrictions(String sql) {
        if (StringUtils.isBlank(sql)) {
            return sql;
        }
        String r = sql;
        Matcher m = RESTRICTION_PATTERN.matcher(r);
        while (m.find()) {
            // Parentheses are escaped so the matched text works as a regex for replaceAll; the
            // matcher keeps scanning the original string.
            String group2 =
                    m.group().replace("(", "\\(").replace(")", "\\)");
            r = r.replaceAll(group2, "syn_restriction_" + m.group(1).trim());
        }
        return r;
    }
}
