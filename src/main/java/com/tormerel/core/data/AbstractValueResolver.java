package com.tormerel.core.data;

/**
 * Base of the value converters (lookup tables, coded value domains).
 */
public abstract class AbstractValueResolver implements ValueConverter {
}
