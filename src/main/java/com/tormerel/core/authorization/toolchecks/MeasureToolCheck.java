package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Validation for Measure functionality. Measuring demands a primary spatial reference that allows measuring. Otherwise the tool is not available. 
 *
 */
public final class MeasureToolCheck implements ToolCheck {

    /**
     * Creates a new {@link MeasureToolCheck}
     */
    public MeasureToolCheck() {
        // nothing to do
    }

    @Override
    public IFunctionality[] getFunctionalities() {
        // One check covers every measure variant, so all of them become available or unavailable
        // together.
        return new IFunctionality[] { 
                TOOL.MEASURE_POINT, 
                TOOL.MEASURE_LINE, 
                TOOL.MEASURE_LINE_3D, 
                TOOL.MEASURE_AREA, 
                TOOL.MEASURE_PERPENDICULAR, 
                TOOL.MEASURE_ARCLENGTH, 
                TOOL.MEASURE_CONCENTRIC };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();
        // check whether the spatial reference allows measuring
        if (!groupProject.getProject().getMapContext().getSpatialReference().isMeasurable()) {
            checkResult.addReason("primary spatial reference does not allow measuring");
        }
        return checkResult;
    }
}
