package com.tormerel.functions.impl.editing.action;

public enum EditOperation {
}
