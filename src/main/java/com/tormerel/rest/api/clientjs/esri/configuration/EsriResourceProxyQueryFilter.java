package com.tormerel.rest.api.clientjs.esri.configuration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Provides query parameter manipulation features. 
 */
public class EsriResourceProxyQueryFilter {
    
    /**
     * Null when built through the no-argument constructor, in which case remove throws on a
     * non-blank param.
     */
    private String query;
    
    EsriResourceProxyQueryFilter() {}
    
    /**
     * Constructor for callers to provide the query parameter string to filter.
     * 
     * @param query the query string, not blank
     */
    EsriResourceProxyQueryFilter(final String query) {
        Validate.notBlank(query);
        this.query = query;
    }

    public EsriResourceProxyQueryFilter remove(final String param) {
        if (StringUtils.isNotBlank(param)) {
            // The parameter name is inserted unquoted as a regex, and the first param=value pair
            // (plus trailing '&') is found wherever it occurs in the query.
            final Matcher m = Pattern.compile("^.*?(" + param + "=[^&]+&*).*$").matcher(query);
            // singular use
            if (m.matches()) {
                // Quoted so the matched text is replaced literally, and only its first occurrence.
                query = query.replaceFirst(Pattern.quote(m.group(1)), "");
            }
            return stripTrailingQuestionMarks();
        }
        return this;
    }

    private EsriResourceProxyQueryFilter stripTrailingQuestionMarks() {
        // Example: "f=json?" becomes "f=json" after the trailing '?' is stripped.
        query = StringUtils.stripEnd(query, "?");
        return this;
    }

    public String build() {
        return query;
    }
}
