package com.tormerel.functions.impl.tool;

/**
 * Groups a tool can belong to.
 */
public enum EToolGroup {
    /**
     * The constant names are compared by identity in Tools.fromGroup, so renaming one regroups
     * every tool that refers to it.
     */
    ADDSERVICE, COORD, DESKTOP_INTEGRATION, EXPORT, GEOPROCESSING, IDENTIFY, MEASURE, NAVIGATION, SELECT,
    WEB_INTEGRATION, UT_SERVER, WEB_CODI;
}
