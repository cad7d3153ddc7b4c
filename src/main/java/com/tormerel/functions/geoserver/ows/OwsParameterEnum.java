/*
 * Marks an enum of OWS request parameters as a valued enum.
 */
package com.tormerel.functions.geoserver.ows;

import com.tormerel.comm.util.ValuedEnum;

public interface OwsParameterEnum<E extends Enum<E>> extends ValuedEnum<E> {

}
