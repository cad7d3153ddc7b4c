/*
 * Declares an empty class with no fields, methods or state.
 */
package com.tormerel.functions.impl.print;

public class OutputContext {
}
