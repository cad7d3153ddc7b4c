package com.tormerel.functions.impl.k5.soap.common;

public class LabeledImpl {
}
