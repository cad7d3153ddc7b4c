package com.tormerel.functions.impl.statistics.model.keys;

public class ColumnSet {
}
