package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Validation for "Label" functionality
 * At least one layer must be enabled for free labeling
 */
public final class LabelToolCheck implements ToolCheck {

    /**
     * Creates a new {@link LabelToolCheck}
     */
    public LabelToolCheck() {
        // nothing to do
    }

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.LABEL };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();

        // An empty list of free-label layers is the only condition that fails this check.
        if (groupProject.getLayers().getFreeLabelLayers().isEmpty()) {
            checkResult.addReason("project has no layers enabled for free labeling");
        }

        return checkResult;
    }
}
