package com.tormerel.functions.measure.distance;

public class Distance {
}
