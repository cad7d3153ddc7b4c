/*
 * Rewrites each <paramN> with a single digit N, for example <param3>, as syn_varparam_N; <param12>
 * is not matched.
 */
package com.tormerel.core.data.query.parsing.preprocess;

import java.util.regex.Pattern;

class ParamPlaceholder {

    private static final Pattern PARAM_PATTERN = Pattern.compile("<param([0-9])>");

    private ParamPlaceholder() {

    }

    static String replaceParams(String query) {
        return PARAM_PATTERN.matcher(query).replaceAll("syn_varparam_$1");
    }
}
