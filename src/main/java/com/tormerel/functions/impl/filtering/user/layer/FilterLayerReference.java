package com.tormerel.functions.impl.filtering.user.layer;

public class FilterLayerReference {
}
