package com.tormerel.functions.impl.filtering.user.filter;

public class MapServiceFilters {
}
