/*
 * Allows the coordinate search tool only when the project's map context has a global source.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public class CoordSearchToolCheck implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.COORDSEARCH };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();
        MapServiceGroup context = groupProject.getProject().getMapContext();
        // Without a global source the reason quotes the id of the error recorded for the global
        // functionality, or "NA" when none was recorded, so the reason can be matched to that
        // logged error.
        if (context.getGlobalSource() == null) {
            UncheckedException error = context.getToolError(Functionality.GLOBAL);
            checkResult.addReason("no extension service available in output context (errorID: "
                    + ((error != null) ? error.getId() : "NA") + ")");
        }
        return checkResult;
    }

}
