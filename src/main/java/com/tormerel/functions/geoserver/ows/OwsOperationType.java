/*
 * Marks an enum of operation types as both a valued enum and an operation name.
 */
package com.tormerel.functions.geoserver.ows;

import com.tormerel.comm.util.ValuedEnum;

public interface OwsOperationType<E extends Enum<E>> extends ValuedEnum<E>, com.tormerel.functions.geoserver.wfs.capabilities.OperationName {

}
