/*
 * Answers whether a token is required by asking a TokenRequirement obtained from a supplier at
 * each call, recording the result or the failure in a required trace.
 */
package com.tormerel.rest.api.clientjs.endpoint;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;

import java.util.function.Supplier;

public class RemoteEndpointTokenRequirementChecker implements TokenRequirement {
    /**
     * Invoked on every isTokenRequired call; nothing is cached between calls.
     */
    private final Supplier<TokenRequirement> supplier;

    public RemoteEndpointTokenRequirementChecker(Supplier<TokenRequirement> supplier) {
        this.supplier = supplier;
    }

    @Override
    public boolean isTokenRequired() {
        try (Tracer t = Tracing.beginRequiredTrace("check token requirement")) {
            try {
                return t.recordResult(supplier.get().isTokenRequired());
            } catch (Exception e) {
                // Any failure, including one from the supplier, is recorded in wrapped form and
                // answered as no token required.
                t.recordException(ThrowableUtil.wrap("failed to check token requirement", e));
                return false;
            }
        }
    }

}
