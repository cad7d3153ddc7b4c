package com.tormerel.functions.data.reference;

public class LayerReferences {
}
