package com.tormerel.functions.impl.featuretype;

public class WfsFeatureTypeSource {
}
