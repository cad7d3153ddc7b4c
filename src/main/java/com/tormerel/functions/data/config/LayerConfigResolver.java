package com.tormerel.functions.data.config;

public class LayerConfigResolver {
}
