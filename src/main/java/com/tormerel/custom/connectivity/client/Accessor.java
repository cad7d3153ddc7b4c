/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package com.tormerel.custom.connectivity.client;

public final class Accessor {
}
