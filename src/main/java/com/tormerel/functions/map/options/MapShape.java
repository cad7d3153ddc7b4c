package com.tormerel.functions.map.options;

public class MapShape {
}
