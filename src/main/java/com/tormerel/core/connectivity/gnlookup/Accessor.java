/*
 * A final class with no fields, methods or explicit constructor.
 */
package com.tormerel.core.connectivity.gnlookup;

public final class Accessor {



}
