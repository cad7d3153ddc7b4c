/*
 * Empty class with no members; it declares only its type name.
 */
package com.tormerel.core.util.annotation;

public class RestQualifier {
}
