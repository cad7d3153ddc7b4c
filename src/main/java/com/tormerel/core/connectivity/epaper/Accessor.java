package com.tormerel.core.connectivity.epaper;

/**
 * Accessor for the epaper package.
 */
public final class Accessor {
}
