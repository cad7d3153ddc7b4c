package com.tormerel.functions.impl.querying.spatial;

public class SpatialQuery<T> {
}
