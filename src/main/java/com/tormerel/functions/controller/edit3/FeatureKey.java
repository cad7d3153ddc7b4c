package com.tormerel.functions.controller.edit3;

public class FeatureKey {
}
