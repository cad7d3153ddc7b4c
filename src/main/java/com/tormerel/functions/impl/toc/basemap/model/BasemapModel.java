package com.tormerel.functions.impl.toc.basemap.model;

public class BasemapModel {
}
