package com.tormerel.functions.impl.markup.style.polygon;

public class PolygonStyle<T> {
}
