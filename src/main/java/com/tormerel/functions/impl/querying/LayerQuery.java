package com.tormerel.functions.impl.querying;

public class LayerQuery<T> {
}
