/*
 * Final class with no members, so it holds no data and cannot be subclassed.
 */
package com.tormerel.functions.impl.querying.user.data;

public final class Accessor {
}
