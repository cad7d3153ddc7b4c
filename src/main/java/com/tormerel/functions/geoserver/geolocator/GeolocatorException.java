/*
 * Marks a failed geolocator call as recoverable and prints it in multi-line form. Message, detail,
 * cause, error code and parameters pass unchanged to the URL communicator exception it extends.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class GeolocatorException extends UrlCommunicatorException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1871218908844488737L;

    public GeolocatorException(String message, String detail, Throwable cause, IErrorCode errorCode,
            Object... parameters) {
    	super(message, detail, cause, errorCode, parameters);
    }

    @Override
    public boolean isRecoverable() {
        return true;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Adds nothing beyond the superclass text; only the multi-line layout differs.
        builder.appendSuper(super.toString());

        return builder.toString();
    }
}
