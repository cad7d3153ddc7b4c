/*
 * Runs a query through a fixed chain of string transformers, each fed the previous one's output,
 * and returns the last result.
 */
package com.tormerel.core.data.query.parsing.preprocess;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public final class SqlSanitizer {

    /**
     * The order matters: placeholders and restrictions are replaced before comments are stripped,
     * so the validator, which runs last, sees the fully transformed text.
     */
    private static final List<Function<String, String>> TRANSFORMERS =
            Arrays.asList(UserPlaceholder::replaceUser, ClientPlaceholder::replaceClient, ParamPlaceholder::replaceParams,
                    RestrictionReplacer::replaceRestrictions, CommentStripper::stripComments, SqlValidator::validate);

    private SqlSanitizer() {
    }

    public static String sanitize(String query) {
        String transformed = query;
        for (Function<String, String> transformer : TRANSFORMERS) {
            transformed = transformer.apply(transformed);
        }
        return transformed;
    }
}
