/*
 * Offers the magnify tool whenever the shared export service check passes, so under the corejs and
 * flexjs GUIs it is always valid.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Objects;

/**
 * This checker is used for Magnify
 * Only the export service is checked
 */
public class MagnifyToolCheck implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.MAGNIFY };
    }
    
    @Override
    public CheckResult check(GroupProject groupProject) {
        // A null project fails at once with a NullPointerException whose message is groupProject.
        Objects.requireNonNull(groupProject, "groupProject");
        CheckResult checkResult = new CheckResult();
        return ToolCheckUtil.checkExportService(groupProject, checkResult);
    }
}
