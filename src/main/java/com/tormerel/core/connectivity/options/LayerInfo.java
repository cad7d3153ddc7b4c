package com.tormerel.core.connectivity.options;

public class LayerInfo {
}
