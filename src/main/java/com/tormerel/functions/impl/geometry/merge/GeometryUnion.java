package com.tormerel.functions.impl.geometry.merge;

public class GeometryUnion {
}
