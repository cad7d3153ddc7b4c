package com.tormerel.functions.geoserver.ows;

import com.tormerel.core.util.net.request.RequestMethod;

public interface OwsOperation {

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

}
