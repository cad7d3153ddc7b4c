package com.tormerel.functions.controller;

/**
 * Handler of external call results that presents the results of the external call.
 */
public interface ResultProvider extends ExtCallFactory {
}
