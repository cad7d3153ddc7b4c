/*
 * Declares the empty UserFilter class, which has no members at all.
 */
package com.tormerel.functions.impl.filtering.user;

public class UserFilter {
}
