package com.tormerel.functions.impl.querying.feature;

public class FeatureQueries {
}
