package com.tormerel.functions.geoserver.ows;

import com.tormerel.core.util.net.request.RequestMethod;

public interface OwsOperation extends com.tormerel.functions.geoserver.wfs.capabilities.Operation {

    /**
     * @return The represented {@link OwsOperationType operation type}.
     */
    OwsOperationType<?> getType();

    /**
     * @param method
     *            The {@link RequestMethod HTTP method} that the caller is
     *            going to use
     * @return The HTTP endpoint for the requested {@link RequestMethod method}.
     */
    String getUrl(RequestMethod method);

    /**
     * The name of the operation, its type (see {@link #getType()}).
     */
    @Override
    default com.tormerel.functions.geoserver.wfs.capabilities.OperationName getName() {
        return getType();
    }
}
