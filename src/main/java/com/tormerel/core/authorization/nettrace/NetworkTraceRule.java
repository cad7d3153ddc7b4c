/*
 * Checks the GEONIS network-trace tool. It marks the result unconfigured when no trace service is
 * found, and adds a reason when the service has no network definitions. Separately, it adds a
 * reason when no geometry service is set. Both checks always run, so one result can be marked
 * unconfigured and also carry the geometry reason.
 */
package com.tormerel.core.authorization.nettrace;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Optional;

public final class NetworkTraceRule implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[]{
                TOOL.GEONIS_NETTRACE
        };
    }

    @Override
    public CheckResult check(final GroupProject project) {
        final CheckResult result = new CheckResult();

        // check if valid trace configured
        checkNetworkDefinition(project, result);

        // check geometry service
        checkGeometryService(project, result);

        return result;
    }


    // ===== private helper-methods ====================================================================================
    private static void checkGeometryService(final GroupProject project, final CheckResult result) {
        // Only a null service counts as missing here.
        if (project.getProject().getServiceConfig().getGeometryServiceSettings().getService() == null) {
            final String reason = "There is no geometry service configured in the project " + project.getIdentifier() +
                    ". This service is used when searching for nearest start or barrier flags!";
            result.addReason(reason);
        }
    }

    private static void checkNetworkDefinition(final GroupProject group, final CheckResult result) {
        final Optional<GeonisNetTraceService> serviceO = GeonisNetTraceLookup.findNetTraceService(group);
        // An absent service marks the result unconfigured without adding a reason, and the
        // definition check is skipped.
        if (!serviceO.isPresent()) {
            result.markUnconfigured();
            return;
        }

        if (serviceO.get().getNetworkDefinitions(group).isEmpty()) {
            final String reason = "There is no valid network definition configured for the GEONIS trace service " + serviceO.toString();
            result.addReason(reason);
        }
    }

}
