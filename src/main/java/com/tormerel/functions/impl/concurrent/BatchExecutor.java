package com.tormerel.functions.impl.concurrent;

public enum BatchExecutor {
}
