/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.tormerel.functions.impl.fts.admin.log;

public final class Accessor extends Object {
}
