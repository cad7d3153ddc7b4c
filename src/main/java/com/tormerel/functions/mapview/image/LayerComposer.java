package com.tormerel.functions.mapview.image;

public class LayerComposer {
}
