package com.tormerel.core.data.query.parsing.preprocess;

import org.apache.commons.lang3.StringUtils;

public class CommentStripper {

    private static final String COMMENT_START = "/*";
    private static final String COMMENT_END = "*/";

    private CommentStripper() {
    }

    public static String stripComments(String query) {
        if (StringUtils.isBlank(query)) {
            return query;
        }
        String stripped = query;
        while (true) {
            int st = stripped.indexOf(COMMENT_START);
            if (st < 0) {
                return stripped;
            }
            int en = stripped.indexOf(COMMENT_END, st);
            if (en < 0) {
                return stripped;
            }
            if (st == 0) {
                stripped = stripped.substring(en + COMMENT_END.length());
            } else {
                stripped = stripped.substring(0, st) + stripped.substring(en + COMMENT_END.length());
            }
        }
    }
}
