package com.tormerel.functions.impl;

/**
 * Marker type for objects holding a parameter.
 * 
 * @param <M> type of the held parameter
 */
public interface ParameterHolder<M> {

}
