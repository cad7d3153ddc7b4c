/*
 * Replaces every literal <%client%> token in a query with the fixed identifier CLIENT_REPLACEMENT.
 */
package com.tormerel.core.data.query.parsing.preprocess;

public final class ClientPlaceholder {

    public static final String CLIENT_REPLACEMENT = "syn_mandant";

    private ClientPlaceholder() {
    }

    static String replaceClient(String query) {
        return query.replace("<%client%>", CLIENT_REPLACEMENT);
    }
}
