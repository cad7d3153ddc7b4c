package com.tormerel.functions.geometry.units;

public class Distance {
}
