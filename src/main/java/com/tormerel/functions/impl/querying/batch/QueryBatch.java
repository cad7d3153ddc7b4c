package com.tormerel.functions.impl.querying.batch;

public class QueryBatch<T> {
}
