package com.tormerel.functions.controller;

/**
 * Handler of external call results that also answers with an image and map target.
 */
public interface QueryFactory extends ExtCallFactory {
}
