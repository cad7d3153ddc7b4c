package com.tormerel.functions.impl.querying.properties;

public class QueryProperties<T> {
}
