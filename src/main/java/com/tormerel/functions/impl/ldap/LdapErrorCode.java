/*
 * Maps three-character LDAP data codes to readable messages, which LdapException uses to describe
 * authentication failures.
 */
package com.tormerel.functions.impl.ldap;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * LDAPError Code Map.
 */
enum LdapErrorCode {
    CODE_525("user not found"), //
    CODE_52E("invalid credentials"), //
    CODE_530("not permitted to logon at this time"), //
    CODE_531("not permitted to logon from this workstation"), //
    CODE_532("password expired"), //
    CODE_533("account disabled"), //
    CODE_701("the user's account has expired"), //
    CODE_773("the user's password must be changed before logging on the first time"), //
    CODE_775("account locked out") //
    ;

    private final String message;

    private LdapErrorCode(String message) {
	this.message = message;
    }

    /**
     * Uppercases the code with the English locale and scans the constants for the name CODE_ plus
     * that code. For example, "52e" becomes CODE_52E and returns "invalid credentials". A blank,
     * null or unknown code gives null.
     */
    static String lookupMessage(String code) {
	if (StringUtils.isNotBlank(code)) {
	    String upperCode = code.toUpperCase(Locale.ENGLISH);
	    final String name = "CODE_" + upperCode;

	    for (LdapErrorCode errorCode : LdapErrorCode.values()) {
		if (errorCode.name().equals(name)) {
		    return errorCode.message;
		}
	    }
	}

	return null;
    }

}
