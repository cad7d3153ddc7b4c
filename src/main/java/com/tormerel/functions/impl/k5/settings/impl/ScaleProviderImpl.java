package com.tormerel.functions.impl.k5.settings.impl;

public class ScaleProviderImpl {
}
