/*
 * Fills the measuring part of a project info object for the project held by the shared
 * ProjectInfoBuilder. fillMeasure reads the line and area measure configs. Only when at least one
 * of them is in use does it write the two tool flags, the lists of area, length and angle unit
 * names, the three default units and the result precision; otherwise the project info is left
 * unchanged. The static helpers pick each default from the project's own setting, else the first
 * listed name, else an empty string.
 */
package com.tormerel.functions.controller.projectinfo;

import com.tormerel.comm.beans.wocomm_cs.PROJECTINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.UNITS_Client;
import com.tormerel.core.config.project.TOOL_MEASURE_AREA_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.measure.AreaUnit;
import com.tormerel.unit.EAngleUnit;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IUnitDefinition;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

class MeasureConfigFiller extends com.tormerel.functions.geoserver.agsrest.holder.Holder<ProjectInfoBuilder> {
    protected MeasureConfigFiller(ProjectInfoBuilder projectInfoBuilder) {
        super(projectInfoBuilder);
    }

    void fillMeasure(PROJECTINFO_Client projectInfo) {
        TOOL_MEASURE_LINE_Config lineConfig = getLineConfig();
        TOOL_MEASURE_AREA_Config areaConfig = getAreaConfig();

        // Entering this branch means one config was found, and both getters return null for a
        // missing project, so the project is non-null for the calls below.
        if ((lineConfig != null && lineConfig.isUse()) || (areaConfig != null && areaConfig.isUse())) {
            // Each flag repeats its own half of the condition, so an unused line config with a
            // used area config gives measureline false and measurearea true.
            projectInfo.setMeasureline(lineConfig != null && lineConfig.isUse());
            projectInfo.setMeasurearea(areaConfig != null && areaConfig.isUse());

            // Units are built before the defaults because the fallbacks read these lists; with no
            // default length unit and length names [m, km], the default length unit becomes m.
            UNITS_Client units = buildUnits(getProject());
            projectInfo.setDefault_Length_Unit(getLengthUnitName(getProject().getDefaultLengthUnit(), units.getLength_Units()));
            // The area default uses its own unit name, with the same fallback as the length-unit helper.
            projectInfo.setDefault_Area_Unit(getProject().getDefaultAreaUnit().map(AreaUnit::getName)
                    .orElseGet(() -> getLengthUnitName(Optional.empty(), units.getArea_Units())));
            projectInfo.setDefault_Angle_Unit(getAngleUnitLabel(getProject().getDefaultAngleUnit(), units.getAngle_Units()));
            projectInfo.setUNITS(units);
            // The result precision is sent as a BigInteger holding the digit count of the map
            // elements precision.
            projectInfo.setResultprecision_Measure(BigInteger.valueOf(getProject().getMapElementsConfig().getPrecision().getDigits()));
        }
    }

    /**
     * Copies the project's units into the three lists in the project's iteration order: length and
     * area units add their names, angle units their labels.
     */
    private static UNITS_Client buildUnits(Project project) {
        UNITS_Client units = new UNITS_Client();

        for (AreaUnit unit : project.getAreaUnits()) {
            units.getArea_Units().add(unit.getName());
        }
        for (ILengthUnit unit : project.getLengthUnits()) {
            units.getLength_Units().add(unit.getName());
        }
        for (EAngleUnit unit : project.getAngleUnits()) {
            units.getAngle_Units().add(unit.getLabel());
        }

        return units;
    }

    /**
     * Same fallback as getLengthUnitName, written with Optional: the default's label, else the
     * first entry of units, else an empty string.
     */
    private static String getAngleUnitLabel(Optional<EAngleUnit> defaultUnit, List<String> units) {
        return defaultUnit.map(IUnitDefinition::getLabel)
                .orElseGet(() -> units.stream().findFirst().orElseGet(() -> ""));
    }

    /**
     * Returns the default unit's name when one is present, otherwise the first list entry, and an
     * empty string for an empty list.
     */
    private static String getLengthUnitName(Optional<? extends ILengthUnit> defaultUnit, List<String> units) {
        if (defaultUnit.isPresent())
            return defaultUnit.get().getName();

        if (units.isEmpty() == false)
            return units.get(0);

        return "";
    }

    private Project getProject() {
        return getName().getProject();
    }

    /**
     * Returns null when there is no project, otherwise what the project holds for this config
     * class; fillMeasure treats null as not configured.
     */
    private TOOL_MEASURE_AREA_Config getAreaConfig() {
        if (getProject() == null)
            return null;
        TOOL_MEASURE_AREA_Config areaConfig = getProject().getConfig(TOOL_MEASURE_AREA_Config.class);
        return areaConfig;
    }

    /**
     * Works like getAreaConfig, but for the line measure config.
     */
    private TOOL_MEASURE_LINE_Config getLineConfig() {
        if (getProject() == null)
            return null;
        TOOL_MEASURE_LINE_Config lineConfig = getProject().getConfig(TOOL_MEASURE_LINE_Config.class);
        return lineConfig;
    }

    /**
     * The project info builder this part works for; the same as {@link #getService()}.
     */
    private ProjectInfoBuilder getName() {
        return getService();
    }
}
