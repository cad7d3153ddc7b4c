package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolbar.FunctionalityQuery;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Validation for "Identify" functionality. This functionality demands identifiable containers or a configured
 * geolocator. If both are missing, a reason is added to the result.
 *
 */
public final class IdentifyLayerToolCheck implements ToolCheck {

    /**
     * Creates a new {@link IdentifyLayerToolCheck}
     * 
     */
    public IdentifyLayerToolCheck() {
        // nothing to do
    }

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.IDENTIFY_LAYER };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();

        // The result fails only when there are no identifiable containers and no geolocator
        // either; either one on its own is sufficient.
        if (new FunctionalityQuery().setAuthorization(groupProject)
            .setAction(EAuthorizableAction.IDENTIFY)
            .getFunctionalities()
            .isEmpty() &&
        		groupProject.getGeolocators().map(GeolocatorRegistry::authorizationContext).orElseGet(() -> null) == null) {
            checkResult.addReason("project has no identifiable containers");
        }

        return checkResult;
    }

}
