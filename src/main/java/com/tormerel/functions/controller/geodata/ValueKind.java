package com.tormerel.functions.controller.geodata;

/**
 * Kind of value an EXIF tag holds. It decides how the value is read.
 */
enum ValueKind {
    /**
     * String of any length.
     */
    STRING,
    /**
     * Rational number, read as a double.
     */
    RATIONAL,
    /**
     * String representing a location or coordinate.
     */
    LOCATION
}
