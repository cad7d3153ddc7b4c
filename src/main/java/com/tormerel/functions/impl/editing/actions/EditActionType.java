package com.tormerel.functions.impl.editing.actions;

public enum EditActionType {
}
