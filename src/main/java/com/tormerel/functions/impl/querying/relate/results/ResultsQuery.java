package com.tormerel.functions.impl.querying.relate.results;

public class ResultsQuery {
}
