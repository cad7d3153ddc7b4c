package com.tormerel.functions.impl.tool;

/**
 * enum of tormerel tool kinds
 * 
 */
public enum ToolKind
    implements IFunctionality
{
    /**
     * Constants are functionalities in their own right, since the enum implements IFunctionality.
     */
    ROUTING,
    LANDINGPAGE_GENERICTILE,
    QUERYBUILDER
}
