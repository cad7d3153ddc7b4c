package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.core.util.LOG_ERROR_CODE;

/**
 * Not an exception at all, but modelled as such to signal the successfully performed request-guard check
 */
public class GuardPassedSignal extends AgsRestException {
    
    private static final long serialVersionUID = -3306037648223374098L;
    
    /**
     * Keeps the forbidden exception as its cause and copies its code, message and parameters as
     * the parameters of this signal.
     */
    public GuardPassedSignal(final RequestForbiddenException forbidden) {
        super("Harmless exception to signal the successfully request-guard check", forbidden,
                LOG_ERROR_CODE.REQUEST_FORBIDDEN, forbidden.getCode(), forbidden.getMessage(), forbidden.getParameters());
    }

}
