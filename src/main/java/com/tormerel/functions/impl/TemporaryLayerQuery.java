package com.tormerel.functions.impl;

public class TemporaryLayerQuery {
}
