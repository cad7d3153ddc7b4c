package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Validation for "Map tip" (just tooltip) functionality.
 * The only requirement is that there is at least one maptip layer configured
 */
public final class IdentifyMaptipToolCheck implements ToolCheck {

    /**
     * Creates a new {@link IdentifyMaptipToolCheck}
     */
    public IdentifyMaptipToolCheck() {
        // nothing to do
    }

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.IDENTIFY_MAPTIP };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();
        // An empty list of maptip layers is the only condition that fails this check.
        if (groupProject.getLayers().getMaptipLayers().isEmpty()) {
            checkResult.addReason("project has no maptip layer(s)");
        }
        return checkResult;
    }
}
