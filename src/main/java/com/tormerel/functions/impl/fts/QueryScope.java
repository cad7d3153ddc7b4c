package com.tormerel.functions.impl.fts;

public enum QueryScope {
}
