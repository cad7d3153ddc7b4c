/*
 * Holds one custom tool's settings in final fields that the protected constructor fills once and
 * the getters read back. Most getters return a field as stored. isAnyClientDisabled and isEnabled
 * unbox Boolean fields, and getToolId reads through the Tool_Base, so these three are where a null
 * argument given at construction turns into a NullPointerException.
 */
package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_ADVANCED_Config;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_IDENTIFY_Config;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_SKETCH_Config;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_STATIC_Config;
import com.tormerel.core.config.project.Custom_Tool_Callmode_List;
import com.tormerel.core.config.project.Customtool_Simple_Level;
import com.tormerel.core.config.project.Externalapp_Call_Mode_List;
import com.tormerel.core.config.project.Tool_Base;

/**
 * Instances can be created only through the protected constructor, which limits creation to this
 * package and to subclasses.
 */
public class CustomToolConfig
{

    // Configuration Levels
    private final CUSTOMTOOL_LEVEL_IDENTIFY_Config identifyLevelConfig;
    private final CUSTOMTOOL_LEVEL_ADVANCED_Config advancedLevelConfig;
    private final Customtool_Simple_Level simpleLevel;
    private final CUSTOMTOOL_LEVEL_STATIC_Config staticLevelConfig;
    private final CUSTOMTOOL_LEVEL_SKETCH_Config sketchLevelConfig;

    // Callmode List
    private final Custom_Tool_Callmode_List callModeList;

    // fields for ExternalApplication callmode
    private final String toolName;
    private final Externalapp_Call_Mode_List externalAppCallModeList;
    /**
     * Path and arguments are kept as two separate strings and returned unchanged; nothing here
     * splits or checks them.
     */
    private final String launchPath;
    private final String launchArgs;

    /**
     * The three client switches are boxed Booleans, read only by isAnyClientDisabled, which
     * unboxes them, so they must be non-null by the time that method runs.
     */
    private final Boolean disableTibco;
    private final Boolean disableCore;
    private final Boolean disableFlex;

    /**
     * false if tool is disabled
     */
    private final Boolean enabled;

    /**
     * the description of this custom tool
     */
    private final String description;

    /**
     * the label of this custom tool
     */
    private final String label;

    /**
     * the toolBase of this tool
     */
    private final Tool_Base toolBase;

    /**
     * Parameters map one to one onto the fields in the same order. Several neighbouring parameters
     * share a type: launchPath and launchArgs, the four Booleans, and description and label.
     * Swapping two of them still compiles, so callers must keep exactly this order.
     */
    protected CustomToolConfig(CUSTOMTOOL_LEVEL_IDENTIFY_Config identifyLevelConfig,
        CUSTOMTOOL_LEVEL_ADVANCED_Config advancedLevelConfig,
        Customtool_Simple_Level simpleLevel,
        CUSTOMTOOL_LEVEL_STATIC_Config staticLevelConfig,
        CUSTOMTOOL_LEVEL_SKETCH_Config sketchLevelConfig,
        Custom_Tool_Callmode_List callModeList,
        String toolName,
        Externalapp_Call_Mode_List externalAppCallModeList,
        String launchPath,
        String launchArgs,
        Boolean disableTibco,
        Boolean disableCore,
        Boolean disableFlex,
        Boolean enabled,
        String description,
        String label,
        Tool_Base toolBase)
    {
        super();
        this.identifyLevelConfig = identifyLevelConfig;
        this.advancedLevelConfig = advancedLevelConfig;
        this.simpleLevel = simpleLevel;
        this.staticLevelConfig = staticLevelConfig;
        this.sketchLevelConfig = sketchLevelConfig;
        this.callModeList = callModeList;
        this.toolName = toolName;
        this.externalAppCallModeList = externalAppCallModeList;
        this.launchPath = launchPath;
        this.launchArgs = launchArgs;
        this.disableTibco = disableTibco;
        this.disableCore = disableCore;
        this.disableFlex = disableFlex;
        this.enabled = enabled;
        this.description = description;
        this.label = label;
        this.toolBase = toolBase;
    }

    /**
     * @return the identifyLevelConfig
     */
    public CUSTOMTOOL_LEVEL_IDENTIFY_Config getIdentifyLevelConfig()
    {
        return identifyLevelConfig;
    }

    /**
     * @return the advancedLevelConfig
     */
    public CUSTOMTOOL_LEVEL_ADVANCED_Config getAdvancedLevelConfig()
    {
        return advancedLevelConfig;
    }

    /**
     * @return the simpleLevel
     */
    public Customtool_Simple_Level getSimpleLevel()
    {
        return simpleLevel;
    }

    /**
     * @return the staticLevelConfig
     */
    public CUSTOMTOOL_LEVEL_STATIC_Config getStaticLevelConfig()
    {
        return staticLevelConfig;
    }

    /**
     * @return the sketchLevelConfig
     */
    public CUSTOMTOOL_LEVEL_SKETCH_Config getSketchLevelConfig()
    {
        return sketchLevelConfig;
    }

    /**
     * @return the callModeList
     */
    public Custom_Tool_Callmode_List getCallModeList()
    {
        return callModeList;
    }

    /**
     * @return the toolName
     */
    public String getToolName()
    {
        return toolName;
    }

    /**
     * @return the externalAppCallModeList
     */
    public Externalapp_Call_Mode_List getExternalAppCallModeList()
    {
        return externalAppCallModeList;
    }

    /**
     * @return the launchPath
     */
    public String getLaunchPath()
    {
        return launchPath;
    }

    /**
     * @return the launchArgs
     */
    public String getLaunchArgs()
    {
        return launchArgs;
    }

    /**
     * @return true if any client type is disabled
     */
    public boolean isAnyClientDisabled()
    {
        // The result is true as soon as one flag is true; for example, Tibco false, Core true and
        // Flex false gives true, and all three false gives false. Because || short-circuits, a
        // null flag is only unboxed, and only throws, when every flag before it is false.
        return disableTibco || disableCore || disableFlex;
    }

    /**
     * @return true if the tool is enabled
     */
    public boolean isEnabled()
    {
        // The stored Boolean is unboxed here, so a config built with a null enabled value throws
        // NullPointerException instead of reading as disabled.
        return this.enabled;
    }

    /**
     * @return the label of this custom tool
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * @return the description of this custom tool
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return the Id of the toolBase
     */
    public Object getToolId()
    {
        // The call goes to the stored Tool_Base, so toolBase must be non-null; the id comes back
        // typed only as Object.
        return toolBase.getId_Tool_Base();
    }

}
