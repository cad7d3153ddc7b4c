/*
 * Shared single instance of an access rule that has no user and no predicate.
 */
package com.tormerel.core.authorization.extract.access;

public class NullAccessRule implements AccessRule {

    public static final NullAccessRule INSTANCE = new NullAccessRule();

    private NullAccessRule() {
    }

}
