package com.tormerel.functions.impl.registry;

public class LayerRegistry {
}
