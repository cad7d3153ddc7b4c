package com.tormerel.core.data;

public class ConstantValue {
}
