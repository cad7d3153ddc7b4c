package com.tormerel.core.data;

public class ValueComparator {
}
