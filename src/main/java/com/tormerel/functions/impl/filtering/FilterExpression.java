package com.tormerel.functions.impl.filtering;

public class FilterExpression {
}
