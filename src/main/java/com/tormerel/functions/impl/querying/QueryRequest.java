package com.tormerel.functions.impl.querying;

public class QueryRequest<T> {
}
