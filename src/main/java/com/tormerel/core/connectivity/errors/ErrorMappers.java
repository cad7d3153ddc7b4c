package com.tormerel.core.connectivity.errors;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Status;
import com.tormerel.comm.xml.AnyElement;

/**
 * Central lookup factory for {@link ErrorMapper} instances.
 *
 * @see ElementErrorMapper
 * @see StatusErrorMapper
 */
public final class ErrorMappers {

    /**
     * No instances; the class holds only static factory methods.
     */
    private ErrorMappers() {

    }

    /**
     * Emits the {@link com.tormerel.comm.xml.AnyElement} wrapper rendered to the
     * {@code <STATUS>} element.
     */
    public static ErrorMapper<AnyElement> ofElements() {
        // A new mapper is returned on every call; the mapper holds no state, so sharing one would
        // behave the same.
        return new ElementErrorMapper();
    }

    /**
     * Emits the generated {@link Type_Gui5_Status}.
     */
    public static ErrorMapper<Type_Gui5_Status> ofStatus() {
        // A new mapper on every call, as for the element mapper.
        return new StatusErrorMapper();
    }

}
