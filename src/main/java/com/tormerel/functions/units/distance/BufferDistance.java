package com.tormerel.functions.units.distance;

public class BufferDistance {
}
