package com.tormerel.functions.impl.querying.related.results;

public class ResultQuery {
}
