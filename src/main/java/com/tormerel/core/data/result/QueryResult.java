package com.tormerel.core.data.result;

public class QueryResult {
}
