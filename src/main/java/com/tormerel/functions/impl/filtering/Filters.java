package com.tormerel.functions.impl.filtering;

public enum Filters {
}
