package com.tormerel.functions.impl.editing.data.layers;

public class EditLayer<T> {
}
