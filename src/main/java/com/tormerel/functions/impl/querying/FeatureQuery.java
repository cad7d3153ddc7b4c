package com.tormerel.functions.impl.querying;

public class FeatureQuery<T> {
}
