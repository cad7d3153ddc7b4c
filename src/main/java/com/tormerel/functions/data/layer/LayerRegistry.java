package com.tormerel.functions.data.layer;

public class LayerRegistry {
}
