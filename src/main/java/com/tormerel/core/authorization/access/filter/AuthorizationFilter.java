/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package com.tormerel.core.authorization.access.filter;

public class AuthorizationFilter {
}
