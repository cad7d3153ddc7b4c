package com.tormerel.functions.common.measure;

public class Distance {
}
