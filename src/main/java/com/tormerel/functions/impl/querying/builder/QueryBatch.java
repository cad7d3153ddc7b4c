package com.tormerel.functions.impl.querying.builder;

public class QueryBatch {
}
