package com.tormerel.functions.impl.querying;

public class Query<T> {
}
