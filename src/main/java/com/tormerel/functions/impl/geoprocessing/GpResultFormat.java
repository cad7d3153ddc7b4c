package com.tormerel.functions.impl.geoprocessing;

public class GpResultFormat {
}
