/*
 * Maps the XML text of a Bing key check result to constants and back through value() and
 * fromValue.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of checking the Bing key of a request.
 */
@XmlType(name = "AuthenticationResultCode")
@XmlEnum
public enum AuthenticationResultCode {

    @XmlEnumValue("None")
    NONE("None"),

    @XmlEnumValue("NoCredentials")
    NO_CREDENTIALS("NoCredentials"),

    @XmlEnumValue("ValidCredentials")
    VALID_CREDENTIALS("ValidCredentials"),

    @XmlEnumValue("InvalidCredentials")
    INVALID_CREDENTIALS("InvalidCredentials"),

    @XmlEnumValue("CredentialsExpired")
    CREDENTIALS_EXPIRED("CredentialsExpired"),

    @XmlEnumValue("NotAuthorized")
    NOT_AUTHORIZED("NotAuthorized");

    /**
     * Holds the XML text, which differs from the constant name (NoCredentials versus
     * NO_CREDENTIALS), so valueOf cannot parse it.
     */
    private final String value;

    AuthenticationResultCode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps the XML value back to the constant; an unknown value throws IllegalArgumentException.
     */
    public static AuthenticationResultCode fromValue(String v) {
        // Compares case-sensitively: "ValidCredentials" gives VALID_CREDENTIALS, while
        // "validcredentials" and null match nothing.
        for (AuthenticationResultCode c : AuthenticationResultCode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
