/*
 * Enumerates the authentication schemes, each with the label it uses in a header and whether it
 * needs credentials; NONE and UNKNOWN have no label.
 */
package com.tormerel.core.util.net.auth;

import org.apache.commons.lang3.StringUtils;

public enum AuthScheme {
    NONE( null, false ),
    UNKNOWN( null, false ),
    BASIC( "Basic", true ),
    DIGEST( "Digest", true ),
    REFERER( "Referer", true ),
    TOKEN( "Token", true );

    private final String label;
    private final boolean credentialsRequired;

    AuthScheme(String label, boolean credentialsRequired) {
        this.label = label;
        this.credentialsRequired = credentialsRequired;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCredentialsRequired() {
        return credentialsRequired;
    }

    public static AuthScheme fromLabel( String label ) {
        // Null or blank input maps to NONE, while a non-blank label that matches no scheme maps to
        // UNKNOWN; for example "digest" yields DIGEST because the comparison ignores case.
        if( StringUtils.isBlank(label) ) return NONE;

        for( AuthScheme value : AuthScheme.values() ) {
            // NONE and UNKNOWN never match here, since their null label compares unequal to any
            // non-blank input.
            if( StringUtils.equalsIgnoreCase( value.label, label ) ) return value;
        }

        return UNKNOWN;
    }

  /** Same as {@link #getLabel()}. */
  public String getValue() {
    return getLabel();
  }
}
