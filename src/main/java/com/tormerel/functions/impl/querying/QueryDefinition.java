package com.tormerel.functions.impl.querying;

public class QueryDefinition<T> {
}
