package com.tormerel.functions.impl.toc.text;

public class LayerIdentifiers {
}
