/*
 * Functional interface whose single method supplies a set of string keys.
 */
package com.tormerel.functions.impl.editing;

import java.util.Set;

@FunctionalInterface
public interface NameSetSupplier
{
    Set<String> keys();

}
