package com.tormerel.functions.executor.measure;

public class Distance {
}
