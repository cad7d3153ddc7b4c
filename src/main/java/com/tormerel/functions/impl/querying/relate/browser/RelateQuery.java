/*
 * Class that declares no fields, constructors or methods, so only the implicit default constructor
 * exists.
 */
package com.tormerel.functions.impl.querying.relate.browser;

public class RelateQuery {
}
