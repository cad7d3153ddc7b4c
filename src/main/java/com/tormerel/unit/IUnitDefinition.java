package com.tormerel.unit;

/**
 * A unit of measure with a short label (e.g. "m", "°") and a name.
 */
public interface IUnitDefinition {

	String getName();

	String getLabel();
}
