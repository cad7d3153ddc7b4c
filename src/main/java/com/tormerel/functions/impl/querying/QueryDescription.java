package com.tormerel.functions.impl.querying;

public class QueryDescription<T> {
}
