/*
 * Declares an empty class, with no fields, constructors or methods.
 */
package com.tormerel.functions.impl.k5.soap.common.schema.types.jaxb;

public class SharedObjectFactory {
}
