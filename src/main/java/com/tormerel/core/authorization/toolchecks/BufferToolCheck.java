/*
 * Decides whether the buffer tool can be offered for a group project by running two independent
 * checks on a fresh CheckResult, each adding its own reason, so a project missing both gets two
 * reasons joined in the text.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolbar.FunctionalityQuery;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public class BufferToolCheck implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.BUFFER };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();

        // check Selectable Layers
        if (new FunctionalityQuery().setAuthorization(groupProject)
            .setAction(EAuthorizableAction.SELECT_SPATIAL)
            .getFunctionalities()
            .isEmpty()) {
            // No functionality authorized for spatial selection in this project leaves the buffer
            // nothing to select from.
            checkResult.addReason("project has no spatial selectable containers");
        }
        // check GeometryContext
        if (groupProject.getProject()
            .getMapContext()
            .getLayerQueries() == null) {
            // A null layer query list in the map context fails the second check, whatever the
            // first found.
            checkResult.addReason("project has no geometry context");
        }
        return checkResult;
    }
}
