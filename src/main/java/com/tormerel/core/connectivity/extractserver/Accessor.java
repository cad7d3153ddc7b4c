package com.tormerel.core.connectivity.extractserver;

/**
 * Accessor for the extractserver package.
 */
public final class Accessor {
}
