package com.tormerel.core.authorization.editing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Simple check if user may execute the EDIT-tool or not
 */
public final class EditRule implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[]{
                TOOL.EDIT
        };
    }

    @Override
    public CheckResult check(final GroupProject project) {
        // The config validation only logs warnings and never adds a reason, so only
        // EditRuleChecker decides the outcome.
        final CheckResult result = new CheckResult();

        // validate edit config and layer's edit rules
        EditConfigValidator.validate(project);

        // validate configured editable layers according to their editability
        new EditRuleChecker(project).validate(result);

        return result;
    }

}
