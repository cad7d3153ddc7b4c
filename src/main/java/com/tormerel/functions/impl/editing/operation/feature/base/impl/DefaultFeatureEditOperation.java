package com.tormerel.functions.impl.editing.operation.feature.base.impl;

public class DefaultFeatureEditOperation<T> {
}
