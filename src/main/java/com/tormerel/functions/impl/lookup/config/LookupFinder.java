package com.tormerel.functions.impl.lookup.config;

public class LookupFinder {
}
