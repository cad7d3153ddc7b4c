package com.tormerel.functions.impl.k5.config;

public class QueryConfiguration {
}
