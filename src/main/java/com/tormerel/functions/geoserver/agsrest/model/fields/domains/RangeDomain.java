/*
 * Exposes a numeric domain as a commons-lang Range of Doubles.
 */
package com.tormerel.functions.geoserver.agsrest.model.fields.domains;

import org.apache.commons.lang3.Range;

/**
 * RangeDomain.
 */
public interface RangeDomain {

    Range<Double> getRange();
}
