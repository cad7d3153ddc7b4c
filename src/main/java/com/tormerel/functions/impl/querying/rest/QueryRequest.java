package com.tormerel.functions.impl.querying.rest;

public class QueryRequest {
}
