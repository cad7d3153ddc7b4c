package com.tormerel.functions.impl.results;

/**
 * Interface to mark a class as query result.
 */
public interface QueryResult
{}
