package com.tormerel.functions.impl.markup;

public class FeatureDisplay {
}
