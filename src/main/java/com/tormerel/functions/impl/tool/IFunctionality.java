package com.tormerel.functions.impl.tool;

/**
 * Marker interface for functionalities such as tools.
 */
public interface IFunctionality {

}
