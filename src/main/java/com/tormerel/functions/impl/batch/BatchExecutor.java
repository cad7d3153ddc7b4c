package com.tormerel.functions.impl.batch;

public enum BatchExecutor {
}
