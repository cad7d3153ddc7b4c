package com.tormerel.functions.impl.editing.operation.feature.response;

public enum FeatureOperationType {
}
