package com.tormerel.functions.impl.markup.style.polygon;

public class PolygonOutline {
}
