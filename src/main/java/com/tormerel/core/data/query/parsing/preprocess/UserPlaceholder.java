/*
 * Replaces every literal <%user%> token in a query with the fixed identifier USER_REPLACEMENT.
 */
package com.tormerel.core.data.query.parsing.preprocess;

public class UserPlaceholder {

    public static final String USER_REPLACEMENT = "syn_username";

    private UserPlaceholder() {
    }

    static String replaceUser(String query) {
        return query.replace("<%user%>", USER_REPLACEMENT);
    }
}
