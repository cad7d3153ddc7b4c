package com.tormerel.functions.controller.rest.editing.locations;

public class FeatureLocationListFactory {
}
