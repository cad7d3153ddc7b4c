/*
 * Generic class with a type parameter T that declares no fields or methods.
 */
package com.tormerel.functions.impl.querying.multi;

public class MultiQuery<T> {
}
