package com.tormerel.core.resource.layer.editing;

public class EditLayerProvider {
}
