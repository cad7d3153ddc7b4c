package com.tormerel.functions.support.format;

public class NumberPrecision {
}
