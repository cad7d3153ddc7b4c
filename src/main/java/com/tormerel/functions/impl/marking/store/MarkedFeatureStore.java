package com.tormerel.functions.impl.marking.store;

public class MarkedFeatureStore {
}
