package com.tormerel.functions.geoserver.ows;

import com.tormerel.comm.util.ValuedEnum;

/**
 * Common marker interface for vendor-specific features.
 */
public interface OwsVendorCapability<E extends Enum<E>> extends ValuedEnum<E> {

}
